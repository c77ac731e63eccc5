/*
 * Builds one template page, plus a Mako file and a Python module, in a stub project, then checks
 * how references in the page resolve and which functions its namespaces offer. Results print as
 * "name file:line".
 */
package com.jetbrains.mako;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.jetbrains.mako.parser.MakoParser;
import com.jetbrains.python.psi.PyFile;

import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MakoUtilTest {
  private final Project project = new Project("t", null);
  private final PsiFile page = MakoParser.parse(project, "p.mako", """
    <%namespace name="l" file="l.mako"/>
    <%namespace name="h" module="pkg.h"/><%namespace name="t" module="pkg.h" import="up"/>
    <%namespace name="u"><%def name="st()"></%def></%namespace>
    <%def name="top()"><%def name="in()"></%def>
    % for a, b in xs:
    % if a:
    ${in()} ${b}
    % endif
    % endfor
    </%def>
    ${top()} ${l.sh()} ${h.up()} ${up()} ${u.st()} ${no()}""");

  {
    project.getFiles().put("l.mako", MakoParser.parse(project, "l.mako", "<%def name=\"sh()\"></%def>"));
    // Registered under pkg/h.py, the path form of module pkg.h, which namespaces h and t name.
    project.getFiles().put("pkg/h.py", new PyFile(project, "h.py", "def up(s): pass\ndef p(s): pass"));
  }

  @Test
  public void resolvesCalls() {
    assertEquals("""
      in p.mako:7 -> [in p.mako:4]
      b p.mako:7 -> [b p.mako:5]
      top p.mako:11 -> [top p.mako:4]
      l.sh p.mako:11 -> [sh l.mako:1]
      h.up p.mako:11 -> [up h.py:1]
      up p.mako:11 -> [up h.py:1]
      u.st p.mako:11 -> [st p.mako:3]
      no p.mako:11 -> []
      """, ResolveAction.resolve(page));
  }

  @Test
  public void listsCallableFunctions() {
    assertEquals("{top=[top p.mako:4], l.sh=[sh l.mako:1], h.up=[up h.py:1], h.p=[p h.py:2], up=[up h.py:1], "
      + "u.st=[st p.mako:3]}", MakoUtil.getAvailableFunctions(page).toString());
    // Imported names use the tag form with a colon, as in <%l:sh/>, and t contributes only its
    // imported up.
    assertEquals("{l:sh=[sh l.mako:1], h:up=[up h.py:1], h:p=[p h.py:2], up=[up h.py:1], u:st=[st p.mako:3]}",
      MakoUtil.getAvailableImportedFunctions(page, true).toString());
    assertEquals(Set.of("self", "parent", "local", "next"), MakoUtil.getDefaultNamespaces());
  }

  @Test
  public void listsOneNamespace() {
    assertEquals("{up=[up h.py:1], p=[p h.py:2]}{st=[st p.mako:3]}",
      "" + MakoUtil.getFunctionsFromNamespace(page, "h") + MakoUtil.getFunctionsFromNamespace(page, "u"));
  }
}
