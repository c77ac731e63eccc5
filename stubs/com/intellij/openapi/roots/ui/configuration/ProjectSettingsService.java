// Stands in for the host's Project Structure dialog: it only says what it was asked to open.
package com.intellij.openapi.roots.ui.configuration;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.libraries.Library;

import javax.swing.JOptionPane;

public class ProjectSettingsService {
  public static ProjectSettingsService getInstance(Project project) { return new ProjectSettingsService(); }

  public void openLibrary(Library library) { JOptionPane.showMessageDialog(null, "Project Structure: " + library.getName()); }

  public void openGlobalLibraries() { JOptionPane.showMessageDialog(null, "Project Structure: global libraries"); }
}
