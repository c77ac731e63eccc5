// Stands in for the host's dialog: modal, with OK and Cancel.
package com.intellij.openapi.ui;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public abstract class DialogWrapper {
  private final Component parent;
  private JComponent centerPanel;
  private String title;

  protected DialogWrapper(Component parent) { this.parent = parent; }

  protected abstract JComponent createCenterPanel();

  protected void init() { centerPanel = createCenterPanel(); }

  public void setTitle(String title) { this.title = title; }

  /**
   * Here a JOptionPane confirm dialog, not the host's own dialog window.
   */
  public boolean showAndGet() {
    return JOptionPane.showConfirmDialog(parent, centerPanel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
  }
}
