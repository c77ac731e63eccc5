/*
 * Holds the library models shown to the user: the predefined ones in constructor order, then one
 * per library in the project's library table, rebuilt by reset.
 */
package com.intellij.webcore.libraries;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.libraries.Library;

import java.util.ArrayList;
import java.util.List;

public class ScriptingLibraryManager {
  private final Project project;
  private final List<ScriptingLibraryModel> predefined;
  private List<ScriptingLibraryModel> libraries = List.of();

  public ScriptingLibraryManager(Project project, ScriptingLibraryModel... predefined) {
    this.project = project;
    this.predefined = List.of(predefined);
    reset();
  }

  public void reset() {
    var models = new ArrayList<>(predefined);
    for (Library library : project.getLibraryTable().getLibraries()) {
      var model = getLibraryByName(library.getName());
      // The old list is still in place here, so a model survives a rebuild, with its associated
      // modules, only if it has the same name and wraps the very same Library object.
      models.add(model != null && model.getOriginalLibrary() == library ? model : new ScriptingLibraryModel(library.getName(), library));
    }
    libraries = models;
  }

  public List<ScriptingLibraryModel> getAllLibraries() { return libraries; }

  public ScriptingLibraryModel getLibraryByName(String name) {
    return libraries.stream().filter(library -> library.getName().equals(name)).findFirst().orElse(null);
  }
}
