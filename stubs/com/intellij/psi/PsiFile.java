// Stands in for the host's PSI file.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public class PsiFile extends PsiElement {
  private final Project project;
  private final String name;

  public PsiFile(Project project, String name, String text) {
    // No parent here, unlike the host's directory.
    super(null, text, 0);
    this.project = project;
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public Project getProject() {
    return project;
  }
}
