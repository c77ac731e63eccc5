// Stands in for the host's resolve result.
package com.intellij.psi;

public interface ResolveResult {
  PsiElement getElement();
}
