// Stands in for the host's disposable.
package com.intellij.openapi;

public interface Disposable {
}
