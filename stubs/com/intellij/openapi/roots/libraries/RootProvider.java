// Stands in for the host's root provider: its library tells the listeners of a new root.
package com.intellij.openapi.roots.libraries;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class RootProvider {
  final List<Consumer<RootProvider>> listeners = new ArrayList<>();

  /**
   * parent is ignored; the host's removes the listener on disposal.
   */
  public void addRootSetChangedListener(Consumer<RootProvider> listener, Disposable parent) { listeners.add(listener); }
}
