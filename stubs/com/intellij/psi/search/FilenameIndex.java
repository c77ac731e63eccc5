// Stands in for the host's index of files by name.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public class FilenameIndex {
  public static PsiFile[] getFilesByName(Project project, String name, GlobalSearchScope scope) {
    // scope is ignored; every file read for the project is searched.
    return project.getFiles().values().stream().filter(f -> f.getName().equals(name)).toArray(PsiFile[]::new);
  }
}
