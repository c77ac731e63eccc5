/*
 * Parses Cython C declarations on top of the Python parser, reading tokens from the shared
 * builder. Words such as extern, api, const or long arrive as identifiers and are matched by their
 * text. A declaration is a base type from parseBaseTypeDecl followed by a declarator from
 * parseNameDecl. A declarator's parameter list runs both again for each parameter, nesting
 * TYPE_DECL and NAME_DECL in NAMED_PARAMETER inside PARAMETER_LIST.
 */
package com.jetbrains.cython.parser;

import com.intellij.lang.PsiBuilder;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.cython.psi.elementTypes.CythonElementTypes;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.parsing.Parsing;
import com.jetbrains.python.parsing.ParsingContext;

import java.util.ArrayList;
import java.util.List;

public class CythonDeclParsing extends Parsing {
  public enum DeclaratorType { VARIABLE, FUNCTION }

  public CythonDeclParsing(ParsingContext context) {
    super(context);
  }

  /**
   * Collects a run of extern, public and readonly in source order, repeats included; the list is
   * empty when the next word is none of them.
   */
  public List<String> parseVisibilityDecl() {
    List<String> result = new ArrayList<>();
    while (atToken(PyTokenTypes.IDENTIFIER) && List.of("extern", "public", "readonly").contains(myBuilder.getTokenText())) {
      result.add(myBuilder.getTokenText());
      nextToken();
    }
    return result;
  }

  public void parseApiDecl() {
    skipWord("api");
  }

  public void parseInlineDecl() {
    skipWord("inline");
  }

  public void parseNoGilDecl() {
    skipWord("nogil");
  }

  /** An optional string literal giving the C name, as in cdef struct S "c_S". */
  public void parseCanonicalName() {
    getExpressionParser().parseStringLiteralExpression();
  }

  /** A C base type; where a declarator follows, a lone name followed by ( = , : or the end is the declared name. */
  public void parseBaseTypeDecl(boolean declaratorFollows) {
    PsiBuilder.Marker type = myBuilder.mark();
    // empty turns false as soon as any part of a type is consumed, in the order const, signed or
    // unsigned, short or one or two longs, then a name.
    boolean empty = !skipWord("const");
    if (skipWord("signed") || skipWord("unsigned")) {
      empty = false;
    }
    if (skipWord("short")) {
      empty = false;
    }
    else if (skipWord("long")) {
      skipWord("long");
      empty = false;
    }
    // When a declarator follows, a name that is itself the declarator is left alone. In int x, the
    // int is the type; in a parameter written as just x followed by a comma, there is no type.
    if (atToken(PyTokenTypes.IDENTIFIER) && !(declaratorFollows && isDeclaredName())) {
      nextToken();
      while (atToken(PyTokenTypes.DOT)) {
        nextToken();
        checkMatches(PyTokenTypes.IDENTIFIER, "identifier expected");
      }
      int depth = 0;
      // Bracketed arguments after the name are skipped with a depth counter, e.g. vector[int[3]]
      // goes 1, 2, 1, 0. A statement break or the end of input stops the skip, and a depth above
      // zero is then an error.
      while (atToken(PyTokenTypes.LBRACKET) || depth > 0 && !myBuilder.eof() && !atToken(PyTokenTypes.STATEMENT_BREAK)) {
        depth += atToken(PyTokenTypes.LBRACKET) ? 1 : atToken(PyTokenTypes.RBRACKET) ? -1 : 0;
        nextToken();
      }
      if (depth > 0) {
        myBuilder.error("']' expected");
      }
      empty = false;
    }
    if (empty) {
      type.drop();
      // A parameter may lack a type, so the error is reported only where no declarator follows;
      // the dropped marker leaves no node.
      if (!declaratorFollows) {
        myBuilder.error("type expected");
      }
    }
    else {
      type.done(CythonElementTypes.TYPE_DECL);
    }
  }

  private boolean isDeclaredName() {
    IElementType next = myBuilder.lookAhead(1);
    return PyTokenTypes.END_OF_STATEMENT.contains(next) || next == PyTokenTypes.LPAR || next == PyTokenTypes.EQ ||
           next == PyTokenTypes.COMMA || next == PyTokenTypes.COLON;
  }

  /** Pointers, the name, array sizes, a parameter list (a function) with except and nogil, then "= value". */
  public DeclaratorType parseNameDecl(boolean nameOptional, boolean allowParameters, boolean allowAssignment) {
    // Leading MULT, EXP and AND tokens, such as * or &, are consumed without a node.
    while (atToken(PyTokenTypes.MULT) || atToken(PyTokenTypes.EXP) || atToken(PyTokenTypes.AND)) {
      nextToken();
    }
    if (atToken(PyTokenTypes.IDENTIFIER)) {
      buildTokenElement(CythonElementTypes.NAME_DECL, myBuilder);
      parseCanonicalName();
    }
    else if (!nameOptional) {
      myBuilder.error("identifier expected");
    }
    while (atToken(PyTokenTypes.LBRACKET)) {
      nextToken();
      getExpressionParser().parseExpression();
      checkMatches(PyTokenTypes.RBRACKET, "']' expected");
    }
    DeclaratorType result = DeclaratorType.VARIABLE;
    // Only with allowParameters does a ( make this a function. except then takes *, + or one
    // expression, and nogil may follow.
    if (allowParameters && atToken(PyTokenTypes.LPAR)) {
      result = DeclaratorType.FUNCTION;
      parseParameterList();
      if (atToken(PyTokenTypes.EXCEPT_KEYWORD)) {
        nextToken();
        if (atToken(PyTokenTypes.MULT) || atToken(PyTokenTypes.PLUS)) {
          nextToken();
        }
        else {
          getExpressionParser().parseSingleExpression(false);
        }
      }
      parseNoGilDecl();
    }
    if (allowAssignment && atToken(PyTokenTypes.EQ)) {
      nextToken();
      getExpressionParser().parseSingleExpression(false);
    }
    return result;
  }

  /**
   * Must be called at the (, which it consumes. It stops at ) or a statement break, and each
   * parameter allows a default value but no nested parameter list. A trailing comma and an empty
   * () both end at the closing check.
   */
  private void parseParameterList() {
    PsiBuilder.Marker list = myBuilder.mark();
    nextToken();
    while (!atToken(PyTokenTypes.RPAR) && !atToken(PyTokenTypes.STATEMENT_BREAK)) {
      PsiBuilder.Marker parameter = myBuilder.mark();
      parseBaseTypeDecl(true);
      parseNameDecl(true, false, true);
      parameter.done(PyElementTypes.NAMED_PARAMETER);
      if (!atToken(PyTokenTypes.COMMA)) {
        break;
      }
      nextToken();
    }
    checkMatches(PyTokenTypes.RPAR, "')' expected");
    list.done(PyElementTypes.PARAMETER_LIST);
  }

  private boolean skipWord(String word) {
    if (atToken(PyTokenTypes.IDENTIFIER, word)) {
      nextToken();
      return true;
    }
    return false;
  }
}
