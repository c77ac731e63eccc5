// Stands in for the host's project: a name, a base folder and the files read for it.
package com.intellij.openapi.project;

import com.intellij.psi.PsiFile;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class Project {
  private final String name;
  private final Path baseDir;
  private final Map<String, PsiFile> files = new LinkedHashMap<>();

  public Project(String name, Path baseDir) {
    this.name = name;
    this.baseDir = baseDir;
  }

  public String getName() {
    return name;
  }

  public Path getBaseDir() {
    return baseDir;
  }

  public Map<String, PsiFile> getFiles() {
    return files;
  }
}
