// Stands in for the host's disposable: the parent that listeners are registered under.
package com.intellij.openapi;

public interface Disposable {
}
