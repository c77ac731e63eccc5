/*
 * Defines the node types of the Cython syntax tree, each created once here with a Cython: prefix
 * on its debug name. Parsers mark nodes with these shared instances.
 */
package com.jetbrains.cython.psi.elementTypes;

import com.jetbrains.python.psi.PyElementType;
import com.jetbrains.python.psi.PyStubElementType;

public interface CythonElementTypes {
  PyElementType REFERENCE_EXPRESSION = new PyElementType("Cython:REFERENCE_EXPRESSION");
  /**
   * CythonDeclParsing makes TYPE_DECL span a base type with its qualifiers, dotted name and
   * bracket arguments, e.g. unsigned long or vector[int]. NAME_DECL wraps the single identifier of
   * a declarator.
   */
  PyElementType NAME_DECL = new PyElementType("Cython:NAME_DECL"), TYPE_DECL = new PyElementType("Cython:TYPE_DECL");
  PyElementType VARIABLE = new PyElementType("Cython:VARIABLE");
  PyElementType VARIABLE_LIST = new PyElementType("Cython:VARIABLE_LIST");
  PyElementType FUNCTION_DECLARATION = new PyElementType("Cython:FUNCTION_DECLARATION");
  PyElementType CLASS_DECLARATION = new PyElementType("Cython:CLASS_DECLARATION");
  PyElementType STRUCT_OR_UNION_DECLARATION = new PyElementType("Cython:STRUCT_OR_UNION_DECLARATION");
  PyElementType ENUM_DECLARATION = new PyElementType("Cython:ENUM_DECLARATION");
  PyElementType FUSED_TYPE_DECLARATION = new PyElementType("Cython:FUSED_TYPE_DECLARATION");
  PyElementType PROPERTY_DECLARATION = new PyElementType("Cython:PROPERTY_DECLARATION");
  PyElementType TYPEDEF_STATEMENT = new PyElementType("Cython:TYPEDEF_STATEMENT");
  PyElementType CDEF_BLOCK = new PyElementType("Cython:CDEF_BLOCK");
  PyElementType INCLUDE_STATEMENT = new PyElementType("Cython:INCLUDE_STATEMENT");
  PyElementType MACRO_DEF_STATEMENT = new PyElementType("Cython:MACRO_DEF_STATEMENT");
  PyElementType MACRO_IF_STATEMENT = new PyElementType("Cython:MACRO_IF_STATEMENT");
  PyElementType FOR_PART = new PyElementType("Cython:FOR_PART");
  PyElementType CIMPORT_STATEMENT = new PyElementType("Cython:CIMPORT_STATEMENT");
  /**
   * Unlike the others, these two are built as PyStubElementType rather than plain PyElementType.
   */
  PyStubElementType FROM_CIMPORT_STATEMENT = new PyStubElementType("Cython:FROM_CIMPORT_STATEMENT");
  PyStubElementType CIMPORT_ELEMENT = new PyStubElementType("Cython:CIMPORT_ELEMENT");
  PyElementType STAR_CIMPORT_ELEMENT = new PyElementType("Cython:STAR_CIMPORT_ELEMENT");
}
