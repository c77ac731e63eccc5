// Stands in for the host's commenter interface.
package com.intellij.lang;

public interface Commenter {
  String getLineCommentPrefix();

  String getBlockCommentPrefix();

  String getBlockCommentSuffix();

  String getCommentedBlockCommentPrefix();

  String getCommentedBlockCommentSuffix();
}
