package com.intellij.webcore.libraries.ui;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryTable;
import com.intellij.openapi.roots.ui.configuration.ProjectSettingsService;
import com.intellij.ui.IdeBorderFactory;
import com.intellij.ui.IdeBorderFactory.PlainSmallWithoutIndent;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.ui.table.JBTable;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.download.DownloadableFileSetDescription;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.webcore.ModuleHelper;
import com.intellij.webcore.libraries.LangScriptingContextProvider;
import com.intellij.webcore.libraries.ScriptingLibraryManager;
import com.intellij.webcore.libraries.ScriptingLibraryMappings;
import com.intellij.webcore.libraries.ScriptingLibraryModel;
import com.intellij.webcore.libraries.ui.download.DownloadWebLibraryDialog;
import com.intellij.webcore.libraries.ui.download.DownloadableFileSetDescriptionWithUrl;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

import org.jetbrains.annotations.NotNull;

public class ScriptingLibrariesPanelStub {
  private final ScriptingLibraryMappings mappings;

  protected Project myProject;
  protected ScriptingLibraryTableModel myLibTableModel;
  protected JBTable myLibraryTable;
  protected JButton myManageScopesButton;
  protected JButton myDownloadButton;
  private JPanel librariesPanel;
  private JPanel rootPanel;
  private JButton configureButton;

  protected final ScriptingLibraryManager myLibraryManager;
  protected LangScriptingContextProvider myProvider;

  private boolean modified = false;

  public ScriptingLibrariesPanelStub(final Project project,
                                     LangScriptingContextProvider provider,
                                     ScriptingLibraryManager libraryManager
  ) {
    myProject = project;
    myProvider = provider;
    initComponents();

    mappings = provider.getLibraryMappings(myProject);

    myLibraryManager = libraryManager;
    myProvider = provider;
    myLibTableModel = new ScriptingLibraryTableModel(libraryManager, mappings);
    myLibraryTable.setModel(myLibTableModel);
    myLibraryTable.getTableHeader().setReorderingAllowed(false);

    final TableColumn column = myLibraryTable.getColumnModel().getColumn(0);
    setColumnWidth(column, JBUI.scale(60));
    column.setCellRenderer(new PartlySelectedCheckBoxRenderer());
    column.setCellEditor(new PartlySelectedCheckBoxEditor(this));
    // lib name
    SwingHelper.setNoBorderCellRendererFor(myLibraryTable.getColumnModel().getColumn(1));

    // scopes column
    setColumnWidth(myLibraryTable.getColumnModel().getColumn(2), JBUI.scale(80));

    myLibraryTable.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e) {
        if (e.getKeyChar() == ' ') {
          final int[] rows = myLibraryTable.getSelectedRows();
          boolean allOn = true;
          for (int row : rows) {
            if (ScriptingLibraryTableModel.EnabledState.ON != myLibTableModel.getValueAt(row, 0)) {
              allOn = false;
            }
          }
          for (int row : rows) {
            if (!allOn && ScriptingLibraryTableModel.EnabledState.ON != myLibTableModel.getValueAt(row, 0)) {
              myLibTableModel.setValueAt(Boolean.TRUE, row, 0);
            }
            else if(allOn) {
              myLibTableModel.setValueAt(Boolean.FALSE, row, 0);
            }
          }
        }
      }
    });

    configureButton.setToolTipText("Configure JavaScript library (Project Structure)");

    configureButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          final LibraryTable.Listener listener = new LibraryTable.Listener() {
            @Override
            public void afterLibraryAdded(@NotNull Library newLibrary) {
              myLibraryManager.reset();
            }

            @Override
            public void afterLibraryRenamed(@NotNull Library library) {
              myLibraryManager.reset();
            }

            @Override
            public void afterLibraryRemoved(@NotNull Library library) {
              myLibraryManager.reset();
            }
          };

          //noinspection ConstantConditions
          myProvider.getLibraryMappings(myProject).registerLibraryTableListener(listener, mappings);

          for (ScriptingLibraryModel model : libraryManager.getAllLibraries()) {
            final Library originalLibrary = model.getOriginalLibrary();
            if (originalLibrary != null) {
              originalLibrary.getRootProvider().addRootSetChangedListener(
                provider -> {
                  model.setSourceFiles(originalLibrary.getFiles(OrderRootType.SOURCES));
                  model.setCompactFiles(originalLibrary.getFiles(OrderRootType.CLASSES));
                  model.setDocUrls(originalLibrary.getUrls(OrderRootType.DOCUMENTATION));
                },
                mappings
              );
            }
          }

          Library toSelect = null;
          if (myLibraryTable.getSelectedRowCount() == 1) {
            final String name = myLibTableModel.getLibNameAt(myLibraryTable.getSelectedRow());
            final ScriptingLibraryModel libraryModel = libraryManager.getLibraryByName(name);
            toSelect = libraryModel == null || libraryModel.isPredefined() ? null : libraryModel.getOriginalLibrary();
          }
          if (toSelect != null) {
            ProjectSettingsService.getInstance(myProject).openLibrary(toSelect);
          } else {
            ProjectSettingsService.getInstance(myProject).openGlobalLibraries();
          }

          myLibTableModel.fireLibTableChanged(true);
        }
    });

    myDownloadButton.setToolTipText("Download from content delivery network (CDN) and install");
    myDownloadButton.addActionListener(
      new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          showDownloadDialog(getPanel());
        }
      }
    );

    myManageScopesButton.addActionListener(
      new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          showScopesDialog();
        }
      }
    );

    librariesPanel.setBorder(IdeBorderFactory.createTitledBorder("Libraries"));
  }

  private static void setColumnWidth(@NotNull TableColumn column, final int width) {
    column.setPreferredWidth(width);
    column.setMaxWidth(width);
  }

  public JComponent getPanel() {
    return rootPanel;
  }

  public boolean isModified() {
    return myLibTableModel.isChanged() || modified;
  }

  public void resetTable() {
    myLibTableModel.resetTable();
    modified = false;
  }

  public void apply() {
    myLibTableModel.applyChanges();

    for (ScriptingLibraryModel value : mappings.getMappings().values()) {
      if (value instanceof ScriptingLibraryMappings.CompoundLibrary) {
        ((ScriptingLibraryMappings.CompoundLibrary)value).applyChanges();
      }
    }
    modified = false;
  }

  protected void selectLibrary(final String libName) {
    final int idx = myLibTableModel.getLibraryIndex(libName);
    if (idx >= 0) {
      myLibraryTable.getSelectionModel().setSelectionInterval(idx, idx);
    }
  }

  protected void afterDownload(DownloadableFileSetDescription desc) {
    myLibTableModel.fireLibTableChanged(true);

    final String libName = LangScriptingContextProvider.getIdeLibraryName(desc);
    assert libName != null;
    selectLibrary(libName);

    if (ModuleHelper.getModules(myProject).length > 1) {
      configureModules();
    }
  }

  private void showDownloadDialog(@NotNull final Component notificationAreaComponent) {
    DownloadWebLibraryDialog dialog = new DownloadWebLibraryDialog(myProject, myProvider);
    if (dialog.showAndGet()) {
      DownloadableFileSetDescriptionWithUrl desc = dialog.getSelection();
      if (desc == null) return;

      desc.downloadLibrary(myProject, myProvider, notificationAreaComponent, () -> afterDownload(desc));
    }
  }

  private void showScopesDialog() {
    myLibTableModel.applyMappings();

    final ScriptingContextsConfigurable configurable = new ScriptingContextsConfigurable(myProject, mappings);
    PerFileMappingsDialogWrapper dialog = new PerFileMappingsDialogWrapper(getPanel(),
                                                                           configurable);
    dialog.setTitle(myProvider.getLanguage().getDisplayName() + " Libraries Usage Scopes");
    if (!dialog.showAndGet()) return;

    if (!configurable.isModified()) return;

    modified = true;
    myLibTableModel.fireLibTableChanged(false);
  }

  int configureModules() {
    if (ModuleHelper.getModules(myProject).length == 1) return -1;

    final int selectedRow = myLibraryTable.getSelectedRow();
    if (selectedRow >=0) {
      final String name = myLibTableModel.getLibNameAt(selectedRow);
      final ScriptingLibraryModel libraryModel = myLibraryManager.getLibraryByName(name);
      if (libraryModel == null || libraryModel.isPredefined()) return -1;

      ModuleScopeSelectionDialog dialog = new ModuleScopeSelectionDialog(myProject, libraryModel.getAssociatedModules(), null, libraryModel.getName());
      if (dialog.showAndGet()) {
        Set<Module> modules = dialog.getSelectedModules();
        if (!libraryModel.getAssociatedModules().equals(modules)) {
          libraryModel.setAssociatedModules(modules);
          mappings.updateMappings();
          modified = true;
          myLibraryTable.repaint();
        }
        return modules.size();
      }
      else {
        return libraryModel.getAssociatedModules().size();
      }
    }
    return -1;
  }

  /**
   * DO NOT EDIT MANUALLY!!
   * DO NOT EDIT MANUALLY!!
   * DO NOT EDIT MANUALLY!!
   */
  private void initComponents() {
    rootPanel = new JPanel();
    rootPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    rootPanel.putClientProperty("BorderFactoryClass", "com.intellij.ui.IdeBorderFactory$PlainSmallWithoutIndent");
    librariesPanel = new JPanel();
    librariesPanel.setLayout(new GridLayoutManager(4, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    librariesPanel.putClientProperty("BorderFactoryClass", "com.intellij.ui.IdeBorderFactory$PlainSmallWithoutIndent");
    rootPanel.add(librariesPanel, new GridConstraints(0, 0, 1, 1,
                                                     GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                                                     GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                     GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                     null, null, null));
    librariesPanel.setBorder(PlainSmallWithoutIndent.createTitledBorder(null, "Libraries", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
    final JScrollPane scrollPane1 = new JBScrollPane();
    librariesPanel.add(scrollPane1, new GridConstraints(0, 0, 4, 1,
                                                       GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                                                       GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                       GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                       null, null, null));
    myLibraryTable = new JBTable();
    myLibraryTable.setStriped(true);
    scrollPane1.setViewportView(myLibraryTable);
    final Spacer spacer1 = new Spacer();
    librariesPanel.add(spacer1, new GridConstraints(3, 1, 1, 1,
                                                    GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL,
                                                    GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                    null, null, null));
    myManageScopesButton = new JButton();
    myManageScopesButton.setText("Manage Scopes...");
    myManageScopesButton.setMnemonic('S');
    myManageScopesButton.setDisplayedMnemonicIndex(7);
    librariesPanel.add(myManageScopesButton, new GridConstraints(2, 1, 1, 1,
                                                                 GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                                                                 GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                                 GridConstraints.SIZEPOLICY_FIXED,
                                                                 null, null, null));
    myDownloadButton = new JButton();
    myDownloadButton.setText("Download...");
    myDownloadButton.setMnemonic('D');
    myDownloadButton.setDisplayedMnemonicIndex(0);
    librariesPanel.add(myDownloadButton, new GridConstraints(1, 1, 1, 1,
                                                             GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                                                             GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                             GridConstraints.SIZEPOLICY_FIXED,
                                                             null, null, null));
    configureButton = new JButton();
    configureButton.setText("Configure...");
    configureButton.setMnemonic('C');
    configureButton.setDisplayedMnemonicIndex(0);
    librariesPanel.add(configureButton, new GridConstraints(0, 1, 1, 1,
                                                           GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                                                           GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                           GridConstraints.SIZEPOLICY_FIXED,
                                                           null, null, null));
  }

  /** @noinspection ALL */
  public JComponent $$$getRootComponent$$$() { return rootPanel; }
}
