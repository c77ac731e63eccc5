/*
 * Ties the Cython statement and declaration parsers to one builder and starts with a Cython scope
 * on the stack.
 */
package com.jetbrains.cython.parser;

import com.intellij.lang.PsiBuilder;
import com.jetbrains.python.parsing.ParsingContext;

public class CythonParsingContext extends ParsingContext {
  private final CythonStatementParsing myStatementParser;
  private final CythonDeclParsing myDeclParser;

  public CythonParsingContext(PsiBuilder builder) {
    super(builder);
    myStatementParser = new CythonStatementParsing(this, null);
    myDeclParser = new CythonDeclParsing(this);
    pushScope(new CythonParsingScope());
  }

  @Override
  public CythonStatementParsing getStatementParser() {
    return myStatementParser;
  }

  public CythonDeclParsing getDeclParser() {
    return myDeclParser;
  }

  @Override
  public CythonParsingScope getScope() {
    // The cast holds only while every pushed scope is a CythonParsingScope, as the constructor's
    // first one is.
    return (CythonParsingScope)super.getScope();
  }
}
