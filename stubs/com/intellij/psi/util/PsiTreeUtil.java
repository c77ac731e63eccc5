// Stands in for the host's PSI tree helpers.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;

import java.lang.reflect.Array;
import java.util.List;
import java.util.stream.Stream;

public class PsiTreeUtil {
  public static <T extends PsiElement> T[] getChildrenOfType(PsiElement e, Class<T> c) {
    List<T> list = getChildrenOfTypeAsList(e, c);
    return list.isEmpty() ? null : list.toArray((T[])Array.newInstance(c, 0));
  }

  public static <T extends PsiElement> List<T> getChildrenOfTypeAsList(PsiElement e, Class<T> c) {
    return Stream.of(e.getChildren()).filter(c::isInstance).map(c::cast).toList();
  }

  public static <T extends PsiElement> T getParentOfType(PsiElement e, Class<T> c) {
    PsiElement p = e.getParent();
    return p == null || c.isInstance(p) ? c.cast(p) : getParentOfType(p, c);
  }
}
