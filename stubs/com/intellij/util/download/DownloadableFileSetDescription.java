// Stands in for the host's description of a downloadable set of files.
package com.intellij.util.download;

public interface DownloadableFileSetDescription {
  String getName();

  String getVersionString();
}
