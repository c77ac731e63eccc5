/*
 * Fills a list from the catalog text at the cdn.url system property, read as whitespace-separated
 * triples of name, version and file.
 */
package com.intellij.webcore.libraries.ui.download;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.webcore.libraries.LangScriptingContextProvider;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Scanner;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;

/** Lists the CDN catalog at -Dcdn.url: "name version file" lines, the files beside it. */
public class DownloadWebLibraryDialog extends DialogWrapper {
  private final JList<DownloadableFileSetDescriptionWithUrl> list;

  public DownloadWebLibraryDialog(Project project, LangScriptingContextProvider provider) {
    super(null);
    var libraries = new Vector<DownloadableFileSetDescriptionWithUrl>();
    try {
      var catalog = new URL(System.getProperty("cdn.url"));
      try (var in = new Scanner(catalog.openStream())) {
        while (in.hasNext()) libraries.add(new DownloadableFileSetDescriptionWithUrl(in.next(), in.next(), new URL(catalog, in.next())));
      }
    }
    catch (IOException e) {
      // A reading failure surfaces as an unchecked exception from the constructor, so no dialog is
      // built.
      throw new UncheckedIOException(e);
    }
    list = new JList<>(libraries);
    setTitle("Download " + provider.getLanguage().getDisplayName() + " Library");
    init();
  }

  @Override
  protected JComponent createCenterPanel() { return new JScrollPane(list); }

  /**
   * Null when nothing is selected.
   */
  public DownloadableFileSetDescriptionWithUrl getSelection() { return list.getSelectedValue(); }
}
