// Stands in for the host's Swing helper.
package com.intellij.util.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class SwingHelper {
  public static void setNoBorderCellRendererFor(TableColumn column) {
    column.setCellRenderer(new DefaultTableCellRenderer() {
      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int col) {
        return super.getTableCellRendererComponent(table, value, selected, false, row, col);
      }
    });
  }
}
