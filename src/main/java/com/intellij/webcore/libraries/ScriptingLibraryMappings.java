/*
 * Keeps, for the project (the null key) and for folders, the set of library names enabled there,
 * and converts between those sets and each library model's associated modules. get creates entries
 * on first access, and the map keeps them in insertion order, so callers that list the entries see
 * a stable row order. updateMappings copies module associations into the content-root entries, and
 * updateAssociatedModules goes the other way.
 */
package com.intellij.webcore.libraries;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.libraries.LibraryTable;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.webcore.ModuleHelper;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ScriptingLibraryMappings implements Disposable {
  private final Project project;
  private final ScriptingLibraryManager manager;
  private final Map<VirtualFile, CompoundLibrary> mappings = new LinkedHashMap<>();

  public ScriptingLibraryMappings(Project project, ScriptingLibraryManager manager) {
    this.project = project;
    this.manager = manager;
  }

  public Map<VirtualFile, CompoundLibrary> getMappings() { return mappings; }

  /**
   * Looking up a place creates an empty entry for it if none exists, so even reads add to the map.
   */
  public CompoundLibrary get(VirtualFile file) { return mappings.computeIfAbsent(file, key -> new CompoundLibrary()); }

  public void registerLibraryTableListener(LibraryTable.Listener listener, Disposable parent) {
    project.getLibraryTable().addListener(listener, parent);
  }

  public void updateMappings() {
    for (Module module : ModuleHelper.getModules(project)) {
      Set<String> names = get(module.contentRoot()).getLibraries();
      for (ScriptingLibraryModel library : manager.getAllLibraries()) {
        // Only names the manager knows are removed and re-added; other names in the entry stay as
        // they are.
        names.remove(library.getName());
        if (library.getAssociatedModules().contains(module)) names.add(library.getName());
      }
    }
  }

  public void updateAssociatedModules() {
    for (ScriptingLibraryModel library : manager.getAllLibraries()) {
      Set<Module> modules = new HashSet<>();
      for (Module module : ModuleHelper.getModules(project)) {
        if (get(module.contentRoot()).getLibraries().contains(library.getName())) modules.add(module);
      }
      // The new set replaces the old one, so a module is associated only if its content-root entry
      // lists the library now.
      library.setAssociatedModules(modules);
    }
  }

  /** The libraries enabled at a place (null: the project); changes wait for applyChanges(). */
  public static class CompoundLibrary extends ScriptingLibraryModel {
    /**
     * A TreeSet keeps the names sorted, which fixes the order in which toString joins them.
     */
    private final Set<String> libraries = new TreeSet<>();
    private Set<String> applied = Set.of();

    CompoundLibrary() { super(null, null); }

    public Set<String> getLibraries() { return libraries; }

    public boolean isChanged() { return !libraries.equals(applied); }

    public void resetChanges() {
      libraries.clear();
      libraries.addAll(applied);
    }

    /**
     * An immutable copy, so later edits to the live set show as changes until the next call.
     */
    public void applyChanges() { applied = Set.copyOf(libraries); }

    @Override
    public String toString() { return String.join(", ", libraries); }
  }
}
