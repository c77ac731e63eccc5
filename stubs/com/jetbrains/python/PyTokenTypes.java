// Stands in for the host Python plug-in's token types.
package com.jetbrains.python;

import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.jetbrains.python.psi.PyElementType;

import java.util.HashMap;
import java.util.Map;

public interface PyTokenTypes {
  Map<String, IElementType> KEYWORDS = new HashMap<>();
  Map<String, IElementType> OPERATORS = new HashMap<>();

  IElementType IDENTIFIER = new PyElementType("IDENTIFIER"), INTEGER_LITERAL = new PyElementType("INTEGER_LITERAL");
  IElementType FLOAT_LITERAL = new PyElementType("FLOAT_LITERAL");
  IElementType STRING_LITERAL = new PyElementType("STRING_LITERAL");
  IElementType STATEMENT_BREAK = new PyElementType("STATEMENT_BREAK"), INDENT = new PyElementType("INDENT");
  IElementType DEDENT = new PyElementType("DEDENT"), BAD_CHARACTER = new PyElementType("BAD_CHARACTER");

  /**
   * Only these keywords exist here, so try, with, lambda and the rest lex as identifiers, unlike
   * the plug-in, which has token types for them.
   */
  IElementType DEF_KEYWORD = keyword("def"), CLASS_KEYWORD = keyword("class"), IF_KEYWORD = keyword("if");
  IElementType ELIF_KEYWORD = keyword("elif"), ELSE_KEYWORD = keyword("else"), WHILE_KEYWORD = keyword("while");
  IElementType FOR_KEYWORD = keyword("for"), IN_KEYWORD = keyword("in"), FROM_KEYWORD = keyword("from");
  IElementType IMPORT_KEYWORD = keyword("import"), AS_KEYWORD = keyword("as"), PASS_KEYWORD = keyword("pass");
  IElementType RETURN_KEYWORD = keyword("return"), BREAK_KEYWORD = keyword("break");
  IElementType CONTINUE_KEYWORD = keyword("continue"), EXCEPT_KEYWORD = keyword("except");
  IElementType NOT_KEYWORD = keyword("not"), AND_KEYWORD = keyword("and"), OR_KEYWORD = keyword("or");
  IElementType IS_KEYWORD = keyword("is");

  /**
   * No braces, semicolon, "@", "->" or augmented assignment such as "+=" here, unlike the plug-in.
   */
  IElementType LPAR = operator("("), RPAR = operator(")"), LBRACKET = operator("["), RBRACKET = operator("]");
  IElementType COMMA = operator(","), COLON = operator(":"), DOT = operator("."), EQ = operator("=");
  IElementType PLUS = operator("+"), MINUS = operator("-"), MULT = operator("*"), EXP = operator("**");
  IElementType DIV = operator("/"), FLOORDIV = operator("//"), PERC = operator("%"), AND = operator("&");
  IElementType OR = operator("|"), XOR = operator("^"), TILDE = operator("~"), LTLT = operator("<<");
  IElementType GTGT = operator(">>"), LT = operator("<"), GT = operator(">"), LE = operator("<=");
  IElementType GE = operator(">="), EQEQ = operator("=="), NE = operator("!=");

  TokenSet END_OF_STATEMENT = TokenSet.create(STATEMENT_BREAK);

  private static IElementType keyword(String text) {
    IElementType type = new PyElementType(text.toUpperCase() + "_KEYWORD");
    KEYWORDS.put(text, type);
    return type;
  }

  private static IElementType operator(String text) {
    IElementType type = new PyElementType(text);
    OPERATORS.put(text, type);
    return type;
  }
}
