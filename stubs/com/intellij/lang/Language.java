// Stands in for the host's language.
package com.intellij.lang;

public class Language {
  private final String displayName;

  public Language(String displayName) { this.displayName = displayName; }

  public String getDisplayName() { return displayName; }
}
