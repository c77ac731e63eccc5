// Stands in for the host's form constraints, as GridBag ones: the free room goes to what wants to grow.
package com.intellij.uiDesigner.core;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridConstraints extends GridBagConstraints {
  public static final int ANCHOR_CENTER = CENTER, FILL_HORIZONTAL = HORIZONTAL, FILL_VERTICAL = VERTICAL, FILL_BOTH = BOTH,
    SIZEPOLICY_FIXED = 0, SIZEPOLICY_CAN_SHRINK = 1, SIZEPOLICY_CAN_GROW = 2, SIZEPOLICY_WANT_GROW = 4;

  public GridConstraints(int row, int column, int rowSpan, int colSpan, int anchor, int fill, int hSizePolicy, int vSizePolicy,
                         Dimension minimumSize, Dimension preferredSize, Dimension maximumSize) {
    // Minimum, preferred and maximum sizes are ignored here, unlike the host's constraints;
    // WANT_GROW gives weight 4.
    super(column, row, colSpan, rowSpan, hSizePolicy & SIZEPOLICY_WANT_GROW, vSizePolicy & SIZEPOLICY_WANT_GROW, anchor, fill,
          new Insets(2, 2, 2, 2), 0, 0);
  }
}
