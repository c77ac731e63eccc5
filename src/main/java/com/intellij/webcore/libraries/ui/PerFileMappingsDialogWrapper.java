/*
 * Shows a contexts table in a dialog and writes the table back to the mappings only when the user
 * confirms.
 */
package com.intellij.webcore.libraries.ui;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.Component;

import javax.swing.JComponent;

public class PerFileMappingsDialogWrapper extends DialogWrapper {
  private final ScriptingContextsConfigurable configurable;

  public PerFileMappingsDialogWrapper(Component parent, ScriptingContextsConfigurable configurable) {
    super(parent);
    this.configurable = configurable;
    // init() runs after the field is set, since createCenterPanel needs the configurable.
    init();
  }

  @Override
  protected JComponent createCenterPanel() { return configurable.createComponent(); }

  @Override
  public boolean showAndGet() {
    boolean ok = super.showAndGet();
    if (ok) configurable.apply();
    return ok;
  }
}
