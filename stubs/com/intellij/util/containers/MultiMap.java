// Stands in for the host's map of keys to value lists, in insertion order.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

public class MultiMap<K, V> extends LinkedHashMap<K, Collection<V>> {
  public void putValue(K key, V value) {
    computeIfAbsent(key, k -> new ArrayList<>()).add(value);
  }

  public void putAllValues(MultiMap<K, V> other) {
    other.forEach((k, values) -> values.forEach(v -> putValue(k, v)));
  }
}
