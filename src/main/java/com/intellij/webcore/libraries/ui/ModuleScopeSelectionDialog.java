package com.intellij.webcore.libraries.ui;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.webcore.ModuleHelper;

import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ModuleScopeSelectionDialog extends DialogWrapper {
  private final Map<Module, JCheckBox> checkBoxes = new LinkedHashMap<>();

  public ModuleScopeSelectionDialog(Project project, Set<Module> selected, Collection<Module> choices, String libraryName) {
    super(null);
    for (Module module : choices == null ? Arrays.asList(ModuleHelper.getModules(project)) : choices) {
      checkBoxes.put(module, new JCheckBox(module.name(), selected.contains(module)));
    }
    setTitle("Modules using " + libraryName);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    JPanel panel = new JPanel(new GridLayout(0, 1));
    checkBoxes.values().forEach(panel::add);
    return panel;
  }

  public Set<Module> getSelectedModules() {
    return checkBoxes.keySet().stream().filter(module -> checkBoxes.get(module).isSelected()).collect(Collectors.toSet());
  }
}
