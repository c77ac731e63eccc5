/*
 * Supplies Mako's comment markers: "## " for line comments and a doc tag pair for block comments.
 */
package com.jetbrains.mako.editor;

import com.intellij.lang.Commenter;

public class MakoCommenter implements Commenter {
  @Override
  public String getLineCommentPrefix() {
    return "## ";
  }

  @Override
  public String getBlockCommentPrefix() {
    return "<%doc>";
  }

  @Override
  public String getBlockCommentSuffix() {
    return "</%doc>";
  }

  @Override
  public String getCommentedBlockCommentPrefix() {
    // Null gives no markers for block comments already inside a commented region.
    return null;
  }

  @Override
  public String getCommentedBlockCommentSuffix() {
    return null;
  }
}
