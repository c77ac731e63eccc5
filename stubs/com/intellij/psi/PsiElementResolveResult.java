// Stands in for the host's resolve result of one element.
package com.intellij.psi;

public record PsiElementResolveResult(PsiElement getElement) implements ResolveResult {
}
