// Stands in for the host's form spacer: an empty component that takes the free room.
package com.intellij.uiDesigner.core;

import javax.swing.JComponent;

public class Spacer extends JComponent {
}
