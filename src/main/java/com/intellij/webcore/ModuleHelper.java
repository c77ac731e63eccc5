/*
 * Returns a project's modules as listed by the ModuleManager instance for that project.
 */
package com.intellij.webcore;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;

public class ModuleHelper {
  public static Module[] getModules(Project project) { return ModuleManager.getInstance(project).getModules(); }
}
