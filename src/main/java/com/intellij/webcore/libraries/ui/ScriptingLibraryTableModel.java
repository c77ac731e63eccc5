/*
 * Backs the libraries table: one row per manager library, with Enabled, Name and Scope columns, of
 * which only Enabled can be edited. Enabled reads and toggles membership in the project entry of
 * the mappings, shown as ON. A library listed only by some other entry shows as PARTLY.
 */
package com.intellij.webcore.libraries.ui;

import com.intellij.webcore.libraries.ScriptingLibraryManager;
import com.intellij.webcore.libraries.ScriptingLibraryMappings;
import com.intellij.webcore.libraries.ScriptingLibraryMappings.CompoundLibrary;

import java.util.Set;

import javax.swing.table.AbstractTableModel;

public class ScriptingLibraryTableModel extends AbstractTableModel {
  public enum EnabledState { ON, OFF, PARTLY }

  private final ScriptingLibraryManager manager;
  private final ScriptingLibraryMappings mappings;

  public ScriptingLibraryTableModel(ScriptingLibraryManager manager, ScriptingLibraryMappings mappings) {
    this.manager = manager;
    this.mappings = mappings;
  }

  @Override
  public int getRowCount() { return manager.getAllLibraries().size(); }

  @Override
  public int getColumnCount() { return 3; }

  @Override
  public String getColumnName(int column) {
    return new String[]{"Enabled", "Name", "Scope"}[column];
  }

  @Override
  public boolean isCellEditable(int row, int column) { return column == 0; }

  @Override
  public Object getValueAt(int row, int column) {
    var library = manager.getAllLibraries().get(row);
    var name = library.getName();
    // Scope is Predefined for a model with no Library behind it, and Project otherwise.
    if (column > 0) return column == 1 ? name : library.isPredefined() ? "Predefined" : "Project";
    if (project().contains(name)) return EnabledState.ON;
    // The project entry was checked just above, so a match here means another place lists the
    // name, such as a module's content root.
    return mappings.getMappings().values().stream().anyMatch(place -> place.getLibraries().contains(name)) ? EnabledState.PARTLY : EnabledState.OFF;
  }

  @Override
  public void setValueAt(Object value, int row, int column) {
    // value must be a Boolean. Only the project entry changes, so unchecking a library that a
    // module entry still lists leaves the row PARTLY.
    project().remove(getLibNameAt(row));
    if ((Boolean)value) project().add(getLibNameAt(row));
    fireTableRowsUpdated(row, row);
  }

  public boolean isChanged() { return mappings.getMappings().values().stream().anyMatch(CompoundLibrary::isChanged); }

  public void resetTable() {
    mappings.getMappings().values().forEach(CompoundLibrary::resetChanges);
    mappings.updateAssociatedModules();
    fireTableDataChanged();
  }

  // a toggle is staged in the project's entry of the mappings, so the scopes dialog already sees it
  public void applyMappings() {}

  /**
   * Snapshots only the project entry; isChanged still compares every other entry against that
   * entry's own last snapshot.
   */
  public void applyChanges() { mappings.get(null).applyChanges(); }

  public String getLibNameAt(int row) { return manager.getAllLibraries().get(row).getName(); }

  /**
   * Gives -1 when no library has that name.
   */
  public int getLibraryIndex(String name) { return manager.getAllLibraries().indexOf(manager.getLibraryByName(name)); }

  public void fireLibTableChanged(boolean reread) {
    // With reread, the manager first rebuilds its list from the library table, so the row count
    // follows added or removed libraries.
    if (reread) manager.reset();
    fireTableDataChanged();
  }

  private Set<String> project() { return mappings.get(null).getLibraries(); }
}
