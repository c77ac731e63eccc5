/*
 * Builds maps from callable names to the Mako or Python function elements that a template element
 * can reach, and resolves a call's text against them. Local functions come from top-level
 * definitions and from the nearest enclosing function. Imported ones come from namespace tags:
 * defined inline, or loaded from a file found by name in the project or from a resolved Python
 * module, whose top-level Python functions are collected. Keys get a namespace prefix joined by
 * '.' or ':' unless an import list is given or prefixing is turned off. resolveFunctionCall
 * matches the element's text exactly against these keys and against targets in enclosing control
 * blocks.
 */
package com.jetbrains.mako;

import com.google.common.collect.Sets;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiFile;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.search.FilenameIndex;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.QualifiedName;
import com.intellij.util.containers.MultiMap;
import com.jetbrains.mako.psi.impl.MakoControlBlock;
import com.jetbrains.mako.psi.impl.MakoFunction;
import com.jetbrains.mako.psi.impl.MakoNamespace;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyTargetExpression;
import com.jetbrains.python.psi.resolve.ResolveImportUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class MakoUtil {
  /**
   * Private constructor, since only static helpers are offered.
   */
  private MakoUtil() {
  }

  // scan file for functions, include functions from enclosing function
  // (nested functions are in default namespace)
  public static MultiMap<String, PsiElement> getAvailableLocalFunctions(PsiElement e) {
    // A MultiMap keeps every element under a name, so duplicate definitions all survive instead of
    // replacing each other.
    MultiMap<String, PsiElement> result = new MultiMap<String, PsiElement>();
    // getChildrenOfType sees direct children only and returns null when there are none, hence the
    // null check.
    MakoFunction[] functions = PsiTreeUtil.getChildrenOfType(e.getContainingFile(), MakoFunction.class);
    if (functions != null) {
      for (MakoFunction f : functions) {
        result.putValue(f.getName(), f);
      }
    }
    // Only the nearest enclosing function is searched; functions nested in outer enclosing
    // functions are not added.
    MakoFunction parentFunction = PsiTreeUtil.getParentOfType(e, MakoFunction.class);
    if (parentFunction != null) {
      functions = PsiTreeUtil.getChildrenOfType(parentFunction, MakoFunction.class);
      if (functions != null) {
        for (MakoFunction f : functions) {
          result.putValue(f.getName(), f);
        }
      }
    }
    return result;
  }

  // scan file for namespaces and return functions defined in namespace clauses
  public static MultiMap<String, PsiElement> getAvailableImportedFunctions(PsiElement e) {
    return getAvailableImportedFunctions(e, false);
  }

  /**
   * Keys are bare function names, because external functions are fetched with prefix false;
   * namespaceName must not be null, since equals is called on it.
   */
  public static MultiMap<String, PsiElement> getFunctionsFromNamespace(PsiElement element, String namespaceName) {
    MultiMap<String, PsiElement> result = new MultiMap<String, PsiElement>();
    MakoNamespace[] namespaces = PsiTreeUtil.getChildrenOfType(element.getContainingFile(), MakoNamespace.class);
    if (namespaces != null) {
      for (MakoNamespace n : namespaces) {
        if (namespaceName.equals(n.getName())) {
          MakoFunction[] functions = PsiTreeUtil.getChildrenOfType(n, MakoFunction.class);
          if (functions != null) {
            for (MakoFunction f : functions) {
              result.putValue(f.getName(), f);
            }
          }
          // Passing the namespace's import list means only listed external functions are added, or
          // all of them for "*".
          if ((n.getFile() != null) || (n.getModule() != null)) {
            result.putAllValues(functionsFromNamespace(n, n.getImport(), false, element.getProject(), false));
          }
        }
      }
    }
    return result;
  }

  /**
   * colon picks the separator: namespace "h" with function "fmt" gives "h:fmt" instead of "h.fmt".
   */
  public static MultiMap<String, PsiElement> getAvailableImportedFunctions(PsiElement el, boolean colon) {
    MultiMap<String, PsiElement> result = new MultiMap<String, PsiElement>();
    MakoNamespace[] namespaces = PsiTreeUtil.getChildrenOfType(el.getContainingFile(), MakoNamespace.class);
    if (namespaces != null) {
      for (MakoNamespace n : namespaces) {
        MakoFunction[] functions = PsiTreeUtil.getChildrenOfType(n, MakoFunction.class);
        if (functions != null) {
          for (MakoFunction f : functions) {
            if (colon) {
              result.putValue(n.getName() + ":" + f.getName(), f);
            } else {
              result.putValue(n.getName() + "." + f.getName(), f);
            }
          }
        }
        if (n.getFile() != null || n.getModule() != null) {
          // This overload prefixes names, so external functions come back keyed like the inline
          // ones above unless the namespace has an import list.
          result.putAllValues(functionsFromNamespace(n, colon, el.getProject()));
        }
      }
    }
    return result;
  }

  public static MultiMap<String, PsiElement> functionsFromNamespace(MakoNamespace n, boolean colon, Project project) {
    return functionsFromNamespace(n, n.getImport(), colon, project);
  }

  public static MultiMap<String, PsiElement> functionsFromNamespace(MakoNamespace n, @Nullable String importList, boolean colon,
                                                                   Project project) {
    return functionsFromNamespace(n, importList, colon, project, true);
  }

  public static MultiMap<String, PsiElement> functionsFromNamespace(MakoNamespace n, @Nullable String importList, boolean colon,
                                                                   Project project,
                                                                   boolean prefix) {
    MultiMap<String, PsiElement> result = new MultiMap<String, PsiElement>();
    // Without this guard, prefixed keys would start with "null" for an anonymous namespace.
    if (n.getName() == null && importList == null) {
      return result;
    }
    // A file reference takes precedence over a module; every project file with exactly that name
    // contributes its functions.
    if (n.getFile() != null) {
      PsiFile[] files = FilenameIndex.getFilesByName(project, n.getFile(), GlobalSearchScope.projectScope(project));
      for (PsiFile file : files) {
        result.putAllValues(collectFileFunctions(n, file, importList, prefix, colon));
      }
    } else if (n.getModule() != null) {
      // The dotted module name is resolved relative to the namespace's file, and only results that
      // are files are scanned.
      List<PsiElement> imported = ResolveImportUtil.resolveModule(QualifiedName.fromDottedString(n.getModule()),
                                                                  n.getContainingFile(), false, 0);
      for (PsiElement e : imported) {
        if (e instanceof PsiFile) {
          result.putAllValues(collectFileFunctions(n, (PsiFile)e, importList, prefix, colon));
        }
      }
    }
    return result;
  }

  private static MultiMap<String, PsiElement> collectFileFunctions(MakoNamespace n, PsiFile file,
                                                                   String importList,
                                                                   boolean prefix,
                                                                   boolean colon) {
    MultiMap<String, PsiElement> result = new MultiMap<String, PsiElement>();
    // Only top-level Python functions count; methods and nested functions are not direct children
    // of the file.
    PyFunction[] pyFunctions = PsiTreeUtil.getChildrenOfType(file, PyFunction.class);
    if (pyFunctions != null) {
      String ns = n.getName();
      if (importList == null) {
        for (PyFunction f : pyFunctions) {
          String name;
          // With namespace "h" and function "fmt", prefix yields "h.fmt" or "h:fmt" by colon;
          // without prefix the key is just "fmt".
          if (prefix) {
            if (colon) {
              name = ns + ":" + f.getName();
            }
            else {
              name = ns + "." + f.getName();
            }
          }
          else {
            name = f.getName();
          }
          result.putValue(name, f);
        }
      } else {
        for (PyFunction f : pyFunctions) {
          String name = f.getName();
          // With an explicit import list, names are never prefixed; the list is split at commas.
          if ("*".equals(importList) || (name != null && List.of(importList.trim().split("\\s*,\\s*")).contains(name))) {
            result.putValue(name, f);
          }
        }
      }
    }
    return result;
  }

  /**
   * Imported entries are added to the local map, so a name defined both ways keeps every element.
   */
  public static MultiMap<String, PsiElement> getAvailableFunctions(PsiElement element) {
    MultiMap<String, PsiElement> localFunctions = getAvailableLocalFunctions(element);
    MultiMap<String, PsiElement> importedFunctions = getAvailableImportedFunctions(element);
    localFunctions.putAllValues(importedFunctions);
    return localFunctions;
  }

  /**
   * Returns one result per matching element, or an empty list; a match needs the element's full
   * text to equal a key exactly.
   */
  public static List<ResolveResult> resolveFunctionCall(PsiElement element) {
    List<ResolveResult> results = new ArrayList<ResolveResult>();
    // inside a namespace, resolve only against the namespace's functions
    MakoNamespace namespace = PsiTreeUtil.getParentOfType(element, MakoNamespace.class);
    if (namespace != null) {
      // Keys come from the prefixing overload, so here they carry the namespace name and '.'
      // unless the namespace has an import list.
      for (Map.Entry<String, Collection<PsiElement>> e : functionsFromNamespace(namespace, false, element.getProject()).entrySet()) {
        String funcCall = element.getText();
        if (e.getKey().equals(funcCall)) {
          for (PsiElement function : e.getValue()) {
            results.add(new PsiElementResolveResult(function));
          }
        }
      }
      // Returning early means targets of enclosing control blocks are never matched inside a
      // namespace.
      return results;
    } else {
      for (Map.Entry<String, Collection<PsiElement>> e : getAvailableFunctions(element).entrySet()) {
        String funcCall = element.getText();
        if (e.getKey().equals(funcCall)) {
          for (PsiElement function : e.getValue()) {
            results.add(new PsiElementResolveResult(function));
          }
        }
      }
    }
    // Names bound by target expressions in enclosing control blocks also resolve when their text
    // equals the call's text.
    for (PsiElement s : elementsFromControl(element)) {
      if (s.getText().equals(element.getText())) {
        results.add(new PsiElementResolveResult(s));
      }
    }
    return results;
  }

  public static List<PyTargetExpression> elementsFromControl(PsiElement element) {
    List<PyTargetExpression> result = new ArrayList<PyTargetExpression>();
    MakoControlBlock controlBlock = PsiTreeUtil.getParentOfType(element, MakoControlBlock.class);
    // Walks outward through every enclosing control block, innermost first, taking only each
    // block's direct-child targets.
    while (controlBlock != null) {
      result.addAll(PsiTreeUtil.getChildrenOfTypeAsList(controlBlock, PyTargetExpression.class));
      controlBlock = PsiTreeUtil.getParentOfType(controlBlock, MakoControlBlock.class);
    }
    return result;
  }

  public static Set<String> getDefaultNamespaces() {
    // A new mutable set is built on each call, so a caller's changes do not affect later calls.
    return Sets.newHashSet("self", "parent", "local", "next");
  }
}
