// Stands in for the host's border factory.
package com.intellij.ui;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class IdeBorderFactory {
  public static Border createTitledBorder(String title) {
    return BorderFactory.createTitledBorder(title);
  }
}
