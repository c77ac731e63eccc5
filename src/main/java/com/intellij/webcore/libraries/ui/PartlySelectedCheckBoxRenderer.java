/*
 * Draws the Enabled column as a checkbox: ON is checked, OFF is unchecked, and PARTLY is checked
 * but greyed out, on the row's selection colour. One instance is reused for every cell.
 */
package com.intellij.webcore.libraries.ui;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class PartlySelectedCheckBoxRenderer extends JCheckBox implements TableCellRenderer {
  public PartlySelectedCheckBoxRenderer() { setHorizontalAlignment(CENTER); }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
    setSelected(value != ScriptingLibraryTableModel.EnabledState.OFF);
    setEnabled(value != ScriptingLibraryTableModel.EnabledState.PARTLY);
    setBackground(selected ? table.getSelectionBackground() : table.getBackground());
    return this;
  }
}
