/*
 * Lexes Python but looks words up in the Cython keyword table first, so a word found in both gets
 * its Cython type.
 */
package com.jetbrains.cython.parser;

import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.lexer.PythonIndentingLexer;

public class CythonLexer extends PythonIndentingLexer {
  @Override
  protected IElementType getKeyword(String word) {
    IElementType keyword = CythonTokenTypes.KEYWORDS.get(word);
    return keyword != null ? keyword : super.getKeyword(word);
  }
}
