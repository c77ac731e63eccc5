/*
 * Lexes and parses the Cython file named by args[0] under a CYTHON_FILE root and prints the
 * resulting tree.
 */
package com.jetbrains.cython.parser;

import com.intellij.lang.PsiBuilder;
import com.intellij.psi.tree.IElementType;

import java.nio.file.Files;
import java.nio.file.Path;

public class ParseFile {
  public static void main(String[] args) throws Exception {
    PsiBuilder builder = new PsiBuilder(new CythonLexer(), Files.readString(Path.of(args[0])));
    System.out.print(new CythonParser().parse(new IElementType("CYTHON_FILE"), builder));
  }
}
