// Stands in for the host's root provider: its library tells the listeners when its roots change.
package com.intellij.openapi.roots.libraries;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RootProvider {
  final List<RootSetChangedListener> listeners = new ArrayList<>();

  public void addRootSetChangedListener(RootSetChangedListener listener, Disposable parent) {
    listeners.add(listener);
  }

  public interface RootSetChangedListener {
    void rootSetChanged(RootProvider wrapper);
  }
}
