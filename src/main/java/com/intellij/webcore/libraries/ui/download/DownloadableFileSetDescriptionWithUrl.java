/*
 * A catalog entry that downloads its file into the project folder and registers it as a new
 * project library. The list shows it as name and version, and the library name joins the two with
 * a hyphen.
 */
package com.intellij.webcore.libraries.ui.download;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.download.DownloadableFileSetDescription;
import com.intellij.webcore.libraries.LangScriptingContextProvider;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.swing.JOptionPane;

public record DownloadableFileSetDescriptionWithUrl(String name, String version, URL url) implements DownloadableFileSetDescription {
  @Override
  public String getName() { return name; }

  @Override
  public String getVersionString() { return version; }

  @Override
  public String toString() { return name + " " + version; }

  public void downloadLibrary(Project project, LangScriptingContextProvider provider, Component component, Runnable onDone) {
    var libraryName = LangScriptingContextProvider.getIdeLibraryName(this);
    // The file keeps the last segment of the URL path, e.g. a path ending in lodash.js is saved as
    // lodash.js in the base folder, replacing any file already there.
    var file = project.getBasePath().resolve(Path.of(url.getPath()).getFileName());
    try (var in = url.openStream()) {
      Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
    }
    catch (IOException e) {
      // On failure the user sees a message, no library is created and onDone does not run.
      JOptionPane.showMessageDialog(component, "Cannot download " + libraryName + ": " + e.getMessage());
      return;
    }
    project.getLibraryTable().createLibrary(libraryName).addRoot(new VirtualFile(file), OrderRootType.SOURCES);
    onDone.run();
  }
}
