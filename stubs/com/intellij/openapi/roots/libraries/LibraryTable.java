// Stands in for the host's project library table.
package com.intellij.openapi.roots.libraries;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.List;

public class LibraryTable {
  private final List<Library> libraries = new ArrayList<>();
  private final List<Listener> listeners = new ArrayList<>();

  public List<Library> getLibraries() { return libraries; }

  public Library createLibrary(String name) {
    var library = new Library(name);
    libraries.add(library);
    listeners.forEach(listener -> listener.afterLibraryAdded(library));
    return library;
  }

  public void renameLibrary(Library library, String name) {
    library.name = name;
    listeners.forEach(listener -> listener.afterLibraryRenamed(library));
  }

  public void removeLibrary(Library library) {
    libraries.remove(library);
    listeners.forEach(listener -> listener.afterLibraryRemoved(library));
  }

  /**
   * The parent is ignored and the listener is never removed; the host drops it when the parent is
   * disposed.
   */
  public void addListener(Listener listener, Disposable parent) { listeners.add(listener); }

  public interface Listener {
    void afterLibraryAdded(Library newLibrary);

    void afterLibraryRenamed(Library library);

    void afterLibraryRemoved(Library library);
  }
}
