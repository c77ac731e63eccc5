// Stands in for the host's PSI element, as a plain tree node.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

public class PsiElement {
  private final PsiElement parent;
  private final List<PsiElement> children = new ArrayList<>();
  private final String text;
  private final int offset;

  public PsiElement(PsiElement parent, String text, int offset) {
    this.parent = parent;
    this.text = text;
    this.offset = offset;
    if (parent != null) {
      parent.children.add(this);
    }
  }

  public Project getProject() {
    return getContainingFile().getProject();
  }

  public PsiFile getContainingFile() {
    return parent == null ? (PsiFile)this : parent.getContainingFile();
  }

  public PsiElement getParent() {
    return parent;
  }

  public PsiElement[] getChildren() {
    return children.toArray(new PsiElement[0]);
  }

  public String getText() {
    return text;
  }

  /**
   * Prints "text file:line", with lines counted from 1, as in "in p.mako:7"; host elements print
   * no source position.
   */
  public String toString() {
    PsiFile file = getContainingFile();
    return text + " " + file.getName() + ":" + file.getText().substring(0, offset).split("\n", -1).length;
  }
}
