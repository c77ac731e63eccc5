// Stands in for the host's table; rows are not striped here.
package com.intellij.ui.table;

import javax.swing.JTable;

public class JBTable extends JTable {
  public void setStriped(boolean striped) {}
}
