// Stands in for the host's UI scaling: none.
package com.intellij.util.ui;

public class JBUI {
  public static int scale(int size) { return size; }
}
