/*
 * Parses statements until the input ends, all under one root node of the given type, with a fresh
 * context per call. Each statement must consume a token, or the loop never ends.
 */
package com.jetbrains.cython.parser;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.psi.tree.IElementType;

public class CythonParser implements PsiParser {
  @Override
  public ASTNode parse(IElementType root, PsiBuilder builder) {
    PsiBuilder.Marker rootMarker = builder.mark();
    CythonParsingContext context = new CythonParsingContext(builder);
    while (!builder.eof()) {
      context.getStatementParser().parseStatement();
    }
    rootMarker.done(root);
    return builder.getTreeBuilt();
  }
}
