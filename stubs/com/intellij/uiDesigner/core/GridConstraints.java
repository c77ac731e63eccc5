// Stands in for the host's form layout constraints, as GridBagLayout ones: the free room goes to what wants to grow.
package com.intellij.uiDesigner.core;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridConstraints extends GridBagConstraints {
  public static final int ANCHOR_CENTER = CENTER, FILL_HORIZONTAL = HORIZONTAL, FILL_VERTICAL = VERTICAL, FILL_BOTH = BOTH,
    SIZEPOLICY_FIXED = 0, SIZEPOLICY_CAN_SHRINK = 1, SIZEPOLICY_CAN_GROW = 2, SIZEPOLICY_WANT_GROW = 4;

  public GridConstraints(int row, int column, int rowSpan, int colSpan, int anchor, int fill, int hSizePolicy,
                         int vSizePolicy, Dimension minimumSize, Dimension preferredSize, Dimension maximumSize) {
    super(column, row, colSpan, rowSpan, weight(hSizePolicy), weight(vSizePolicy), anchor, fill, new Insets(2, 2, 2, 2), 0, 0);
  }

  private static double weight(int sizePolicy) {
    return (sizePolicy & SIZEPOLICY_WANT_GROW) != 0 ? 1 : (sizePolicy & SIZEPOLICY_CAN_GROW) != 0 ? 0.01 : 0;
  }
}
