/*
 * Loads every Python, Mako and HTML file under the folder in args[0] into a project, keyed by its
 * path relative to that folder. For each template it then prints every reference with the elements
 * that reference resolves to. Any second argument also prints the functions a template can call,
 * the imported ones, those of each namespace it declares, and the default namespaces.
 */
package com.jetbrains.mako;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.mako.parser.MakoParser;
import com.jetbrains.mako.parser.MakoParser.Reference;
import com.jetbrains.mako.psi.impl.MakoNamespace;
import com.jetbrains.python.psi.PyFile;

import java.nio.file.Files;
import java.nio.file.Path;

// The host's part: resolves the references in a folder's templates; --list adds what they can call.
public class ResolveAction {
  public static void main(String[] args) throws Exception {
    Path dir = Path.of(args[0]);
    Project project = new Project(dir.getFileName().toString(), dir);
    // Sorting makes the walk visit paths in a fixed order; files with other extensions are
    // skipped.
    for (Path p : Files.walk(dir).sorted().toList()) {
      String name = p.getFileName().toString();
      PsiFile file = name.endsWith(".py") ? new PyFile(project, name, Files.readString(p))
        : name.matches(".*\\.(mako|html)") ? MakoParser.parse(project, name, Files.readString(p)) : null;
      if (file != null) {
        project.getFiles().put(project.getBasePath().relativize(p).toString(), file);
      }
    }
    for (PsiFile file : project.getFiles().values()) {
      if (!(file instanceof PyFile)) {
        System.out.println("== " + project.getName() + "/" + file.getName());
        System.out.print(resolve(file));
        if (args.length > 1) {
          System.out.println("available: " + MakoUtil.getAvailableFunctions(file));
          System.out.println("imported: " + MakoUtil.getAvailableImportedFunctions(file, true));
          for (MakoNamespace n : PsiTreeUtil.getChildrenOfTypeAsList(file, MakoNamespace.class)) {
            System.out.println(n.getName() + ": " + MakoUtil.getFunctionsFromNamespace(file, n.getName()));
          }
          System.out.println("default namespaces: " + MakoUtil.getDefaultNamespaces());
        }
      }
    }
  }

  /**
   * Walks the tree depth-first, parent before children, and concatenates one line per Reference,
   * giving the reference and then the list of its resolved elements; a tree without references
   * gives an empty string.
   */
  static String resolve(PsiElement e) {
    String found = e instanceof Reference ? e + " -> "
      + MakoUtil.resolveFunctionCall(e).stream().map(r -> r.getElement()).toList() + "\n" : "";
    for (PsiElement child : e.getChildren()) {
      found += resolve(child);
    }
    return found;
  }
}
