package com.intellij.webcore.libraries.ui;

import com.intellij.webcore.ModuleHelper;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/** A click turns a library off, or on: for the project, or with several modules, where chosen. */
public class PartlySelectedCheckBoxEditor extends AbstractCellEditor implements TableCellEditor {
  private final JCheckBox checkBox = new JCheckBox();
  private boolean on;

  public PartlySelectedCheckBoxEditor(ScriptingLibrariesPanelStub panel) {
    checkBox.setHorizontalAlignment(JCheckBox.CENTER);
    checkBox.addActionListener(e -> {
      int modules = checkBox.isSelected() ? panel.configureModules() : -1;
      on = checkBox.isSelected() && (modules < 0 || modules == ModuleHelper.getModules(panel.myProject).length);
      stopCellEditing();
    });
  }

  @Override
  public Object getCellEditorValue() {
    return on;
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
    checkBox.setSelected(value == ScriptingLibraryTableModel.EnabledState.ON);
    return checkBox;
  }
}
