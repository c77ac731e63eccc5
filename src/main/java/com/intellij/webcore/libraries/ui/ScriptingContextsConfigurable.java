package com.intellij.webcore.libraries.ui;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.webcore.ModuleHelper;
import com.intellij.webcore.libraries.ScriptingLibraryMappings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** The project and the modules' folders, each with its libraries, comma-separated. */
public class ScriptingContextsConfigurable {
  private final ScriptingLibraryMappings mappings;
  private final List<VirtualFile> files = new ArrayList<>();
  private final DefaultTableModel model = new DefaultTableModel(new Object[]{"File/Directory", "Libraries"}, 0);
  private final JTable table = new JTable(model);
  private boolean modified;

  public ScriptingContextsConfigurable(Project project, ScriptingLibraryMappings mappings) {
    this.mappings = mappings;
    files.add(null);
    for (Module module : ModuleHelper.getModules(project)) {
      files.add(module.contentRoot());
    }
    for (VirtualFile file : files) {
      model.addRow(new Object[]{file == null ? "Project" : file, mappings.get(file).toString()});
    }
  }

  public JComponent createComponent() {
    return new JScrollPane(table);
  }

  public boolean isModified() {
    return modified;
  }

  public void apply() {
    if (table.isEditing()) {
      table.getCellEditor().stopCellEditing();
    }
    for (int row = 0; row < files.size(); row++) {
      Set<String> names = new TreeSet<>(Arrays.asList(model.getValueAt(row, 1).toString().trim().split("\\s*,\\s*")));
      names.remove("");
      Set<String> libraries = mappings.get(files.get(row)).getLibraries();
      modified |= libraries.retainAll(names) | libraries.addAll(names);
    }
    mappings.updateAssociatedModules();
  }
}
