// Stands in for the host Python plug-in's parsing context: the builder, the parsers and a stack of scopes.
package com.jetbrains.python.parsing;

import com.intellij.lang.PsiBuilder;

import java.util.ArrayDeque;
import java.util.Deque;

public abstract class ParsingContext {
  private final PsiBuilder myBuilder;
  private final ExpressionParsing myExpressionParser;
  private final Deque<ParsingScope> myScopes = new ArrayDeque<>();

  public ParsingContext(PsiBuilder builder) {
    myBuilder = builder;
    myExpressionParser = new ExpressionParsing(this);
    myScopes.push(new ParsingScope());
  }

  public PsiBuilder getBuilder() {
    return myBuilder;
  }

  /**
   * Abstract here: a subclass supplies it, while the plug-in's context builds its own.
   */
  public abstract StatementParsing getStatementParser();

  public ExpressionParsing getExpressionParser() {
    return myExpressionParser;
  }

  public ParsingScope getScope() {
    return myScopes.peek();
  }

  public void pushScope(ParsingScope scope) {
    myScopes.push(scope);
  }

  public void popScope() {
    myScopes.pop();
  }
}
