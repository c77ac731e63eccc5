package com.jetbrains.mako.editor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MakoCommenterTest {
  @Test
  public void commentsUncommentsAndWraps() {
    List<String> lines = new ArrayList<>(Arrays.asList("a", "## b", "c"));
    CommentAction.comment(new MakoCommenter(), lines, 0, 1, false);
    assertEquals(Arrays.asList("## a", "## ## b", "c"), lines);
    CommentAction.comment(new MakoCommenter(), lines, 0, 1, false);
    assertEquals(Arrays.asList("a", "## b", "c"), lines);
    CommentAction.comment(new MakoCommenter(), lines, 1, 2, true);
    assertEquals(Arrays.asList("a", "<%doc>", "## b", "c", "</%doc>"), lines);
  }
}
