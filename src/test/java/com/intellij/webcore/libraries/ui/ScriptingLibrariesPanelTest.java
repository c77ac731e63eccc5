/*
 * Drives a library panel through its table, buttons and dialogs, and checks each test against one
 * string built from what it saw. Modal JOptionPane dialogs block until closed, so answer() first
 * starts a Swing timer that handles each dialog as it appears. The timer appends what the dialog
 * shows to seen, applies the listed step and presses OK. state() and column() render the checkbox
 * column, the modified flag and the stored library mappings for the assertions.
 */
package com.intellij.webcore.libraries.ui;

import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.Set;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ScriptingLibrariesPanelTest {
  private final ScriptingLibrariesPanelStub panel = LibrariesPageAction.createPanel(Path.of("target"));
  private final JTable table = panel.myLibraryTable;
  private String seen = "";
  private int next;
  private Window last;

  @Test
  public void toggles() {
    click(0);
    table.setRowSelectionInterval(1, 2);
    // Sends a typed space to every key listener of the table while rows 1 and 2 are selected.
    for (var listener : table.getKeyListeners()) listener.keyTyped(new KeyEvent(table, KeyEvent.KEY_TYPED, 0, 0, 0, ' '));
    assertEquals(" OFF ON ON OFF true [jquery-3.6.0, lodash-4.17.21]", state());
    panel.apply();
    click(1);
    // After apply, resetTable undoes the later click on row 1: the expected column equals the
    // applied one, and isModified is false.
    panel.resetTable();
    assertEquals(" OFF ON ON OFF false [jquery-3.6.0, lodash-4.17.21, , ]", state());
  }

  @Test
  public void configures() {
    answer(0, 0);
    // Selects row 1, then row 0, and each time presses the fifth component beside the download
    // button; each press opens a message dialog whose text answer() records.
    for (int row = 1; row >= 0; row--) {
      table.setRowSelectionInterval(row, row);
      ((JButton)panel.myDownloadButton.getParent().getComponent(4)).doClick();
    }
    var libraries = panel.myProject.getLibraryTable();
    var jquery = libraries.getLibraries().get(0);
    jquery.addRoot(new VirtualFile(Path.of("jquery.js")), OrderRootType.SOURCES);
    // Appends the source-file count the library manager reports after the root was added, which is
    // the 1 in the expected string.
    seen += panel.myLibraryManager.getLibraryByName("jquery-3.6.0").getSourceFiles().length;
    libraries.createLibrary("react");
    libraries.renameLibrary(jquery, "jq");
    libraries.removeLibrary(libraries.getLibraries().get(1));
    assertEquals(" Project Structure: jquery-3.6.0 Project Structure: global libraries1 ECMAScript 6 jq app-utils react", seen + column(1));
  }

  @Test
  public void downloads() {
    System.setProperty("cdn.url", "file:stubs/cdn/catalog.txt");
    // Steps for four dialogs over the two clicks, used in order, each a list index or the checkbox
    // to click.
    answer(0, 1, 2, 0);
    panel.myDownloadButton.doClick();
    panel.myDownloadButton.doClick();
    assertEquals(" false false Cannot download d3-7.8.5: stubs/cdn/d3.js (No such file or directory) 4 ON ON OFF OFF PARTLY",
                 seen + " " + table.getSelectedRow() + column(0));
  }

  @Test
  public void managesScopes() {
    answer("lodash-4.17.21");
    panel.myManageScopesButton.doClick();
    seen += panel.isModified();
    panel.apply();
    assertEquals("ECMAScript 6, jquery-3.6.0true ON ON PARTLY OFF false [ECMAScript 6, jquery-3.6.0, lodash-4.17.21, ]", seen + state());
  }

  @Test
  public void choosesModules() {
    panel.myLibraryManager.getLibraryByName("app-utils").setAssociatedModules(Set.of(panel.myProject.getModules().get(0)));
    answer(1);
    click(3);
    assertEquals(" true false ON ON OFF PARTLY true [ECMAScript 6, jquery-3.6.0, app-utils, app-utils]", seen + state());
  }

  private void click(int row) {
    table.setRowSelectionInterval(row, row);
    table.editCellAt(row, 0);
    ((JCheckBox)table.getEditorComponent()).doClick();
  }

  private String state() {
    return column(0) + " " + panel.isModified() + " " + panel.myProvider.getLibraryMappings(null).getMappings().values();
  }

  private String column(int column) {
    String values = "";
    for (int row = 0; row < table.getRowCount(); row++) values += " " + table.getValueAt(row, column);
    return values;
  }

  // answers the next dialogs in turn: notes what they show, does the step, then OK
  private void answer(Object... steps) {
    new Timer(100, e -> {
      for (Window window : Window.getWindows()) {
        // Only dialogs count, and only while steps remain; next advances across dialogs, so one
        // answer() call serves several in turn.
        if (window.isShowing() && window instanceof JDialog dialog && next < steps.length) {
          // A dialog is handled only on a later tick than the one that first saw it; that first
          // sight just records it in last.
          if (window == last) {
            JOptionPane pane = (JOptionPane)dialog.getContentPane().getComponent(0);
            Object view = pane.getMessage(), step = steps[next++];
            if (view instanceof JScrollPane scroll) view = scroll.getViewport().getView();
            if (view instanceof JList<?> list) list.setSelectedIndex((int)step);
            else if (view instanceof JTable scopes) {
              // Records the cell at row 0, column 1 before writing the step into row 1, column 1,
              // for example "lodash-4.17.21" in managesScopes.
              seen += scopes.getValueAt(0, 1);
              scopes.setValueAt(step, 1, 1);
            }
            else if (view instanceof Box box) {
              for (var check : box.getComponents()) seen += " " + ((JCheckBox)check).isSelected();
              ((JCheckBox)box.getComponent((int)step)).doClick();
            }
            else seen += " " + view;
            pane.setValue(JOptionPane.OK_OPTION);
          }
          last = window;
        }
      }
    }).start();
  }
}
