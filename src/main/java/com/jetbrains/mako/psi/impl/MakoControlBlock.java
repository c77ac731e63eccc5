package com.jetbrains.mako.psi.impl;

import com.intellij.psi.PsiElement;

// A "% for a, b in xs:" ... "% endfor" block (or if, while); its loop targets come first.
public class MakoControlBlock extends PsiElement {
  /**
   * text is the whole matched control line, keyword included.
   */
  public MakoControlBlock(PsiElement parent, String text, int offset) {
    super(parent, text, offset);
  }
}
