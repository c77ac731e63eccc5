// Stands in for the host's project: a name, a base folder, the files read for it, its modules and libraries.
package com.intellij.openapi.project;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.libraries.LibraryTable;
import com.intellij.psi.PsiFile;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Project {
  private final String name;
  private final Path basePath;
  private final Map<String, PsiFile> files = new LinkedHashMap<>();
  private final List<Module> modules = new ArrayList<>();
  private final LibraryTable libraryTable = new LibraryTable();

  public Project(String name, Path basePath) {
    this.name = name;
    this.basePath = basePath;
  }

  public String getName() {
    return name;
  }

  public Path getBasePath() {
    return basePath;
  }

  public Map<String, PsiFile> getFiles() {
    return files;
  }

  public List<Module> getModules() {
    return modules;
  }

  public LibraryTable getLibraryTable() {
    return libraryTable;
  }
}
