// Stands in for the host Python plug-in's statement parser, for the Python subset this project parses.
package com.jetbrains.python.parsing;

import com.intellij.lang.PsiBuilder;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyTokenTypes;

public class StatementParsing extends Parsing {
  /**
   * Empty here, so only null can be passed; the plug-in's enum lists __future__ features.
   */
  public enum FUTURE {}

  public record ImportTypes(IElementType statement, IElementType element, IElementType starElement) {
  }

  public StatementParsing(ParsingContext context, FUTURE future) {
    super(context);
  }

  public void parseStatement() {
    if (atToken(PyTokenTypes.IF_KEYWORD)) {
      parseIfStatement(PyTokenTypes.IF_KEYWORD, PyTokenTypes.ELIF_KEYWORD, PyTokenTypes.ELSE_KEYWORD, PyElementTypes.IF_STATEMENT);
    }
    else if (atToken(PyTokenTypes.WHILE_KEYWORD)) {
      // Else after while or for is not taken here, unlike the plug-in: it falls to an expression
      // statement and gets "statement expected".
      parsePart(PyElementTypes.WHILE_STATEMENT, true);
    }
    else if (atToken(PyTokenTypes.FOR_KEYWORD)) {
      PsiBuilder.Marker statement = myBuilder.mark();
      parseForPart();
      statement.done(PyElementTypes.FOR_STATEMENT);
    }
    else if (atToken(PyTokenTypes.DEF_KEYWORD)) {
      parseFunctionDeclaration();
    }
    else if (atToken(PyTokenTypes.CLASS_KEYWORD)) {
      PsiBuilder.Marker statement = myBuilder.mark();
      nextToken();
      checkMatches(PyTokenTypes.IDENTIFIER, "identifier expected");
      if (atToken(PyTokenTypes.LPAR)) {
        getExpressionParser().parseArgumentList();
      }
      checkMatches(PyTokenTypes.COLON, "':' expected");
      parseSuite(statement, PyElementTypes.CLASS_DECLARATION);
    }
    else if (atToken(PyTokenTypes.IMPORT_KEYWORD)) {
      parseImportStatement(PyElementTypes.IMPORT_STATEMENT, PyElementTypes.IMPORT_ELEMENT);
    }
    else if (atToken(PyTokenTypes.FROM_KEYWORD)) {
      parseFromImportStatement();
    }
    else if (atToken(PyTokenTypes.PASS_KEYWORD)) {
      parseKeywordStatement(myBuilder, PyElementTypes.PASS_STATEMENT);
    }
    else if (atToken(PyTokenTypes.BREAK_KEYWORD)) {
      parseKeywordStatement(myBuilder, PyElementTypes.BREAK_STATEMENT);
    }
    else if (atToken(PyTokenTypes.CONTINUE_KEYWORD)) {
      parseKeywordStatement(myBuilder, PyElementTypes.CONTINUE_STATEMENT);
    }
    else if (atToken(PyTokenTypes.RETURN_KEYWORD)) {
      PsiBuilder.Marker statement = myBuilder.mark();
      nextToken();
      if (!atToken(PyTokenTypes.STATEMENT_BREAK)) {
        getExpressionParser().parseExpression();
      }
      checkEndOfStatement();
      statement.done(PyElementTypes.RETURN_STATEMENT);
    }
    else {
      // Statements the plug-in parses, such as try, with, raise or del, come here as identifiers
      // and get "end of statement expected".
      parseExpressionStatement();
    }
  }

  private void parseExpressionStatement() {
    PsiBuilder.Marker statement = myBuilder.mark();
    if (!getExpressionParser().parseExpression()) {
      statement.drop();
      myBuilder.error("statement expected");
      skipToEndOfStatement();
      return;
    }
    IElementType type = PyElementTypes.EXPRESSION_STATEMENT;
    // The left side stays a reference expression here, where the plug-in makes targets; and x += 1
    // gives "expression expected" after + and then an assignment, not an augmented assignment.
    while (atToken(PyTokenTypes.EQ)) {
      type = PyElementTypes.ASSIGNMENT_STATEMENT;
      nextToken();
      if (!getExpressionParser().parseExpression()) {
        myBuilder.error("expression expected");
      }
    }
    checkEndOfStatement();
    statement.done(type);
  }

  protected void parseKeywordStatement(PsiBuilder builder, IElementType statementType) {
    PsiBuilder.Marker statement = builder.mark();
    nextToken();
    checkEndOfStatement();
    statement.done(statementType);
  }

  protected void checkEndOfStatement() {
    if (atToken(PyTokenTypes.STATEMENT_BREAK)) {
      nextToken();
    }
    else if (!myBuilder.eof()) {
      myBuilder.error("end of statement expected");
      skipToEndOfStatement();
    }
  }

  // skips the rest of the line, or a stray indent or dedent
  private void skipToEndOfStatement() {
    while (!myBuilder.eof() && !atToken(PyTokenTypes.STATEMENT_BREAK) && !atToken(PyTokenTypes.INDENT) && !atToken(PyTokenTypes.DEDENT)) {
      nextToken();
    }
    nextToken();
  }

  protected void parseIfStatement(IElementType ifKeyword, IElementType elifKeyword, IElementType elseKeyword, IElementType elementType) {
    PsiBuilder.Marker statement = myBuilder.mark();
    parsePart(PyElementTypes.IF_PART_IF, true);
    while (atToken(elifKeyword)) {
      parsePart(PyElementTypes.IF_PART_ELIF, true);
    }
    if (atToken(elseKeyword)) {
      parsePart(PyElementTypes.ELSE_PART, false);
    }
    statement.done(elementType);
  }

  private void parsePart(IElementType partType, boolean condition) {
    PsiBuilder.Marker part = myBuilder.mark();
    nextToken();
    if (condition && !getExpressionParser().parseExpression()) {
      myBuilder.error("expression expected");
    }
    checkMatches(PyTokenTypes.COLON, "':' expected");
    parseSuite(part, partType);
  }

  protected void parseForPart() {
    PsiBuilder.Marker part = myBuilder.mark();
    nextToken();
    getExpressionParser().parseExpression(true, true);
    checkMatches(PyTokenTypes.IN_KEYWORD, "'in' expected");
    getExpressionParser().parseExpression();
    checkMatches(PyTokenTypes.COLON, "':' expected");
    parseSuite(part, PyElementTypes.FOR_PART);
  }

  private void parseFunctionDeclaration() {
    PsiBuilder.Marker function = myBuilder.mark();
    nextToken();
    checkMatches(PyTokenTypes.IDENTIFIER, "identifier expected");
    PsiBuilder.Marker parameters = myBuilder.mark();
    if (checkMatches(PyTokenTypes.LPAR, "'(' expected")) {
      while (!atToken(PyTokenTypes.RPAR)) {
        PsiBuilder.Marker parameter = myBuilder.mark();
        // Only name and name=default: *args gets "identifier expected" and x: int gets "')'
        // expected", though the plug-in parses both.
        checkMatches(PyTokenTypes.IDENTIFIER, "identifier expected");
        if (atToken(PyTokenTypes.EQ)) {
          nextToken();
          getExpressionParser().parseSingleExpression(false);
        }
        parameter.done(PyElementTypes.NAMED_PARAMETER);
        if (!atToken(PyTokenTypes.COMMA)) {
          break;
        }
        nextToken();
      }
      checkMatches(PyTokenTypes.RPAR, "')' expected");
    }
    parameters.done(PyElementTypes.PARAMETER_LIST);
    checkMatches(PyTokenTypes.COLON, "':' expected");
    parseSuite(function, PyElementTypes.FUNCTION_DECLARATION);
  }

  protected void parseImportStatement(IElementType statementType, IElementType elementType) {
    PsiBuilder.Marker statement = myBuilder.mark();
    nextToken();
    parseImportElements(elementType);
    checkEndOfStatement();
    statement.done(statementType);
  }

  private void parseFromImportStatement() {
    PsiBuilder.Marker statement = myBuilder.mark();
    nextToken();
    // Relative imports such as from . import x get errors here, while the plug-in counts the
    // leading dots.
    parseDottedName();
    ImportTypes types = checkFromImportKeyword();
    if (atToken(PyTokenTypes.MULT)) {
      buildTokenElement(types.starElement(), myBuilder);
    }
    else {
      parseImportElements(types.element());
    }
    checkEndOfStatement();
    statement.done(types.statement());
  }

  protected ImportTypes checkFromImportKeyword() {
    checkMatches(PyTokenTypes.IMPORT_KEYWORD, "'import' expected");
    return new ImportTypes(PyElementTypes.FROM_IMPORT_STATEMENT, PyElementTypes.IMPORT_ELEMENT, PyElementTypes.STAR_IMPORT_ELEMENT);
  }

  private void parseImportElements(IElementType elementType) {
    while (true) {
      PsiBuilder.Marker element = myBuilder.mark();
      parseDottedName();
      if (atToken(PyTokenTypes.AS_KEYWORD)) {
        nextToken();
        buildTokenElement(PyElementTypes.TARGET_EXPRESSION, myBuilder);
      }
      element.done(elementType);
      if (!atToken(PyTokenTypes.COMMA)) {
        break;
      }
      nextToken();
    }
  }

  private void parseDottedName() {
    if (!getExpressionParser().parseSingleExpression(false)) {
      myBuilder.error("identifier expected");
    }
  }

  public void parseSuite() {
    parseSuite(null, null);
  }

  /** The block after a colon, indented or on the same line; then closes the marker. */
  public void parseSuite(PsiBuilder.Marker endMarker, IElementType elType) {
    PsiBuilder.Marker list;
    if (atToken(PyTokenTypes.STATEMENT_BREAK)) {
      nextToken();
      list = myBuilder.mark();
      if (checkMatches(PyTokenTypes.INDENT, "indent expected")) {
        while (!myBuilder.eof() && !atToken(PyTokenTypes.DEDENT)) {
          parseStatement();
        }
        nextToken();
      }
    }
    else {
      list = myBuilder.mark();
      parseStatement();
    }
    list.done(PyElementTypes.STATEMENT_LIST);
    if (endMarker != null) {
      endMarker.done(elType);
    }
  }
}
