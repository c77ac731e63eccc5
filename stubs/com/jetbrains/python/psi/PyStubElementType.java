// Stands in for the host Python plug-in's element type of elements with stubs.
package com.jetbrains.python.psi;

public class PyStubElementType extends PyElementType {
  public PyStubElementType(String debugName) {
    super(debugName);
  }
}
