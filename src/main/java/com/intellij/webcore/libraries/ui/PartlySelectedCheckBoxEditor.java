/*
 * Edits the Enabled column with a centred checkbox that starts checked only for ON; PARTLY and OFF
 * both open unchecked.
 */
package com.intellij.webcore.libraries.ui;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/** A click turns a library off, or on: for the project, or for the modules chosen. */
public class PartlySelectedCheckBoxEditor extends DefaultCellEditor {
  public PartlySelectedCheckBoxEditor(ScriptingLibrariesPanelStub panel) {
    super(new JCheckBox());
    var checkBox = (JCheckBox)getComponent();
    checkBox.setHorizontalAlignment(JCheckBox.CENTER);
    // Checking calls configureModules and keeps the box checked only on a negative result;
    // unchecking skips the call, since && stops at false.
    checkBox.addActionListener(e -> checkBox.setSelected(checkBox.isSelected() && panel.configureModules() < 0));
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
    return super.getTableCellEditorComponent(table, value == ScriptingLibraryTableModel.EnabledState.ON, selected, row, column);
  }
}
