// Stands in for the host Python plug-in's parser base.
package com.jetbrains.python.parsing;

import com.intellij.lang.PsiBuilder;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.PyElementTypes;

public class Parsing {
  protected ParsingContext myContext;
  protected PsiBuilder myBuilder;

  protected Parsing(ParsingContext context) {
    myContext = context;
    myBuilder = context.getBuilder();
  }

  public ParsingContext getParsingContext() {
    return myContext;
  }

  protected ExpressionParsing getExpressionParser() {
    return myContext.getExpressionParser();
  }

  protected IElementType getReferenceType() {
    return PyElementTypes.REFERENCE_EXPRESSION;
  }

  protected void nextToken() {
    myBuilder.advanceLexer();
  }

  protected boolean atToken(IElementType type) {
    return myBuilder.getTokenType() == type;
  }

  protected boolean atToken(IElementType type, String text) {
    return atToken(type) && text.equals(myBuilder.getTokenText());
  }

  protected boolean checkMatches(IElementType token, String message) {
    if (atToken(token)) {
      nextToken();
      return true;
    }
    myBuilder.error(message);
    return false;
  }

  protected void assertCurrentToken(IElementType type) {
    assert atToken(type);
  }

  protected static void buildTokenElement(IElementType type, PsiBuilder builder) {
    PsiBuilder.Marker marker = builder.mark();
    builder.advanceLexer();
    marker.done(type);
  }
}
