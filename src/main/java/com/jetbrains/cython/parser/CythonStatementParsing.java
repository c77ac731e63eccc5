/*
 * Extends the Python statement parser so that Cython statements build their own PSI elements: cdef
 * and cpdef declarations, ctypedef, DEF and IF macros, cimport, include, property blocks, extern
 * blocks, structs, unions, enums, fused types and extension classes. Plain Python statements fall
 * through to the superclass. parseStatement dispatches on the current token and on the cdef flag
 * of the current scope, and cdef-style input funnels into parseCdefStatement. That method reads
 * the visibility and api modifiers through the context's declaration parser, then picks a
 * construct. Constructs with a body push a scope with the cdef flag set or cleared before parsing
 * it and pop it afterwards, so nested lines are dispatched by the right rule.
 */
package com.jetbrains.cython.parser;

import com.intellij.lang.PsiBuilder;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.cython.psi.elementTypes.CythonElementTypes;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.parsing.ExpressionParsing;
import com.jetbrains.python.parsing.StatementParsing;
import com.jetbrains.python.psi.PyElementType;
import com.jetbrains.python.psi.PyStubElementType;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CythonStatementParsing extends StatementParsing {
  protected CythonStatementParsing(CythonParsingContext context, @Nullable FUTURE future) {
    super(context, future);
  }

  /**
   * The cast holds because the only constructor takes a CythonParsingContext, which the superclass
   * stores as myContext.
   */
  @Override
  public CythonParsingContext getParsingContext() {
    return (CythonParsingContext)myContext;
  }

  @Override
  protected IElementType getReferenceType() {
    return CythonElementTypes.REFERENCE_EXPRESSION;
  }

  @Override
  public void parseStatement() {
    // Read once before dispatch, so the branches below see the scope as it was when the statement
    // began.
    final boolean inCdef = getParsingContext().getScope().isCdef();
    final PsiBuilder builder = myContext.getBuilder();
    PsiBuilder.Marker statementMarker = null;
    // Inside a cdef scope, pass has to be caught here; otherwise the inCdef branch would try to
    // parse it as a declaration.
    if (atToken(PyTokenTypes.PASS_KEYWORD) && inCdef) {
      parseKeywordStatement(builder, PyElementTypes.PASS_STATEMENT);
    }
    else if (atToken(CythonTokenTypes.CTYPEDEF_KEYWORD)) {
      parseTypedefStatement();
    }
    else if (atToken(CythonTokenTypes.UPPER_DEF_KEYWORD)) {
      parseMacroDefStatement();
    }
    else if (atToken(CythonTokenTypes.UPPER_IF_KEYWORD)) {
      parseIfStatement(CythonTokenTypes.UPPER_IF_KEYWORD, CythonTokenTypes.UPPER_ELIF_KEYWORD, CythonTokenTypes.UPPER_ELSE_KEYWORD,
                       CythonElementTypes.MACRO_IF_STATEMENT);
    }
    else if (atToken(CythonTokenTypes.CIMPORT_KEYWORD)) {
      parseImportStatement(CythonElementTypes.CIMPORT_STATEMENT, CythonElementTypes.CIMPORT_ELEMENT);
    }
    else if (atToken(CythonTokenTypes.CDEF_KEYWORD) || atToken(CythonTokenTypes.CPDEF_KEYWORD)) {
      // The marker is set before the cdef or cpdef keyword is consumed, so the finished element
      // includes the keyword.
      statementMarker = builder.mark();
      nextToken();
      parseCdefStatement(statementMarker);
    }
    else if (inCdef) {
      if (statementMarker == null) {
        statementMarker = builder.mark();
      }
      parseCdefStatement(statementMarker);
    }
    else if (atToken(CythonTokenTypes.INCLUDE_KEYWORD)) {
      parseIncludeStatement();
    }
    else if (atToken(PyTokenTypes.IDENTIFIER, "property")) {
      parsePropertyDeclaration();
    }
    else {
      super.parseStatement();
    }
  }

  /**
   * Parses "property name:" plus its suite. A missing name only reports an error, so the colon and
   * the body are still parsed.
   */
  private void parsePropertyDeclaration() {
    final PsiBuilder.Marker statementMarker = myBuilder.mark();
    nextToken();
    if (atToken(PyTokenTypes.IDENTIFIER)) {
      buildTokenElement(CythonElementTypes.NAME_DECL, myBuilder);
    }
    else {
      myBuilder.error("identifier expected");
    }
    checkMatches(PyTokenTypes.COLON, "':' expected");
    // The statement marker is handed to parseSuite together with PROPERTY_DECLARATION, so the
    // whole block becomes one element.
    parseSuite(statementMarker, CythonElementTypes.PROPERTY_DECLARATION);
  }

  /**
   * Parses include followed by a string literal. A missing literal is reported, but the
   * INCLUDE_STATEMENT element is still closed so the tree stays balanced.
   */
  private void parseIncludeStatement() {
    final PsiBuilder.Marker includeMarker = myBuilder.mark();
    nextToken();
    if (!getExpressionParser().parseStringLiteralExpression()) {
      myBuilder.error("string literal expected");
    }
    checkEndOfStatement();
    includeMarker.done(CythonElementTypes.INCLUDE_STATEMENT);
  }

  /**
   * Unlike parseCdefStatement, the outer marker here is reserved for TYPEDEF_STATEMENT, so every
   * inner construct gets a fresh marker and ends up nested inside the typedef element.
   */
  private void parseTypedefStatement() {
    final PsiBuilder builder = myContext.getBuilder();
    final PsiBuilder.Marker typedefMarker = builder.mark();
    nextToken();
    final CythonParsingContext context = getParsingContext();
    CythonDeclParsing declParsing = context.getDeclParser();
    declParsing.parseVisibilityDecl();
    declParsing.parseApiDecl();
    // The text is taken after the modifiers are consumed, so "ctypedef public struct S" compares
    // "struct" here.
    final String text = builder.getTokenText();
    if (atToken(PyTokenTypes.CLASS_KEYWORD)) {
      // Clearing the cdef flag turns off the bracketed template parameters in
      // parseCdefClassDeclaration, and the class body is dispatched as ordinary statements.
      context.pushScope(context.getScope().withCdef(false));
      parseCdefClassDeclaration(builder.mark());
      context.popScope();
    } 
    else if (atToken(PyTokenTypes.IDENTIFIER) && ("struct".equals(text) || "union".equals(text) || "packed".equals(text))) {
      parseStructOrUnion(builder.mark());
    }
    else if (atToken(PyTokenTypes.IDENTIFIER, "enum")) {
      parseEnumDeclaration(builder.mark());
    }
    else if (atToken(PyTokenTypes.IDENTIFIER, "fused")) {
      parseFusedType(builder.mark());
    }
    else {
      // The fallback is a plain alias such as "ctypedef unsigned long ulong": a base type, then
      // the declared name.
      declParsing.parseBaseTypeDecl(true);
      declParsing.parseNameDecl(false, true, false);
      checkEndOfStatement();
    }
    typedefMarker.done(CythonElementTypes.TYPEDEF_STATEMENT);
  }


  /**
   * Entered with the current token on class or cppclass, which the first nextToken skips. Callers
   * push the scope that decides whether template brackets are allowed and how the body is
   * dispatched.
   */
  public void parseCdefClassDeclaration(PsiBuilder.Marker declStart) {
    nextToken();
    PsiBuilder.Marker nameMarker = myBuilder.mark();
    checkIdentifier();
    // For a dotted name such as "pkg.mod.Foo", the marker is dropped and recreated after each dot,
    // so NAME_DECL covers only the last segment, Foo.
    while (atToken(PyTokenTypes.DOT)) {
      nextToken();
      nameMarker.drop();
      nameMarker = myBuilder.mark();
      checkIdentifier();
    }
    final CythonParsingContext context = getParsingContext();
    final CythonDeclParsing declParser = context.getDeclParser();
    declParser.parseCanonicalName();
    nameMarker.done(CythonElementTypes.NAME_DECL);
    final CythonParsingScope scope = context.getScope();
    // cdef only
    if (atToken(PyTokenTypes.LBRACKET) && scope.isCdef()) {
      PsiBuilder.Marker parameterList = myBuilder.mark();
      nextToken();
      checkIdentifier();
      while (atToken(PyTokenTypes.COMMA)) {
        nextToken();
        checkIdentifier();
      }
      checkMatches(PyTokenTypes.RBRACKET, "']' expected");
      parameterList.done(PyElementTypes.PARAMETER_LIST);
    }
    // The alias after "as" is checked as an identifier but not wrapped in any element.
    if (atToken(PyTokenTypes.AS_KEYWORD)) {
      nextToken();
      checkIdentifier();
    }
    if (myBuilder.getTokenType() == PyTokenTypes.LPAR) {
      getExpressionParser().parseArgumentList();
    }
    else {
      // With no base list, an empty ARGUMENT_LIST is still created, so the class element has this
      // child in both cases.
      myBuilder.mark().done(PyElementTypes.ARGUMENT_LIST);
    }
    if (atToken(PyTokenTypes.LBRACKET)) {
      parseObjectOrTypeList();
    }

    if (atToken(PyTokenTypes.COLON)) {
      nextToken();
      parseSuite();
    }
    else {
      myBuilder.mark().done(PyElementTypes.STATEMENT_LIST);
      checkEndOfStatement();
    }
    declStart.done(CythonElementTypes.CLASS_DECLARATION);
  }

  /**
   * Parses a bracket such as "[object Foo, type FooType]". Each object or type word is consumed
   * and must be followed by an identifier. A trailing comma before ']' ends the loop cleanly. Any
   * other identifier stops the loop unconsumed, and the closing check then reports "'object' or
   * 'type' expected".
   */
  private void parseObjectOrTypeList() {
    assertCurrentToken(PyTokenTypes.LBRACKET);
    nextToken();
    while (atToken(PyTokenTypes.IDENTIFIER)) {
      final String text = myBuilder.getTokenText();
      if ("object".equals(text) || "type".equals(text)) {
        nextToken();
        checkIdentifier();
      }
      if (atToken(PyTokenTypes.COMMA)) {
        nextToken();
      }
      else {
        break;
      }
    }
    checkMatches(PyTokenTypes.RBRACKET, "'object' or 'type' expected");
  }

  @Override
  protected ImportTypes checkFromImportKeyword() {
    PsiBuilder builder = myContext.getBuilder();
    IElementType fromImportType = builder.getTokenType();
    PyStubElementType importStatement = PyElementTypes.FROM_IMPORT_STATEMENT;
    PyStubElementType importElement = PyElementTypes.IMPORT_ELEMENT;
    IElementType starElement = PyElementTypes.STAR_IMPORT_ELEMENT;
    if (fromImportType == PyTokenTypes.IMPORT_KEYWORD) {
      nextToken();
    }
    else if (fromImportType == CythonTokenTypes.CIMPORT_KEYWORD) {
      nextToken();
      importStatement = CythonElementTypes.FROM_CIMPORT_STATEMENT;
      importElement = CythonElementTypes.CIMPORT_ELEMENT;
      starElement = CythonElementTypes.STAR_CIMPORT_ELEMENT;
    }
    else {
      builder.error("'import' or 'cimport' expected");
    }
    return new ImportTypes(importStatement, importElement, starElement);
  }

  /**
   * Besides "for x in seq", accepts the Cython form "for i from 0 <= i < n by 2". There the whole
   * bound is one expression and the optional by-step is another. Only the from form changes the
   * element type to the Cython FOR_PART.
   */
  @Override
  protected void parseForPart() {
    final PsiBuilder.Marker forPart = myBuilder.mark();
    final ExpressionParsing exprParser = getExpressionParser();
    PyElementType elementType = PyElementTypes.FOR_PART;
    // Skips the for keyword itself.
    myBuilder.advanceLexer();
    exprParser.parseExpression(true, true);
    if (atToken(PyTokenTypes.IN_KEYWORD)) {
      nextToken();
      exprParser.parseExpression();
    }
    else if (atToken(PyTokenTypes.FROM_KEYWORD)) {
      elementType = CythonElementTypes.FOR_PART;
      nextToken();
      exprParser.parseExpression();
      if (atToken(CythonTokenTypes.BY_KEYWORD)) {
        nextToken();
        exprParser.parseExpression();
      }
    }
    else {
      // After this error the colon and the suite are still parsed, so the loop body keeps its
      // structure.
      myBuilder.error("'in' or 'from' expected");
    }
    checkMatches(PyTokenTypes.COLON, "':' expected");
    parseSuite();
    forPart.done(elementType);
  }

  /**
   * Parses "DEF NAME = expr". The name is wrapped as a TARGET_EXPRESSION, as an assignment target
   * would be. A missing '=' is reported, but the expression is still parsed.
   */
  private void parseMacroDefStatement() {
    assertCurrentToken(CythonTokenTypes.UPPER_DEF_KEYWORD);
    final PsiBuilder builder = myContext.getBuilder();
    final PsiBuilder.Marker statement = builder.mark();
    nextToken();
    PsiBuilder.Marker target = builder.mark();
    checkIdentifier();
    target.done(PyElementTypes.TARGET_EXPRESSION);
    checkMatches(PyTokenTypes.EQ, "'=' expected");
    getExpressionParser().parseExpression();
    checkEndOfStatement();
    statement.done(CythonElementTypes.MACRO_DEF_STATEMENT);
  }

  /**
   * Entered either just after cdef or cpdef, or for a keywordless line inside a cdef scope. The
   * caller's marker is passed down to whichever construct matches, and that construct closes it.
   */
  protected void parseCdefStatement(PsiBuilder.Marker statementMarker) {
    final PsiBuilder builder = myContext.getBuilder();
    final CythonParsingContext context = getParsingContext();
    final CythonParsingScope scope = context.getScope();
    final CythonDeclParsing declParsing = context.getDeclParser();
    final List<String> visibility = declParsing.parseVisibilityDecl();
    declParsing.parseApiDecl();
    final String tokenText = builder.getTokenText();
    // Only the extern modifier enables the "extern from" form. The import form below needs no
    // modifier, and parseExternBlock then still demands from.
    if (visibility.contains("extern") && atToken(PyTokenTypes.FROM_KEYWORD)) {
      parseExternBlock(statementMarker);
    }
    else if (atToken(PyTokenTypes.IMPORT_KEYWORD)) {
      nextToken();
      parseExternBlock(statementMarker);
    }
    else if (atToken(PyTokenTypes.COLON)) {
      nextToken();
      // For a "cdef:" block, the cdef flag is set so that each line of the suite goes through the
      // inCdef branch of parseStatement.
      context.pushScope(scope.withCdef(true));
      parseSuite(statementMarker, CythonElementTypes.CDEF_BLOCK);
      context.popScope();
    }
    else if (atToken(PyTokenTypes.CLASS_KEYWORD)) {
      // A cdef class body is dispatched as normal statements; its members reach cdef handling only
      // through their own cdef keyword.
      context.pushScope(scope.withCdef(false));
      parseCdefClassDeclaration(statementMarker);
      context.popScope();
    }
    else if (atToken(PyTokenTypes.IDENTIFIER) && ("struct".equals(tokenText) || "union".equals(tokenText) || "packed".equals(tokenText))) {
      parseStructOrUnion(statementMarker);
    }
    else if (atToken(PyTokenTypes.IDENTIFIER, "enum")) {
      parseEnumDeclaration(statementMarker);
    }
    else if (atToken(PyTokenTypes.IDENTIFIER, "fused")) {
      parseFusedType(statementMarker);
    }
    else if (atToken(PyTokenTypes.IDENTIFIER, "cppclass")) {
      // A cppclass keeps the cdef flag, so members are read as keywordless declarations and
      // template brackets are allowed.
      context.pushScope(scope.withCdef(true));
      parseCdefClassDeclaration(statementMarker);
      context.popScope();
    }
    else {
      parseCdefDeclaration(statementMarker);
    }
  }

  /**
   * The name is optional, so anonymous enums parse too. Items may follow the colon on the same
   * line, as in "cdef enum: A, B", or sit in an indented block.
   */
  private void parseEnumDeclaration(PsiBuilder.Marker statementMarker) {
    final PsiBuilder builder = myContext.getBuilder();
    nextToken();
    if (atToken(PyTokenTypes.IDENTIFIER)) {
      buildTokenElement(CythonElementTypes.NAME_DECL, builder);
      getParsingContext().getDeclParser().parseCanonicalName();
    }
    if (checkMatches(PyTokenTypes.COLON, "':' expected")) {
      if (atToken(PyTokenTypes.STATEMENT_BREAK)) {
        nextToken();
        PsiBuilder.Marker suite = myBuilder.mark();
        if (checkMatches(PyTokenTypes.INDENT, "indent expected")) {
          // Every call to parseEnumItem consumes at least one token, even on error, so the loop
          // moves towards the dedent or the end of input.
          while (!builder.eof() && !atToken(PyTokenTypes.DEDENT)){
            parseEnumItem();
          }
          suite.done(PyElementTypes.STATEMENT_LIST);
          // A dedent is demanded only before end of input, because a file may end inside the
          // block.
          if (!builder.eof()) {
            checkMatches(PyTokenTypes.DEDENT, "dedent expected");
          }
        }
        else {
          // Without an indent the suite marker is dropped rather than closed, so no empty list is
          // left behind.
          suite.drop();
        }
      }
      else {
        parseEnumItem();
      }
    }
    statementMarker.done(CythonElementTypes.ENUM_DECLARATION);
  }

  /**
   * One enum line, such as "A = 1, B, C,", becomes a VARIABLE_LIST of VARIABLE elements. A pass
   * line becomes a pass statement instead.
   */
  private void parseEnumItem() {
    if (atToken(PyTokenTypes.PASS_KEYWORD)) {
      parseKeywordStatement(myBuilder, PyElementTypes.PASS_STATEMENT);
    }
    else {
      PsiBuilder.Marker variableList = myBuilder.mark();
      parseVariableDeclaration();
      while (atToken(PyTokenTypes.COMMA)) {
        nextToken();
        // allow trailing comma
        if (myBuilder.eof() || atToken(PyTokenTypes.STATEMENT_BREAK)) break;
        parseVariableDeclaration();
      }
      variableList.done(CythonElementTypes.VARIABLE_LIST);
      if (!myBuilder.eof()) {
        checkMatches(PyTokenTypes.STATEMENT_BREAK, "newline expected");
      }
    }
  }

  /**
   * Opens four nested markers at the same position. For "A = 1", target closes after A and its
   * canonical name, the assignment closes after the value, and NAME_DECL and VARIABLE then span
   * all of "A = 1". For a bare "B", the inner two are dropped. Markers are completed innermost
   * first, as PsiBuilder nesting requires.
   */
  private void parseVariableDeclaration() {
    PsiBuilder builder = myContext.getBuilder();
    if (atToken(PyTokenTypes.IDENTIFIER)) {
      final PsiBuilder.Marker variable = builder.mark();
      final PsiBuilder.Marker name = builder.mark();
      final PsiBuilder.Marker assignmentExpr = builder.mark();
      final PsiBuilder.Marker target = builder.mark();
      nextToken();
      getParsingContext().getDeclParser().parseCanonicalName();
      if (atToken(PyTokenTypes.EQ)) {
        target.done(PyElementTypes.TARGET_EXPRESSION);
        nextToken();
        getExpressionParser().parseSingleExpression(false);
        assignmentExpr.done(PyElementTypes.ASSIGNMENT_STATEMENT);
      }
      else {
        target.drop();
        assignmentExpr.drop();
      }
      name.done(CythonElementTypes.NAME_DECL);
      variable.done(CythonElementTypes.VARIABLE);
    }
    else {
      builder.error("identifier expected");
      // Skipping the bad token keeps the callers' loops advancing.
      nextToken();
    }
  }

  /**
   * Parses "fused name:" followed by an indented list of types, one per line or pass. Because of
   * the short-circuit, the newline is checked only once the colon has matched.
   */
  private void parseFusedType(PsiBuilder.Marker fusedTypeMarker) {
    nextToken();
    if (atToken(PyTokenTypes.IDENTIFIER)) {
      buildTokenElement(CythonElementTypes.NAME_DECL, myBuilder);
    }
    if (checkMatches(PyTokenTypes.COLON, "':' expected") && checkMatches(PyTokenTypes.STATEMENT_BREAK, "newline expected")) {
      PsiBuilder.Marker statementList = myBuilder.mark();
      if (checkMatches(PyTokenTypes.INDENT, "indent expected")) {
        final CythonDeclParsing declParsing = getParsingContext().getDeclParser();
        while (!myBuilder.eof() && !atToken(PyTokenTypes.DEDENT)) {
          if (atToken(PyTokenTypes.PASS_KEYWORD)) {
            parseKeywordStatement(myBuilder, PyElementTypes.PASS_STATEMENT);
          }
          else {
            declParsing.parseBaseTypeDecl(false);
            checkEndOfStatement();
          }
        }
        statementList.done(PyElementTypes.STATEMENT_LIST);
        if (!myBuilder.eof()) {
          checkMatches(PyTokenTypes.DEDENT, "dedent expected");
        }
      }
      else {
        statementList.drop();
      }
    }
    fusedTypeMarker.done(CythonElementTypes.FUSED_TYPE_DECLARATION);
  }

  private void parseStructOrUnion(PsiBuilder.Marker statementStart) {
    final PsiBuilder builder = myContext.getBuilder();
    // packed must be followed by struct. Otherwise an error is reported, and the next token is
    // still consumed as the keyword.
    if ("packed".equals(builder.getTokenText())) {
      nextToken();
      if (!atToken(PyTokenTypes.IDENTIFIER) || !"struct".equals(builder.getTokenText())) {
        builder.error("'struct' expected");
      }
    }
    // Skips struct or union, or the token standing in that position after packed.
    nextToken();
    if (atToken(PyTokenTypes.IDENTIFIER)) {
      buildTokenElement(CythonElementTypes.NAME_DECL, builder);
    }
    else {
      builder.error("identifier expected");
    }
    getParsingContext().getDeclParser().parseCanonicalName();
    if (atToken(PyTokenTypes.COLON)) {
      nextToken();
      if (checkMatches(PyTokenTypes.STATEMENT_BREAK, "newline expected")) {
        final PsiBuilder.Marker statementList = myBuilder.mark();
        if (checkMatches(PyTokenTypes.INDENT, "indent expected")) {
          while (!builder.eof() && !atToken(PyTokenTypes.DEDENT)) {
            if (atToken(PyTokenTypes.PASS_KEYWORD)) {
              parseKeywordStatement(builder, PyElementTypes.PASS_STATEMENT);
            }
            else {
              // Each field line gets a fresh marker and is parsed like a keywordless cdef
              // declaration, as in "int x, y".
              parseCdefDeclaration(builder.mark());
            }
          }
          statementList.done(PyElementTypes.STATEMENT_LIST);
          if (!builder.eof()) {
            checkMatches(PyTokenTypes.DEDENT, "dedent expected");
          }
        }
        else {
          statementList.drop();
        }
      }
    }
    else if (atToken(PyTokenTypes.STATEMENT_BREAK)) {
      nextToken();
    }
    else {
      builder.error("':' or newline expected");
    }
    statementStart.done(CythonElementTypes.STRUCT_OR_UNION_DECLARATION);
  }

  /**
   * Parses "from \"header.h\"" or "from *", then an optional namespace string, an optional nogil
   * clause and a colon. The suite is parsed in a cdef scope, so each line is a declaration without
   * the cdef keyword.
   */
  private void parseExternBlock(PsiBuilder.Marker statementStart) {
    checkMatches(PyTokenTypes.FROM_KEYWORD, "'from' expected");
    final PsiBuilder builder = myContext.getBuilder();
    if (atToken(PyTokenTypes.MULT)) {
      nextToken();
    }
    else if (!getExpressionParser().parseStringLiteralExpression()) {
      builder.error("string literal or '*' expected");
    }
    if (atToken(PyTokenTypes.IDENTIFIER, "namespace")) {
      nextToken();
      if (!getExpressionParser().parseStringLiteralExpression()) {
        builder.error("string literal expected");
      }
    }
    getParsingContext().getDeclParser().parseNoGilDecl();
    checkMatches(PyTokenTypes.COLON, "':' expected");
    myContext.pushScope(getParsingContext().getScope().withCdef(true));
    parseSuite(statementStart, CythonElementTypes.CDEF_BLOCK);
    myContext.popScope();
  }

  /**
   * Reads the inline modifier, the base type and one declarator, whose type decides the form.
   * "cdef int f(x):" becomes a FUNCTION_DECLARATION with a body. "cdef int f(x)" becomes a
   * prototype with an empty STATEMENT_LIST. "cdef int a, b" becomes a VARIABLE_LIST.
   */
  private void parseCdefDeclaration(PsiBuilder.Marker statementStart) {
    final CythonParsingContext context = getParsingContext();
    final CythonParsingScope scope = context.getScope();
    final PsiBuilder builder = myContext.getBuilder();
    final CythonDeclParsing declParsing = context.getDeclParser();
    declParsing.parseInlineDecl();
    declParsing.parseBaseTypeDecl(true);
    final PsiBuilder.Marker nameMarker = builder.mark();
    final CythonDeclParsing.DeclaratorType functionOrVariable = declParsing.parseNameDecl(false, true, true);
    // Skips a trailing const after a declarator, but only in a cdef scope such as a cppclass body.
    if (atToken(PyTokenTypes.IDENTIFIER, "const") && scope.isCdef()) {
      nextToken();
    }
    if (atToken(PyTokenTypes.COLON)) {
      nameMarker.drop();
      IElementType blockType;
      // A colon after a non-function declarator reports "'(' expected". The body is still parsed
      // as a CDEF_BLOCK so that its lines are kept.
      if (functionOrVariable != CythonDeclParsing.DeclaratorType.FUNCTION) {
        blockType = CythonElementTypes.CDEF_BLOCK;
        builder.error("'(' expected");
      }
      else {
        blockType = CythonElementTypes.FUNCTION_DECLARATION;
      }
      nextToken();
      // The body of a function is dispatched as ordinary statements, so the cdef flag is cleared
      // for it.
      context.pushScope(scope.withCdef(false));
      parseSuite(statementStart, blockType);
      context.popScope();
    }
    else {
      if (functionOrVariable != CythonDeclParsing.DeclaratorType.FUNCTION) {
        // The first VARIABLE starts after the base type. The VARIABLE_LIST closed below spans the
        // whole statement, type included.
        nameMarker.done(CythonElementTypes.VARIABLE);
        while (atToken(PyTokenTypes.COMMA)) {
          nextToken();
          // A trailing comma before the end of the statement is accepted.
          if (PyTokenTypes.END_OF_STATEMENT.contains(builder.getTokenType())) break;
          PsiBuilder.Marker variable = builder.mark();
          declParsing.parseNameDecl(false, true, true);
          variable.done(CythonElementTypes.VARIABLE);
        }
        checkEndOfStatement();
        statementStart.done(CythonElementTypes.VARIABLE_LIST);
      }
      else {
        nameMarker.drop();
        myBuilder.mark().done(PyElementTypes.STATEMENT_LIST);
        checkEndOfStatement();
        statementStart.done(CythonElementTypes.FUNCTION_DECLARATION);
      }
    }
  }

  /**
   * Returns whether the identifier was matched. When it is not, checkMatches reports "identifier
   * expected".
   */
  private boolean checkIdentifier() {
    return checkMatches(PyTokenTypes.IDENTIFIER, "identifier expected");
  }
}
