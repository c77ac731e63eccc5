// Stands in for the host's project.
package com.intellij.openapi.project;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.libraries.LibraryTable;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class Project {
  private final String name;
  private final Path basePath;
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

  public List<Module> getModules() {
    return modules;
  }

  public LibraryTable getLibraryTable() {
    return libraryTable;
  }
}
