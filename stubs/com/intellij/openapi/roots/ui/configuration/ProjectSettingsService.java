// Stands in for the host's Project Structure dialog: it only reports what it was asked to open.
package com.intellij.openapi.roots.ui.configuration;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.libraries.Library;

public class ProjectSettingsService {
  public static ProjectSettingsService getInstance(Project project) {
    return new ProjectSettingsService();
  }

  public void openLibrary(Library library) {
    System.out.println("Project Structure opens library " + library.getName());
  }

  public void openGlobalLibraries() {
    System.out.println("Project Structure opens global libraries");
  }
}
