/*
 * Scans a Mako template with one multiline regex, hanging each match under the current open
 * element, which starts as the file. A def tag, or a namespace tag not ending in "/>", opens a new
 * element. A closing def or namespace tag, or a "% end..." line, returns to the parent but never
 * goes past the file. ${...} bodies and <%x:y tags add Reference leaves, and % for, if and while
 * lines open a control block. Offsets are match starts in the text.
 */
package com.jetbrains.mako.parser;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.jetbrains.mako.psi.impl.MakoControlBlock;
import com.jetbrains.mako.psi.impl.MakoFunction;
import com.jetbrains.mako.psi.impl.MakoNamespace;
import com.jetbrains.python.psi.PyTargetExpression;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Turns a template into a Mako file; no full Mako grammar.
public class MakoParser {
  private static final Pattern TOKEN = Pattern.compile("<%def name=\"(\\w+)[^>]*>|</%(def|namespace)>|<%namespace\\b[^>]*?(/?)>"
    + "|<%(\\w+:[\\w.]+)|\\$\\{([^}]*)}|^\\h*%\\h*(for|if|while|end)(.*)", Pattern.MULTILINE);
  private static final Pattern NAME = Pattern.compile("(?<![\\w.])[A-Za-z_][\\w.]*");

  public static PsiFile parse(Project project, String name, String text) {
    PsiFile file = new PsiFile(project, name, text);
    PsiElement open = file;
    Matcher m = TOKEN.matcher(text);
    while (m.find()) {
      if (m.group(1) != null) {
        open = new MakoFunction(open, m.group(1), m.start());
      }
      else if (m.group(3) != null) {
        PsiElement ns = new MakoNamespace(open, m.group(), m.start());
        open = m.group(3).isEmpty() ? ns : open;
      }
      else if (m.group(4) != null) {
        new Reference(open, m.group(4), m.start());
      }
      else if (m.group(5) != null) {
        for (Matcher n = NAME.matcher(m.group(5).replaceAll("(['\"]).*?\\1", "")); n.find(); ) {
          new Reference(open, n.group(), m.start(5) + n.start());
        }
      }
      else if (m.group(2) != null || m.group(6).equals("end")) {
        open = open == file ? file : open.getParent();
      }
      else {
        open = new MakoControlBlock(open, m.group(), m.start());
        // For "% for a, b in xs:" the part before " in " is " a, b", so a and b become targets; if
        // and while lines scan an empty string and get none.
        for (Matcher t = NAME.matcher(m.group(6).equals("for") ? m.group(7).split("\\sin\\s")[0] : ""); t.find(); ) {
          new PyTargetExpression(open, t.group(), m.start());
        }
      }
    }
    return file;
  }

  // A dotted name in ${...}, or lib:show of <%lib:show/>.
  public static class Reference extends PsiElement {
    Reference(PsiElement parent, String text, int offset) {
      super(parent, text, offset);
    }
  }
}
