// Stands in for the host Python plug-in's element types.
package com.jetbrains.python;

import com.jetbrains.python.psi.PyElementType;
import com.jetbrains.python.psi.PyStubElementType;

public interface PyElementTypes {
  PyElementType STATEMENT_LIST = new PyElementType("STATEMENT_LIST");
  PyElementType EXPRESSION_STATEMENT = new PyElementType("EXPRESSION_STATEMENT");
  PyElementType ASSIGNMENT_STATEMENT = new PyElementType("ASSIGNMENT_STATEMENT");
  PyElementType PASS_STATEMENT = new PyElementType("PASS_STATEMENT");
  PyElementType RETURN_STATEMENT = new PyElementType("RETURN_STATEMENT");
  PyElementType BREAK_STATEMENT = new PyElementType("BREAK_STATEMENT");
  PyElementType CONTINUE_STATEMENT = new PyElementType("CONTINUE_STATEMENT");
  PyElementType IF_STATEMENT = new PyElementType("IF_STATEMENT"), IF_PART_IF = new PyElementType("IF_PART_IF");
  PyElementType IF_PART_ELIF = new PyElementType("IF_PART_ELIF"), ELSE_PART = new PyElementType("ELSE_PART");
  PyElementType WHILE_STATEMENT = new PyElementType("WHILE_STATEMENT");
  PyElementType FOR_STATEMENT = new PyElementType("FOR_STATEMENT"), FOR_PART = new PyElementType("FOR_PART");
  /**
   * A plain element type in this stub; in the Python plug-in, function and class declarations, and
   * target expressions, use stub element types.
   */
  PyElementType FUNCTION_DECLARATION = new PyElementType("FUNCTION_DECLARATION");
  PyElementType CLASS_DECLARATION = new PyElementType("CLASS_DECLARATION");
  PyElementType PARAMETER_LIST = new PyElementType("PARAMETER_LIST");
  PyElementType NAMED_PARAMETER = new PyElementType("NAMED_PARAMETER");
  PyElementType ARGUMENT_LIST = new PyElementType("ARGUMENT_LIST");
  PyElementType IMPORT_STATEMENT = new PyElementType("IMPORT_STATEMENT");
  PyStubElementType FROM_IMPORT_STATEMENT = new PyStubElementType("FROM_IMPORT_STATEMENT");
  PyStubElementType IMPORT_ELEMENT = new PyStubElementType("IMPORT_ELEMENT");
  PyElementType STAR_IMPORT_ELEMENT = new PyElementType("STAR_IMPORT_ELEMENT");
  PyElementType REFERENCE_EXPRESSION = new PyElementType("REFERENCE_EXPRESSION");
  PyElementType TARGET_EXPRESSION = new PyElementType("TARGET_EXPRESSION");
  PyElementType NUMERIC_LITERAL_EXPRESSION = new PyElementType("NUMERIC_LITERAL_EXPRESSION");
  PyElementType STRING_LITERAL_EXPRESSION = new PyElementType("STRING_LITERAL_EXPRESSION");
  PyElementType PARENTHESIZED_EXPRESSION = new PyElementType("PARENTHESIZED_EXPRESSION");
  PyElementType LIST_LITERAL_EXPRESSION = new PyElementType("LIST_LITERAL_EXPRESSION");
  PyElementType CALL_EXPRESSION = new PyElementType("CALL_EXPRESSION");
  PyElementType SUBSCRIPTION_EXPRESSION = new PyElementType("SUBSCRIPTION_EXPRESSION");
  PyElementType BINARY_EXPRESSION = new PyElementType("BINARY_EXPRESSION");
  PyElementType PREFIX_EXPRESSION = new PyElementType("PREFIX_EXPRESSION");
}
