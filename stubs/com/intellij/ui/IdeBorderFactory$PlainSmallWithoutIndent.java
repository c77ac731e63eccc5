// Stands in for the host's plain small border factory, under the binary name the form code imports.
package com.intellij.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class IdeBorderFactory$PlainSmallWithoutIndent {
  public static Border createTitledBorder(Border border, String title, int justification, int position, Font font, Color color) {
    return BorderFactory.createTitledBorder(border, title, justification, position, font, color);
  }
}
