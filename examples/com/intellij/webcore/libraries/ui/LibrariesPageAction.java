package com.intellij.webcore.libraries.ui;

import com.intellij.lang.Language;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.webcore.libraries.LangScriptingContextProvider;
import com.intellij.webcore.libraries.ScriptingLibraryManager;
import com.intellij.webcore.libraries.ScriptingLibraryMappings;
import com.intellij.webcore.libraries.ScriptingLibraryModel;

import java.awt.BorderLayout;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/** The host's settings page: the panel of a project in FOLDER (args[0]); Apply prints the mappings. */
public class LibrariesPageAction {
  public static void main(String[] args) throws Exception {
    ScriptingLibrariesPanelStub panel = createPanel(Files.createDirectories(Path.of(args[0])));
    JButton apply = new JButton("Apply");
    JButton reset = new JButton("Reset");
    apply.addActionListener(e -> {
      System.out.println("Apply (modified: " + panel.isModified() + ")");
      panel.apply();
      panel.myProvider.getLibraryMappings(panel.myProject).getMappings()
        .forEach((file, libraries) -> System.out.println("  " + (file == null ? "Project" : file) + ": " + libraries));
    });
    reset.addActionListener(e -> panel.resetTable());
    JPanel buttons = new JPanel();
    buttons.add(apply);
    buttons.add(reset);
    JFrame frame = new JFrame("JavaScript Libraries");
    frame.add(panel.getPanel());
    frame.add(buttons, BorderLayout.SOUTH);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.pack();
    frame.setVisible(true);
  }

  static ScriptingLibrariesPanelStub createPanel(Path folder) {
    Project project = new Project("demo", folder);
    project.getModules().add(new Module("web", new VirtualFile(folder.resolve("web"))));
    project.getModules().add(new Module("admin", new VirtualFile(folder.resolve("admin"))));
    for (String name : new String[]{"jquery-3.6.0", "lodash-4.17.21", "app-utils"}) {
      project.getLibraryTable().createLibrary(name).addRoot(new VirtualFile(folder.resolve(name + ".js")), OrderRootType.SOURCES);
    }
    ScriptingLibraryManager manager = new ScriptingLibraryManager(project, new ScriptingLibraryModel("ECMAScript 6", null));
    ScriptingLibraryMappings mappings = new ScriptingLibraryMappings(project, manager);
    mappings.get(null).getLibraries().addAll(Set.of("ECMAScript 6", "jquery-3.6.0"));
    mappings.get(null).applyChanges();
    return new ScriptingLibrariesPanelStub(project, new LangScriptingContextProvider() {
      @Override
      public Language getLanguage() {
        return new Language("JavaScript");
      }

      @Override
      public ScriptingLibraryMappings getLibraryMappings(Project p) {
        return mappings;
      }
    }, manager);
  }
}
