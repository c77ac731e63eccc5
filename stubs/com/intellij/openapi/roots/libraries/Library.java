// Stands in for the host's library: a name and its roots by kind.
package com.intellij.openapi.roots.libraries;

import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class Library extends RootProvider {
  String name;
  private final Map<OrderRootType, List<VirtualFile>> roots = new HashMap<>();

  Library(String name) { this.name = name; }

  public String getName() { return name; }

  public VirtualFile[] getFiles(OrderRootType type) {
    return roots.getOrDefault(type, List.of()).toArray(new VirtualFile[0]);
  }

  public String[] getUrls(OrderRootType type) {
    return Stream.of(getFiles(type)).map(file -> file.path().toUri().toString()).toArray(String[]::new);
  }

  public RootProvider getRootProvider() { return this; }

  /**
   * Notifies at once; the host's library changes roots only through a committed modifiable model.
   */
  public void addRoot(VirtualFile file, OrderRootType type) {
    roots.computeIfAbsent(type, key -> new ArrayList<>()).add(file);
    listeners.forEach(listener -> listener.accept(this));
  }
}
