package com.intellij.webcore.libraries.ui;

import com.intellij.webcore.libraries.ScriptingLibraryManager;
import com.intellij.webcore.libraries.ScriptingLibraryMappings;
import com.intellij.webcore.libraries.ScriptingLibraryMappings.CompoundLibrary;
import com.intellij.webcore.libraries.ScriptingLibraryModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

public class ScriptingLibraryTableModel extends AbstractTableModel {
  public enum EnabledState { ON, OFF, PARTLY }

  private final ScriptingLibraryManager manager;
  private final ScriptingLibraryMappings mappings;
  private final Map<String, Boolean> staged = new HashMap<>();
  private List<ScriptingLibraryModel> libraries;

  public ScriptingLibraryTableModel(ScriptingLibraryManager manager, ScriptingLibraryMappings mappings) {
    this.manager = manager;
    this.mappings = mappings;
    libraries = manager.getAllLibraries();
  }

  @Override
  public int getRowCount() {
    return libraries.size();
  }

  @Override
  public int getColumnCount() {
    return 3;
  }

  @Override
  public String getColumnName(int column) {
    return new String[]{"Enabled", "Name", "Scope"}[column];
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    return column == 0;
  }

  @Override
  public Object getValueAt(int row, int column) {
    ScriptingLibraryModel library = libraries.get(row);
    String name = library.getName();
    if (column > 0) {
      return column == 1 ? name : library.isPredefined() ? "Predefined" : "Project";
    }
    if (staged.getOrDefault(name, project().contains(name))) {
      return EnabledState.ON;
    }
    return mappings.getMappings().entrySet().stream().anyMatch(e -> e.getKey() != null && e.getValue().getLibraries().contains(name))
           ? EnabledState.PARTLY : EnabledState.OFF;
  }

  @Override
  public void setValueAt(Object value, int row, int column) {
    staged.put(getLibNameAt(row), (Boolean)value);
    fireTableRowsUpdated(row, row);
  }

  public boolean isChanged() {
    return staged.entrySet().stream().anyMatch(e -> e.getValue() != project().contains(e.getKey())) ||
           mappings.getMappings().values().stream().anyMatch(CompoundLibrary::isChanged);
  }

  public void resetTable() {
    staged.clear();
    mappings.getMappings().values().forEach(CompoundLibrary::resetChanges);
    mappings.updateAssociatedModules();
    fireTableDataChanged();
  }

  public void applyMappings() {
    staged.forEach((name, on) -> {
      project().remove(name);
      if (on) {
        project().add(name);
      }
    });
    staged.clear();
  }

  public void applyChanges() {
    applyMappings();
  }

  public String getLibNameAt(int row) {
    return libraries.get(row).getName();
  }

  public int getLibraryIndex(String name) {
    return libraries.indexOf(manager.getLibraryByName(name));
  }

  public void fireLibTableChanged(boolean reread) {
    if (reread) {
      manager.reset();
      libraries = manager.getAllLibraries();
    }
    fireTableDataChanged();
  }

  private Set<String> project() {
    return mappings.get(null).getLibraries();
  }
}
