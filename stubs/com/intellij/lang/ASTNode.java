// Stands in for the host's syntax tree node.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

public class ASTNode {
  static final IElementType ERROR_ELEMENT = new IElementType("ERROR_ELEMENT");

  private final IElementType myType;
  private final String myText;
  final List<ASTNode> myChildren = new ArrayList<>();

  ASTNode(IElementType type, String text) {
    myType = type;
    myText = text;
  }

  /** A node a line, indented: composites by type, leaves by their quoted text, errors by their message. */
  @Override
  public String toString() {
    StringBuilder out = new StringBuilder();
    print(out, "");
    return out.toString();
  }

  private void print(StringBuilder out, String indent) {
    out.append(indent).append(myText == null ? myType : myType == ERROR_ELEMENT ? "ERROR: " + myText : "'" + myText + "'");
    out.append('\n');
    for (ASTNode child : myChildren) {
      child.print(out, indent + "  ");
    }
  }
}
