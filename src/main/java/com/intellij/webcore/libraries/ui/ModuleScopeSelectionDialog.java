/*
 * Asks which modules should use a library, with one checkbox per project module in the order
 * ModuleHelper returns them. The boxes are limited to choices unless choices is null, and a box
 * starts checked where its module is in selected.
 */
package com.intellij.webcore.libraries.ui;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.webcore.ModuleHelper;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class ModuleScopeSelectionDialog extends DialogWrapper {
  private final Map<Module, JCheckBox> boxes = new LinkedHashMap<>();

  public ModuleScopeSelectionDialog(Project project, Set<Module> selected, Collection<Module> choices, String libraryName) {
    super(null);
    for (Module module : ModuleHelper.getModules(project)) {
      if (choices == null || choices.contains(module)) boxes.put(module, new JCheckBox(module.name(), selected.contains(module)));
    }
    setTitle("Modules using " + libraryName);
    // init() comes after the boxes are filled, since it builds the content through
    // createCenterPanel, which reads them.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    var box = Box.createVerticalBox();
    boxes.values().forEach(box::add);
    return box;
  }

  /**
   * Returns the modules whose boxes are checked, as an unordered set; the set is empty when none
   * is checked.
   */
  public Set<Module> getSelectedModules() {
    return boxes.keySet().stream().filter(module -> boxes.get(module).isSelected()).collect(Collectors.toSet());
  }
}
