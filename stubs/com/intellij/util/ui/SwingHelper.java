// Stands in for the host's Swing helper.
package com.intellij.util.ui;

import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class SwingHelper {
  public static void setNoBorderCellRendererFor(TableColumn column) {
    column.setCellRenderer(new DefaultTableCellRenderer() {
      @Override
      public void setBorder(Border border) {
      }
    });
  }
}
