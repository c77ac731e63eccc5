/*
 * Comments or uncomments an inclusive range of lines, given 1-based on the command line, with the
 * Mako commenter and prints the result.
 */
package com.jetbrains.mako.editor;

import com.intellij.lang.Commenter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** The host's comment action: FILE FROM TO [--block] prints the file with those lines (un)commented or wrapped. */
public class CommentAction {
  public static void main(String[] args) throws Exception {
    List<String> lines = Files.readAllLines(Path.of(args[0]));
    boolean block = args.length > 3 && "--block".equals(args[3]);
    comment(new MakoCommenter(), lines, Integer.parseInt(args[1]) - 1, Integer.parseInt(args[2]) - 1, block);
    lines.forEach(System.out::println);
  }

  static void comment(Commenter commenter, List<String> lines, int from, int to, boolean block) {
    if (block) {
      // The suffix goes in first, below the last line, so the index of the first line is still
      // right when the prefix is inserted above it.
      lines.add(to + 1, commenter.getBlockCommentSuffix());
      lines.add(from, commenter.getBlockCommentPrefix());
      return;
    }
    String prefix = commenter.getLineCommentPrefix();
    // Lines are uncommented only when every one starts with the prefix; a single plain line makes
    // all of them get a prefix, even those already commented.
    boolean all = true;
    for (int i = from; i <= to; i++) {
      all &= lines.get(i).startsWith(prefix);
    }
    for (int i = from; i <= to; i++) {
      lines.set(i, all ? lines.get(i).substring(prefix.length()) : prefix + lines.get(i));
    }
  }
}
