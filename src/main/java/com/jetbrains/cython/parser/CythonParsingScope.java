/*
 * A parsing scope carrying a cdef flag; withCdef returns a new scope with that flag and leaves the
 * receiver unchanged.
 */
package com.jetbrains.cython.parser;

import com.jetbrains.python.parsing.ParsingScope;

public class CythonParsingScope extends ParsingScope {
  private boolean myCdef;

  public boolean isCdef() {
    return myCdef;
  }

  public CythonParsingScope withCdef(boolean cdef) {
    CythonParsingScope result = new CythonParsingScope();
    result.myCdef = cdef;
    return result;
  }
}
