/*
 * Keeps the whole tag text and reads the name, file, module and import attributes from it on each
 * call, giving null when the attribute is absent.
 */
package com.jetbrains.mako.psi.impl;

import com.intellij.psi.PsiElement;

// A <%namespace .../> tag, or a <%namespace> block with its inline defs as children.
public class MakoNamespace extends PsiElement {
  public MakoNamespace(PsiElement parent, String text, int offset) {
    super(parent, text, offset);
  }

  public String getName() {
    return attribute("name");
  }

  public String getFile() {
    return attribute("file");
  }

  public String getModule() {
    return attribute("module");
  }

  public String getImport() {
    return attribute("import");
  }

  private String attribute(String name) {
    // For example, file of <%namespace name="l" file="l.mako"/> gives l.mako.
    String[] p = getText().split("\\b" + name + "=\"", 2);
    return p.length < 2 ? null : p[1].substring(0, p[1].indexOf('"'));
  }
}
