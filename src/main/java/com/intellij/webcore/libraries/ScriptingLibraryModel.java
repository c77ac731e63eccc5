/*
 * Describes one scripting library by name, wrapping a project Library or, when that is null,
 * standing for a predefined one. The file lists and documentation links stay null until set. The
 * associated modules start empty, and the setter replaces them whole.
 */
package com.intellij.webcore.libraries;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Set;

public class ScriptingLibraryModel {
  private final String name;
  private final Library library;
  private VirtualFile[] sourceFiles, compactFiles;
  private String[] docUrls;
  private Set<Module> modules = Set.of();

  public ScriptingLibraryModel(String name, Library library) {
    this.name = name;
    this.library = library;
  }

  public String getName() { return name; }

  public boolean isPredefined() { return library == null; }

  public Library getOriginalLibrary() { return library; }

  public VirtualFile[] getSourceFiles() { return sourceFiles; }

  public void setSourceFiles(VirtualFile[] files) { sourceFiles = files; }

  public void setCompactFiles(VirtualFile[] files) { compactFiles = files; }

  public void setDocUrls(String[] urls) { docUrls = urls; }

  public Set<Module> getAssociatedModules() { return modules; }

  public void setAssociatedModules(Set<Module> modules) { this.modules = modules; }
}
