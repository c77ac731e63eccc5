// Stands in for the host Python plug-in's element type.
package com.jetbrains.python.psi;

import com.intellij.psi.tree.IElementType;

public class PyElementType extends IElementType {
  public PyElementType(String debugName) {
    super(debugName);
  }
}
