/*
 * Declares Cython's extra keyword token types and registers each in KEYWORDS under its exact
 * spelling, which the lexer consults first.
 */
package com.jetbrains.cython.parser;

import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.psi.PyElementType;

import java.util.HashMap;
import java.util.Map;

public interface CythonTokenTypes {
  /**
   * Must stay above the constants: interface fields initialise in textual order, and keyword()
   * writes into this map.
   */
  Map<String, IElementType> KEYWORDS = new HashMap<>();

  IElementType UPPER_DEF_KEYWORD = keyword("DEF");
  IElementType UPPER_IF_KEYWORD = keyword("IF");
  IElementType UPPER_ELIF_KEYWORD = keyword("ELIF");
  IElementType UPPER_ELSE_KEYWORD = keyword("ELSE");
  IElementType CDEF_KEYWORD = keyword("cdef");
  IElementType CPDEF_KEYWORD = keyword("cpdef");
  IElementType CTYPEDEF_KEYWORD = keyword("ctypedef");
  IElementType CIMPORT_KEYWORD = keyword("cimport");
  IElementType INCLUDE_KEYWORD = keyword("include");
  IElementType BY_KEYWORD = keyword("by");

  /**
   * Keys are case-sensitive, so DEF and def differ; the debug name adds a Cython: prefix, e.g.
   * Cython:cdef.
   */
  private static IElementType keyword(String text) {
    IElementType type = new PyElementType("Cython:" + text);
    KEYWORDS.put(text, type);
    return type;
  }
}
