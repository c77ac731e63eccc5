/*
 * Lets the user edit, as text, the library names of each place in the mappings. The constructor
 * first creates an entry for every module's content root, then adds one row per entry in map
 * order. apply matches rows back to entries by that same position.
 */
package com.intellij.webcore.libraries.ui;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.webcore.ModuleHelper;
import com.intellij.webcore.libraries.ScriptingLibraryMappings;

import java.util.Arrays;
import java.util.TreeSet;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** A row per place in the mappings with its libraries, comma-separated. */
public class ScriptingContextsConfigurable {
  private final ScriptingLibraryMappings mappings;
  private final DefaultTableModel model = new DefaultTableModel(new Object[]{"File/Directory", "Libraries"}, 0);
  private final JTable table = new JTable(model);
  private boolean modified;

  public ScriptingContextsConfigurable(Project project, ScriptingLibraryMappings mappings) {
    this.mappings = mappings;
    for (Module module : ModuleHelper.getModules(project)) mappings.get(module.contentRoot());
    mappings.getMappings().forEach((file, libraries) -> model.addRow(new Object[]{file == null ? "Project" : file.path(), libraries}));
  }

  public JComponent createComponent() { return new JScrollPane(table); }

  public boolean isModified() { return modified; }

  public void apply() {
    // Ends an open edit so that text still being typed reaches the table model.
    if (table.isEditing()) table.getCellEditor().stopCellEditing();
    int row = 0;
    for (var place : mappings.getMappings().values()) {
      // Splits on commas with any spaces around them, e.g. " a ,b " gives a and b; a blank cell
      // gives one empty name, which is removed below.
      var names = new TreeSet<>(Arrays.asList(model.getValueAt(row++, 1).toString().trim().split("\\s*,\\s*")));
      names.remove("");
      // The single | runs both calls, and modified stays true once any entry has gained or lost a
      // name.
      modified |= place.getLibraries().retainAll(names) | place.getLibraries().addAll(names);
    }
    mappings.updateAssociatedModules();
  }
}
