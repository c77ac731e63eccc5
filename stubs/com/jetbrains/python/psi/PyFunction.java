// Stands in for the host's Python function; its text is its name.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;

public class PyFunction extends PsiElement {
  public PyFunction(PsiElement parent, String name, int offset) {
    super(parent, name, offset);
  }

  public String getName() {
    return getText();
  }
}
