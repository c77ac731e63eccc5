// Stands in for the host's border factory.
package com.intellij.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class IdeBorderFactory {
  /**
   * A plain Swing TitledBorder, unlike the host's styled border.
   */
  public static Border createTitledBorder(String title) { return new TitledBorder(title); }

  public static Border createTitledBorder(Border border, String title, int justification, int position, Font font, Color color) {
    return new TitledBorder(border, title, justification, position, font, color);
  }

  public static class PlainSmallWithoutIndent extends IdeBorderFactory {
  }
}
