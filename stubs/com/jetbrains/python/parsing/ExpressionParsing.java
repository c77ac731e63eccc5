// Stands in for the host Python plug-in's expression parser, for the Python subset this project parses.
package com.jetbrains.python.parsing;

import com.intellij.lang.PsiBuilder;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyTokenTypes;

public class ExpressionParsing extends Parsing {
  // binary operators from the loosest to the tightest; "not" is a prefix between "and" and the comparisons
  private static final TokenSet[] BINARY_OPERATORS = {
    TokenSet.create(PyTokenTypes.OR_KEYWORD), TokenSet.create(PyTokenTypes.AND_KEYWORD), TokenSet.create(),
    TokenSet.create(PyTokenTypes.LT, PyTokenTypes.GT, PyTokenTypes.LE, PyTokenTypes.GE, PyTokenTypes.EQEQ, PyTokenTypes.NE,
                    PyTokenTypes.IN_KEYWORD, PyTokenTypes.NOT_KEYWORD, PyTokenTypes.IS_KEYWORD),
    TokenSet.create(PyTokenTypes.OR), TokenSet.create(PyTokenTypes.XOR), TokenSet.create(PyTokenTypes.AND),
    TokenSet.create(PyTokenTypes.LTLT, PyTokenTypes.GTGT), TokenSet.create(PyTokenTypes.PLUS, PyTokenTypes.MINUS),
    TokenSet.create(PyTokenTypes.MULT, PyTokenTypes.DIV, PyTokenTypes.FLOORDIV, PyTokenTypes.PERC)};

  public ExpressionParsing(ParsingContext context) {
    super(context);
  }

  /**
   * Unlike the plug-in, where parseExpression also takes a tuple such as a, b and
   * parseSingleExpression does not, both parse one expression here; lambdas, conditional
   * expressions, dicts and comprehensions are not parsed either, so (a, b) gets "')' expected".
   */
  public boolean parseExpression() {
    return parseExpression(false, false);
  }

  /** stopOnIn leaves "in" unparsed, isTarget makes names targets. */
  public boolean parseExpression(boolean stopOnIn, boolean isTarget) {
    return parseBinary(0, stopOnIn, isTarget);
  }

  public boolean parseSingleExpression(boolean isTarget) {
    return parseBinary(0, false, isTarget);
  }

  private boolean parseBinary(int level, boolean stopOnIn, boolean isTarget) {
    if (level == BINARY_OPERATORS.length) {
      return parseUnary(isTarget);
    }
    if (level == 2 && atToken(PyTokenTypes.NOT_KEYWORD)) {
      return parsePrefix(level);
    }
    PsiBuilder.Marker expression = myBuilder.mark();
    if (!parseBinary(level + 1, stopOnIn, isTarget)) {
      expression.drop();
      return false;
    }
    IElementType operator = myBuilder.getTokenType();
    while (BINARY_OPERATORS[level].contains(operator) && !(stopOnIn && operator == PyTokenTypes.IN_KEYWORD) &&
           (operator != PyTokenTypes.NOT_KEYWORD || myBuilder.lookAhead(1) == PyTokenTypes.IN_KEYWORD)) {
      nextToken();
      if (operator == PyTokenTypes.NOT_KEYWORD || operator == PyTokenTypes.IS_KEYWORD && atToken(PyTokenTypes.NOT_KEYWORD)) {
        nextToken();
      }
      if (!parseBinary(level + 1, stopOnIn, false)) {
        myBuilder.error("expression expected");
      }
      expression.done(PyElementTypes.BINARY_EXPRESSION);
      expression = expression.precede();
      operator = myBuilder.getTokenType();
    }
    expression.drop();
    return true;
  }

  private boolean parsePrefix(int level) {
    PsiBuilder.Marker expression = myBuilder.mark();
    nextToken();
    if (!(level == 2 ? parseBinary(2, false, false) : parseUnary(false))) {
      myBuilder.error("expression expected");
    }
    expression.done(PyElementTypes.PREFIX_EXPRESSION);
    return true;
  }

  private boolean parseUnary(boolean isTarget) {
    if (atToken(PyTokenTypes.MINUS) || atToken(PyTokenTypes.PLUS) || atToken(PyTokenTypes.TILDE)) {
      return parsePrefix(BINARY_OPERATORS.length);
    }
    PsiBuilder.Marker expression = myBuilder.mark();
    if (!parsePrimary(isTarget)) {
      expression.drop();
      return false;
    }
    if (atToken(PyTokenTypes.EXP)) {
      nextToken();
      if (!parseUnary(false)) {
        myBuilder.error("expression expected");
      }
      expression.done(PyElementTypes.BINARY_EXPRESSION);
    }
    else {
      expression.drop();
    }
    return true;
  }

  private boolean parsePrimary(boolean isTarget) {
    PsiBuilder.Marker expression = myBuilder.mark();
    if (atToken(PyTokenTypes.IDENTIFIER)) {
      nextToken();
      expression.done(isTarget ? PyElementTypes.TARGET_EXPRESSION : getReferenceType());
    }
    else if (atToken(PyTokenTypes.INTEGER_LITERAL) || atToken(PyTokenTypes.FLOAT_LITERAL)) {
      nextToken();
      expression.done(PyElementTypes.NUMERIC_LITERAL_EXPRESSION);
    }
    else if (atToken(PyTokenTypes.LPAR)) {
      nextToken();
      parseExpression(false, isTarget);
      checkMatches(PyTokenTypes.RPAR, "')' expected");
      expression.done(PyElementTypes.PARENTHESIZED_EXPRESSION);
    }
    else if (atToken(PyTokenTypes.LBRACKET)) {
      nextToken();
      while (parseSingleExpression(false) && atToken(PyTokenTypes.COMMA)) {
        nextToken();
      }
      checkMatches(PyTokenTypes.RBRACKET, "']' expected");
      expression.done(PyElementTypes.LIST_LITERAL_EXPRESSION);
    }
    else if (atToken(PyTokenTypes.STRING_LITERAL)) {
      while (atToken(PyTokenTypes.STRING_LITERAL)) {
        nextToken();
      }
      expression.done(PyElementTypes.STRING_LITERAL_EXPRESSION);
    }
    else {
      expression.drop();
      return false;
    }
    while (true) {
      expression = expression.precede();
      if (atToken(PyTokenTypes.DOT)) {
        nextToken();
        checkMatches(PyTokenTypes.IDENTIFIER, "identifier expected");
        expression.done(getReferenceType());
      }
      else if (atToken(PyTokenTypes.LPAR)) {
        parseArgumentList();
        expression.done(PyElementTypes.CALL_EXPRESSION);
      }
      else if (atToken(PyTokenTypes.LBRACKET)) {
        nextToken();
        // No slices here: in a[1:2] the colon gets "']' expected", while the plug-in builds a
        // slice expression.
        parseExpression();
        checkMatches(PyTokenTypes.RBRACKET, "']' expected");
        expression.done(PyElementTypes.SUBSCRIPTION_EXPRESSION);
      }
      else {
        expression.drop();
        return true;
      }
    }
  }

  @Override
  protected IElementType getReferenceType() {
    return myContext.getStatementParser().getReferenceType();
  }

  public boolean parseStringLiteralExpression() {
    return atToken(PyTokenTypes.STRING_LITERAL) && parsePrimary(false);
  }

  public void parseArgumentList() {
    PsiBuilder.Marker list = myBuilder.mark();
    nextToken();
    // Positional arguments only: f(x=1) or f(*a) gets "')' expected" here, while the plug-in
    // parses keyword and star arguments.
    while (parseSingleExpression(false) && atToken(PyTokenTypes.COMMA)) {
      nextToken();
    }
    checkMatches(PyTokenTypes.RPAR, "')' expected");
    list.done(PyElementTypes.ARGUMENT_LIST);
  }
}
