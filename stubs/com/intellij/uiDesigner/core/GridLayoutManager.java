// Stands in for the host's form layout, as a GridBagLayout.
package com.intellij.uiDesigner.core;

import java.awt.GridBagLayout;
import java.awt.Insets;

public class GridLayoutManager extends GridBagLayout {
  /**
   * All arguments are ignored here, unlike the host's layout.
   */
  public GridLayoutManager(int rows, int columns, Insets margin, int hGap, int vGap, boolean sameWidths, boolean sameHeights) {}
}
