// Stands in for the host's dotted name.
package com.intellij.psi.util;

public record QualifiedName(String dotted) {
  public static QualifiedName fromDottedString(String dotted) {
    return new QualifiedName(dotted);
  }
}
