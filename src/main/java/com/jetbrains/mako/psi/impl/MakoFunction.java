package com.jetbrains.mako.psi.impl;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.PyFunction;

// A <%def name="show(x)">...</%def>; its text is its name, show.
public class MakoFunction extends PyFunction {
  /**
   * name is the bare def name, without its parameter list.
   */
  public MakoFunction(PsiElement parent, String name, int offset) {
    super(parent, name, offset);
  }
}
