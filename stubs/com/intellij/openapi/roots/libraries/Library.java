// Stands in for the host's library: a name and its roots by kind.
package com.intellij.openapi.roots.libraries;

import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class Library {
  String name;
  private final Map<OrderRootType, List<VirtualFile>> roots = new EnumMap<>(OrderRootType.class);
  private final RootProvider rootProvider = new RootProvider();

  Library(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public VirtualFile[] getFiles(OrderRootType type) {
    return roots.getOrDefault(type, List.of()).toArray(new VirtualFile[0]);
  }

  public String[] getUrls(OrderRootType type) {
    return roots.getOrDefault(type, List.of()).stream().map(file -> file.path().toUri().toString()).toArray(String[]::new);
  }

  public RootProvider getRootProvider() {
    return rootProvider;
  }

  public void addRoot(VirtualFile file, OrderRootType type) {
    roots.computeIfAbsent(type, t -> new ArrayList<>()).add(file);
    rootProvider.listeners.forEach(listener -> listener.rootSetChanged(rootProvider));
  }
}
