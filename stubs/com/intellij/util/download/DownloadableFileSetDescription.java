// Stands in for the host's downloadable file set.
package com.intellij.util.download;

public interface DownloadableFileSetDescription {
  String getName();

  String getVersionString();
}
