package com.intellij.webcore.libraries.ui;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.Timer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;

public class ScriptingLibrariesPanelTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private ScriptingLibrariesPanelStub panel;
  private List<Module> modules;

  @Before
  public void setUp() {
    System.setProperty("cdn.url", "file:stubs/cdn/catalog.txt");
    panel = LibrariesPageAction.createPanel(folder.getRoot().toPath());
    modules = panel.myProject.getModules();
  }

  @Test
  public void togglesAppliesAndResets() {
    click(0);
    panel.myLibraryTable.setRowSelectionInterval(1, 2);
    typeSpace();
    assertEquals("[OFF, ON, ON, OFF] true ECMAScript 6, jquery-3.6.0", state());
    panel.apply();
    typeSpace();
    panel.resetTable();
    assertEquals("[OFF, ON, ON, OFF] false jquery-3.6.0, lodash-4.17.21 |  | ", state());
  }

  @Test
  public void configuresTheLibraryOrGlobalOnesAndFollowsTheTable() {
    PrintStream stdout = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out));
    for (int row = 1; row >= 0; row--) {
      panel.myLibraryTable.setRowSelectionInterval(row, row);
      button(panel.getPanel(), "Configure...").doClick();
    }
    System.setOut(stdout);
    assertEquals("Project Structure opens library jquery-3.6.0\nProject Structure opens global libraries\n", out.toString());
    var table = panel.myProject.getLibraryTable();
    var jquery = table.getLibraries()[0];
    jquery.addRoot(new VirtualFile(Path.of("jquery.min.js")), OrderRootType.SOURCES);
    assertEquals(2, panel.myLibraryManager.getLibraryByName("jquery-3.6.0").getSourceFiles().length);
    table.createLibrary("react");
    table.renameLibrary(jquery, "jq");
    table.removeLibrary(table.getLibraries()[1]);
    assertEquals("[ECMAScript 6, jq, app-utils, react]",
                 panel.myLibraryManager.getAllLibraries().stream().map(library -> library.getName()).toList().toString());
  }

  @Test
  public void downloadsSelectsAndAsksForModulesOrTellsWhatFailed() {
    Object[] seen = new Object[2];
    answer(dialog -> choose(dialog, 0), dialog -> {
      seen[0] = checked(dialog);
      find(dialog, JCheckBox.class).get(1).doClick();
      ok(dialog);
    }, dialog -> choose(dialog, 2), dialog -> {
      seen[1] = find(dialog, JOptionPane.class).get(0).getMessage();
      dialog.dispose();
    });
    panel.myDownloadButton.doClick();
    assertEquals("vue-3.4.21 [false, false] [ON, ON, OFF, OFF, PARTLY] true ECMAScript 6, jquery-3.6.0 |  | vue-3.4.21",
                 panel.myLibTableModel.getLibNameAt(panel.myLibraryTable.getSelectedRow()) + " " + seen[0] + " " + state());
    assertEquals(true, folder.getRoot().toPath().resolve("vue.js").toFile().isFile());
    panel.myDownloadButton.doClick();
    assertEquals("Cannot download d3-7.8.5: stubs/cdn/d3.js (No such file or directory) 4",
                 seen[1] + " " + panel.myProject.getLibraryTable().getLibraries().length);
  }

  @Test
  public void scopesChangeShowsPartlyAndApplyKeepsIt() {
    Object[] seen = new Object[1];
    answer(dialog -> {
      JTable table = find(dialog, JTable.class).get(0);
      seen[0] = table.getValueAt(0, 0) + ": " + table.getValueAt(0, 1);
      table.setValueAt("lodash-4.17.21", 1, 1);
      ok(dialog);
    });
    panel.myManageScopesButton.doClick();
    assertEquals("Project: ECMAScript 6, jquery-3.6.0 true", seen[0] + " " + panel.isModified());
    assertEquals(Set.of(modules.get(0)), panel.myLibraryManager.getLibraryByName("lodash-4.17.21").getAssociatedModules());
    panel.apply();
    panel.resetTable();
    assertEquals("[ON, ON, PARTLY, OFF] false ECMAScript 6, jquery-3.6.0 | lodash-4.17.21 | ", state());
  }

  @Test
  public void choosesTheModulesOfALibrary() {
    panel.myLibraryManager.getLibraryByName("app-utils").setAssociatedModules(Set.of(modules.get(0)));
    Object[] seen = new Object[1];
    answer(dialog -> {
      seen[0] = checked(dialog);
      find(dialog, JCheckBox.class).forEach(JCheckBox::doClick);
      ok(dialog);
    });
    click(3);
    assertEquals("[true, false] [ON, ON, OFF, PARTLY] true ECMAScript 6, jquery-3.6.0 |  | app-utils", seen[0] + " " + state());
    assertEquals(Set.of(modules.get(1)), panel.myLibraryManager.getLibraryByName("app-utils").getAssociatedModules());
  }

  private void click(int row) {
    panel.myLibraryTable.setRowSelectionInterval(row, row);
    panel.myLibraryTable.editCellAt(row, 0);
    ((JCheckBox)panel.myLibraryTable.getEditorComponent()).doClick();
  }

  private void typeSpace() {
    JTable table = panel.myLibraryTable;
    KeyboardFocusManager.getCurrentKeyboardFocusManager()
      .redispatchEvent(table, new KeyEvent(table, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ' '));
  }

  /** The enabled states, whether the panel is modified, and the libraries of the project | web | admin. */
  private String state() {
    ScriptingLibraryTableModel model = panel.myLibTableModel;
    return IntStream.range(0, model.getRowCount()).mapToObj(row -> model.getValueAt(row, 0)).toList() + " " + panel.isModified() + " " +
           panel.myProvider.getLibraryMappings(null).getMappings().values().stream().map(String::valueOf).collect(Collectors.joining(" | "));
  }

  private static void choose(JDialog dialog, int index) {
    find(dialog, JList.class).get(0).setSelectedIndex(index);
    ok(dialog);
  }

  private static void ok(JDialog dialog) {
    button(dialog, "OK").doClick();
  }

  private static List<Boolean> checked(JDialog dialog) {
    return find(dialog, JCheckBox.class).stream().map(box -> box.isSelected()).toList();
  }

  /** Answers the dialogs that open next, in turn, each once it has been showing for a tick. */
  @SafeVarargs
  private static void answer(Consumer<JDialog>... steps) {
    int[] next = {0};
    Window[] seen = {null};
    new Timer(100, e -> {
      for (Window window : Window.getWindows()) {
        if (next[0] < steps.length && window instanceof JDialog && window.isShowing()) {
          if (window == seen[0]) {
            steps[next[0]++].accept((JDialog)window);
          }
          seen[0] = window;
        }
      }
    }).start();
  }

  private static <T> List<T> find(Container container, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component child : container.getComponents()) {
      if (type.isInstance(child)) {
        found.add(type.cast(child));
      }
      found.addAll(find((Container)child, type));
    }
    return found;
  }

  private static JButton button(Container container, String text) {
    return find(container, JButton.class).stream().filter(button -> text.equals(button.getText())).findFirst().get();
  }
}
