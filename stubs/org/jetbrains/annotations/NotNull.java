// Stands in for the host's annotation of the same name.
package org.jetbrains.annotations;

public @interface NotNull {
}
