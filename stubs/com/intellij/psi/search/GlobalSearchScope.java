// Stands in for the host's search scope.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;

public class GlobalSearchScope {
  public static GlobalSearchScope projectScope(Project project) {
    // Bounds nothing, unlike the host's project scope.
    return new GlobalSearchScope();
  }
}
