// Stands in for the host's module manager.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

public record ModuleManager(Project project) {
  /**
   * A new manager on each call, unlike the host's single one.
   */
  public static ModuleManager getInstance(Project project) { return new ModuleManager(project); }

  public Module[] getModules() { return project.getModules().toArray(new Module[0]); }
}
