// Stands in for the host Python plug-in's lexer: tokens, statement breaks, indents and dedents.
package com.jetbrains.python.lexer;

import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.PyTokenTypes;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PythonIndentingLexer {
  private static final Pattern TOKEN = Pattern.compile(
    "(?<skip>[ \\t\\f]+|\\\\\\r?\\n|#.*)|(?<newline>\\r?\\n)" +
    "|(?<string>[rRbBuUfF]{0,2}(\"\"\"[\\s\\S]*?\"\"\"|'''[\\s\\S]*?'''|\"(\\\\.|[^\"\\\\\\n])*\"|'(\\\\.|[^'\\\\\\n])*'))" +
    "|(?<name>[A-Za-z_]\\w*)|(?<number>(\\d|\\.\\d)([eE][-+]|[\\w.])*)|\\*\\*|//|<<|>>|[<>=!]=|[-+*/%&|^~<>()\\[\\],:.=]");

  private List<IElementType> myTypes;
  private List<String> myTexts;

  /**
   * Fills two parallel lists in one pass, unlike the plug-in's start-and-advance lexer, and drops
   * spaces, line breaks and comments, which that lexer returns as tokens.
   */
  public void tokenize(CharSequence text, List<IElementType> types, List<String> texts) {
    myTypes = types;
    myTexts = texts;
    Deque<Integer> indents = new ArrayDeque<>();
    indents.push(0);
    int depth = 0;
    boolean lineStart = true;
    Matcher matcher = TOKEN.matcher(text);
    int pos = 0;
    while (pos < text.length()) {
      if (lineStart && depth == 0) {
        int end = pos;
        while (end < text.length() && (text.charAt(end) == ' ' || text.charAt(end) == '\t')) {
          end++;
        }
        if (end < text.length() && "\r\n#".indexOf(text.charAt(end)) < 0) {
          lineStart = false;
          while (end - pos < indents.peek()) {
            indents.pop();
            add(PyTokenTypes.DEDENT, "");
          }
          if (end - pos > indents.peek()) {
            indents.push(end - pos);
            add(PyTokenTypes.INDENT, "");
          }
        }
      }
      matcher.region(pos, text.length());
      if (!matcher.lookingAt()) {
        add(PyTokenTypes.BAD_CHARACTER, String.valueOf(text.charAt(pos++)));
        continue;
      }
      String token = matcher.group();
      pos = matcher.end();
      if (matcher.group("newline") != null && depth == 0) {
        if (!lineStart) {
          add(PyTokenTypes.STATEMENT_BREAK, "");
        }
        lineStart = true;
      }
      else if (matcher.group("name") != null) {
        IElementType keyword = getKeyword(token);
        add(keyword != null ? keyword : PyTokenTypes.IDENTIFIER, token);
      }
      else if (matcher.group("number") != null) {
        add(token.matches("\\d+") ? PyTokenTypes.INTEGER_LITERAL : PyTokenTypes.FLOAT_LITERAL, token);
      }
      else if (matcher.group("string") != null) {
        add(PyTokenTypes.STRING_LITERAL, token);
      }
      else if (matcher.group("skip") == null && matcher.group("newline") == null) {
        depth = Math.max(0, depth + ("([".contains(token) ? 1 : ")]".contains(token) ? -1 : 0));
        add(PyTokenTypes.OPERATORS.get(token), token);
      }
    }
    if (!lineStart) {
      add(PyTokenTypes.STATEMENT_BREAK, "");
    }
    while (indents.pop() > 0) {
      add(PyTokenTypes.DEDENT, "");
    }
  }

  protected IElementType getKeyword(String word) {
    return PyTokenTypes.KEYWORDS.get(word);
  }

  private void add(IElementType type, String text) {
    myTypes.add(type);
    myTexts.add(text);
  }
}
