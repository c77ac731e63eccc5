package com.intellij.webcore.libraries.ui.download;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.webcore.libraries.LangScriptingContextProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Objects;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;

/** The CDN catalog -Dcdn.url names: "name version file" lines (# a comment), the files beside it. */
public class DownloadWebLibraryDialog extends DialogWrapper {
  private final JList<DownloadableFileSetDescriptionWithUrl> list = new JList<>();

  public DownloadWebLibraryDialog(Project project, LangScriptingContextProvider provider) {
    super(null);
    Vector<DownloadableFileSetDescriptionWithUrl> libraries = new Vector<>();
    try {
      URL catalog = new URL(Objects.requireNonNull(System.getProperty("cdn.url"), "-Dcdn.url is not set"));
      try (InputStream in = catalog.openStream()) {
        for (String line : new String(in.readAllBytes()).split("\n")) {
          String[] fields = line.split(" ");
          if (!line.startsWith("#")) {
            libraries.add(new DownloadableFileSetDescriptionWithUrl(fields[0], fields[1], new URL(catalog, fields[2])));
          }
        }
      }
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    list.setListData(libraries);
    setTitle("Download " + provider.getLanguage().getDisplayName() + " Library");
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JScrollPane(list);
  }

  public DownloadableFileSetDescriptionWithUrl getSelection() {
    return list.getSelectedValue();
  }
}
