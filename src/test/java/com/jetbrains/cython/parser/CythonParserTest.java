/*
 * Parses short Cython sources into trees and compares them with expected strings; in each test,
 * several statements sit side by side as top-level nodes under FILE. The helper folds the
 * builder's indented printout into one parenthesized line without token leaves, so only node types
 * and error messages remain. The third test checks that bad input yields ERROR nodes while parsing
 * goes on to the following lines.
 */
package com.jetbrains.cython.parser;

import com.intellij.lang.PsiBuilder;
import com.intellij.psi.tree.IElementType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CythonParserTest {
  // the printed tree without its tokens, on one line: TYPE(CHILD CHILD(...))
  private static String parse(String text) {
    String tree = new CythonParser().parse(new IElementType("FILE"), new PsiBuilder(new CythonLexer(), text)).toString();
    StringBuilder out = new StringBuilder();
    int depth = 0;
    // Drops every line that is a quoted token leaf, keeping composite types and ERROR lines.
    for (String line : tree.replaceAll("(?m)^ *'.*'\n", "").split("\n")) {
      // The printout indents two spaces per level, so four leading spaces give depth 2.
      int indent = line.indexOf(line.trim()) / 2;
      // Trace for "FILE", "  A", "    B", "  C": FILE becomes " FILE", A opens "(A", B opens "(B",
      // and C at depth 1 closes one level with ") C"; the closing step below then adds ")", giving
      // "FILE(A(B) C)" after the trim.
      out.append(indent > depth ? "(" : ")".repeat(depth - indent) + " ").append(line.trim());
      depth = indent;
    }
    // Closes every level still open and trims the space placed before the first line.
    return out.append(")".repeat(depth)).toString().trim();
  }

  @Test
  public void declarations() {
    // Each source line maps to one top-level node; for example, "cdef unsigned x, *y," gives a
    // VARIABLE_LIST with a TYPE_DECL and two VARIABLEs, with no ERROR for the trailing comma.
    assertEquals("FILE(Cython:VARIABLE_LIST(Cython:TYPE_DECL Cython:VARIABLE(Cython:NAME_DECL) "
      + "Cython:VARIABLE(Cython:NAME_DECL)) Cython:FUNCTION_DECLARATION(Cython:TYPE_DECL Cython:NAME_DECL "
      + "PARAMETER_LIST(NAMED_PARAMETER(Cython:NAME_DECL) NAMED_PARAMETER(Cython:TYPE_DECL Cython:NAME_DECL)) "
      + "PREFIX_EXPRESSION(NUMERIC_LITERAL_EXPRESSION) STATEMENT_LIST(PASS_STATEMENT)) "
      + "Cython:CLASS_DECLARATION(Cython:NAME_DECL ARGUMENT_LIST(Cython:REFERENCE_EXPRESSION) "
      + "STATEMENT_LIST(PASS_STATEMENT)) Cython:TYPEDEF_STATEMENT(Cython:STRUCT_OR_UNION_DECLARATION(Cython:NAME_DECL "
      + "STRING_LITERAL_EXPRESSION STATEMENT_LIST(Cython:VARIABLE_LIST(Cython:TYPE_DECL "
      + "Cython:VARIABLE(Cython:NAME_DECL))))) "
      + "Cython:ENUM_DECLARATION(Cython:VARIABLE_LIST(Cython:VARIABLE(Cython:NAME_DECL) "
      + "Cython:VARIABLE(Cython:NAME_DECL))) Cython:CDEF_BLOCK(STRING_LITERAL_EXPRESSION STRING_LITERAL_EXPRESSION "
      + "STATEMENT_LIST(Cython:CLASS_DECLARATION(Cython:NAME_DECL PARAMETER_LIST ARGUMENT_LIST "
      + "STATEMENT_LIST(Cython:FUNCTION_DECLARATION(Cython:TYPE_DECL Cython:NAME_DECL "
      + "PARAMETER_LIST(NAMED_PARAMETER(Cython:TYPE_DECL)) STATEMENT_LIST))))))", parse("""
      cdef unsigned x, *y,
      cdef inline long long f(int, char *s) except -1 nogil:
          pass
      cdef class m.C(B) [object CObj]:
          pass
      ctypedef packed struct P "c_P":
          char c
      cdef enum: ONE, TWO
      cdef extern from "h.h" namespace "ns" nogil:
          cppclass V[T]:
              T get(vector[int])
      """));
  }

  @Test
  public void statements() {
    // "for i from 0 <= i < n by 2" gives one target, a nested comparison chain and the step 2 as a
    // numeric literal.
    assertEquals("FILE(Cython:CIMPORT_STATEMENT(Cython:CIMPORT_ELEMENT(Cython:REFERENCE_EXPRESSION(Cython:REFERENCE_EXPRESSION) "
      + "TARGET_EXPRESSION)) Cython:FROM_CIMPORT_STATEMENT(Cython:REFERENCE_EXPRESSION Cython:STAR_CIMPORT_ELEMENT) "
      + "Cython:INCLUDE_STATEMENT(STRING_LITERAL_EXPRESSION) Cython:MACRO_DEF_STATEMENT(TARGET_EXPRESSION "
      + "NUMERIC_LITERAL_EXPRESSION) Cython:MACRO_IF_STATEMENT(IF_PART_IF(Cython:REFERENCE_EXPRESSION "
      + "STATEMENT_LIST(PASS_STATEMENT)) ELSE_PART(STATEMENT_LIST(PASS_STATEMENT))) "
      + "FOR_STATEMENT(Cython:FOR_PART(TARGET_EXPRESSION "
      + "BINARY_EXPRESSION(BINARY_EXPRESSION(NUMERIC_LITERAL_EXPRESSION Cython:REFERENCE_EXPRESSION) "
      + "Cython:REFERENCE_EXPRESSION) NUMERIC_LITERAL_EXPRESSION "
      + "STATEMENT_LIST(EXPRESSION_STATEMENT(CALL_EXPRESSION(Cython:REFERENCE_EXPRESSION "
      + "ARGUMENT_LIST(Cython:REFERENCE_EXPRESSION)))))))", parse("""
      cimport a.b as c
      from a cimport *
      include "f.pxi"
      DEF N = 3
      IF N:
          pass
      ELSE:
          pass
      for i from 0 <= i < n by 2:
          f(i)
      """));
  }

  @Test
  public void errorsLeaveNodesAndParsingGoesOn() {
    // Each malformed line leaves its own node holding ERROR messages, and the final "x = 1" still
    // parses as an ASSIGNMENT_STATEMENT.
    assertEquals("FILE(Cython:STRUCT_OR_UNION_DECLARATION(ERROR: identifier expected STATEMENT_LIST(PASS_STATEMENT)) "
      + "Cython:FUNCTION_DECLARATION(Cython:TYPE_DECL Cython:NAME_DECL PARAMETER_LIST STATEMENT_LIST(ERROR: indent "
      + "expected)) Cython:CDEF_BLOCK(Cython:TYPE_DECL Cython:NAME_DECL ERROR: '(' expected "
      + "STATEMENT_LIST(PASS_STATEMENT)) Cython:STRUCT_OR_UNION_DECLARATION(ERROR: 'struct' expected ERROR: "
      + "identifier expected) FOR_STATEMENT(FOR_PART(TARGET_EXPRESSION ERROR: 'in' or 'from' expected ERROR: ':' "
      + "expected STATEMENT_LIST(EXPRESSION_STATEMENT(Cython:REFERENCE_EXPRESSION ERROR: end of statement "
      + "expected)))) ASSIGNMENT_STATEMENT(Cython:REFERENCE_EXPRESSION NUMERIC_LITERAL_EXPRESSION))", parse("""
      cdef struct:
          pass
      cdef int f():
      cdef int v:
          pass
      cdef packed S
      for i to 3: pass
      x = 1
      """));
  }
}
