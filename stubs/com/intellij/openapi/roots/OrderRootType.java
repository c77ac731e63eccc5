// Stands in for the host's kinds of library roots.
package com.intellij.openapi.roots;

public enum OrderRootType {
  SOURCES, CLASSES, DOCUMENTATION
}
