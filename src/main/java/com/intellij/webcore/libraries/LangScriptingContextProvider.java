/*
 * Gives a scripting language and the library mappings to use for a project.
 */
package com.intellij.webcore.libraries;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.util.download.DownloadableFileSetDescription;

public interface LangScriptingContextProvider {
  Language getLanguage();

  ScriptingLibraryMappings getLibraryMappings(Project project);

  /**
   * Joins the name and the version with a hyphen, e.g. lodash and 4.17.21 give lodash-4.17.21.
   */
  static String getIdeLibraryName(DownloadableFileSetDescription description) {
    return description.getName() + "-" + description.getVersionString();
  }
}
