// Stands in for the host Python plug-in's parsing scope.
package com.jetbrains.python.parsing;

public class ParsingScope {
}
