/*
 * Builds a demo project in the folder named by args[0], creating the folder if needed, and shows
 * its library panel in an option dialog until the dialog is closed. Reset discards the staged
 * edits. Apply prints whether the panel reports changes, applies them, then prints every entry of
 * the mappings that the panel's provider returns.
 */
package com.intellij.webcore.libraries.ui;

import com.intellij.lang.Language;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.webcore.libraries.LangScriptingContextProvider;
import com.intellij.webcore.libraries.ScriptingLibraryManager;
import com.intellij.webcore.libraries.ScriptingLibraryMappings;
import com.intellij.webcore.libraries.ScriptingLibraryModel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JOptionPane;

/** Shows the panel of a project in args[0] until closed; Apply prints the mappings. */
public class LibrariesPageAction {
  public static void main(String[] args) throws Exception {
    var panel = createPanel(Files.createDirectories(Path.of(args[0])));
    Object[] buttons = {"Apply", "Reset"};
    // showOptionDialog returns the index of the pressed button (0 for Apply, 1 for Reset), or a
    // negative value when the dialog is closed, which ends the loop.
    for (int choice; (choice = JOptionPane.showOptionDialog(null, panel.getPanel(), "JavaScript Libraries", 0, -1, null, buttons, null)) >= 0; ) {
      if (choice == 1) {
        panel.resetTable();
        continue;
      }
      System.out.println("modified: " + panel.isModified());
      panel.apply();
      // The null key is the project-wide entry; other keys are folders, such as a module's content
      // root.
      panel.myProvider.getLibraryMappings(null).getMappings().forEach((file, libraries) -> System.out.println((file == null ? "project" : file.path()) + ": " + libraries));
    }
  }

  static ScriptingLibrariesPanelStub createPanel(Path folder) {
    var project = new Project("demo", folder);
    for (String name : List.of("web", "admin")) project.getModules().add(new Module(name, new VirtualFile(folder.resolve(name))));
    // The libraries go into the table before the manager is built, because its constructor reads
    // the table once to create its models.
    for (String name : List.of("jquery-3.6.0", "lodash-4.17.21", "app-utils")) project.getLibraryTable().createLibrary(name);
    var manager = new ScriptingLibraryManager(project, new ScriptingLibraryModel("ECMAScript 6", null));
    var mappings = new ScriptingLibraryMappings(project, manager);
    mappings.get(null).getLibraries().addAll(List.of("ECMAScript 6", "jquery-3.6.0"));
    // Snapshotting this starting set means the panel first reports no change, and Reset returns to
    // these two names.
    mappings.get(null).applyChanges();
    return new ScriptingLibrariesPanelStub(project, new LangScriptingContextProvider() {
      @Override
      public Language getLanguage() { return new Language("JavaScript"); }

      @Override
      public ScriptingLibraryMappings getLibraryMappings(Project p) { return mappings; }
    }, manager);
  }
}
