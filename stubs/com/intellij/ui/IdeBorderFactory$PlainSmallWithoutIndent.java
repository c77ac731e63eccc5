// Stands in for the host's plain border factory, under the binary name the form imports.
package com.intellij.ui;

public class IdeBorderFactory$PlainSmallWithoutIndent extends IdeBorderFactory {
}
