// Stands in for the host's Python assignment target; its text is its name.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;

public class PyTargetExpression extends PsiElement {
  public PyTargetExpression(PsiElement parent, String name, int offset) {
    super(parent, name, offset);
  }
}
