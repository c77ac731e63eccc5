// Stands in for the host's Python file: its top-level defs are its PyFunction children.
package com.jetbrains.python.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PyFile extends PsiFile {
  public PyFile(Project project, String name, String text) {
    super(project, name, text);
    // Defs are found by text match here, not parsed as in the host.
    Matcher m = Pattern.compile("^def (\\w+)", Pattern.MULTILINE).matcher(text);
    while (m.find()) {
      new PyFunction(this, m.group(1), m.start());
    }
  }
}
