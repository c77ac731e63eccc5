// Stands in for the host's UI scaling: sizes are taken as they are.
package com.intellij.util.ui;

public class JBUI {
  public static int scale(int size) {
    return size;
  }
}
