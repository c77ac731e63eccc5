// Stands in for the host's tree builder: markers over the lexer's tokens, replayed into a tree.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.lexer.PythonIndentingLexer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class PsiBuilder {
  private final List<IElementType> myTypes = new ArrayList<>();
  private final List<String> myTexts = new ArrayList<>();
  // marker starts and ends in the order they were made; an end refers to its start
  private final List<Marker> myEvents = new ArrayList<>();
  private int myIndex;

  public PsiBuilder(PythonIndentingLexer lexer, CharSequence text) {
    lexer.tokenize(text, myTypes, myTexts);
  }

  public boolean eof() {
    return myIndex >= myTypes.size();
  }

  public IElementType getTokenType() {
    return eof() ? null : myTypes.get(myIndex);
  }

  public String getTokenText() {
    return eof() ? null : myTexts.get(myIndex);
  }

  public IElementType lookAhead(int steps) {
    return myIndex + steps < myTypes.size() ? myTypes.get(myIndex + steps) : null;
  }

  public void advanceLexer() {
    if (!eof()) {
      myIndex++;
    }
  }

  public Marker mark() {
    Marker marker = new Marker(myIndex, null);
    myEvents.add(marker);
    return marker;
  }

  public void error(String message) {
    Marker marker = mark();
    marker.myError = message;
    marker.done(ASTNode.ERROR_ELEMENT);
  }

  /**
   * Tokens before the first marker event or after the last, and tokens with empty text, are left
   * out here; the host's builder places every token in the tree.
   */
  public ASTNode getTreeBuilt() {
    Deque<ASTNode> open = new ArrayDeque<>();
    ASTNode root = null;
    int token = 0;
    for (Marker event : myEvents) {
      for (; token < event.myIndex; token++) {
        if (!open.isEmpty() && !myTexts.get(token).isEmpty()) {
          open.peek().myChildren.add(new ASTNode(myTypes.get(token), myTexts.get(token)));
        }
      }
      if (event.myStart == null) {
        ASTNode node = new ASTNode(event.myType, event.myError);
        if (open.isEmpty()) {
          root = node;
        }
        else {
          open.peek().myChildren.add(node);
        }
        open.push(node);
      }
      else {
        open.pop();
      }
    }
    return root;
  }

  public class Marker {
    private final int myIndex;
    private final Marker myStart;
    private IElementType myType;
    private String myError;

    private Marker(int index, Marker start) {
      myIndex = index;
      myStart = start;
    }

    public void done(IElementType type) {
      myType = type;
      myEvents.add(new Marker(PsiBuilder.this.myIndex, this));
    }

    public void drop() {
      myEvents.remove(this);
    }

    public Marker precede() {
      Marker marker = new Marker(myIndex, null);
      myEvents.add(myEvents.indexOf(this), marker);
      return marker;
    }
  }
}
