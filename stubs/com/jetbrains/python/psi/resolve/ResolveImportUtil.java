// Stands in for the host's import resolver: module a.b is the project's a/b.py.
package com.jetbrains.python.psi.resolve;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.QualifiedName;

import java.util.List;

public class ResolveImportUtil {
  public static List<PsiElement> resolveModule(QualifiedName name, PsiFile file, boolean absolute, int level) {
    // absolute and level are ignored here, unlike the host, which resolves relative imports.
    PsiFile f = file.getProject().getFiles().get(name.dotted().replace('.', '/') + ".py");
    return f == null ? List.of() : List.of(f);
  }
}
