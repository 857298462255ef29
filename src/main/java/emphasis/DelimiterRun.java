/*
 * Node in a doubly linked list of delimiter runs over an input sequence, recording the character,
 * position, length and whether the run can open or close. moveNodesBetween completes a match: it
 * takes every node between this run's node and the closing run's node, adds the text between the
 * runs, and attaches the result under this run's node.
 */
package emphasis;

import nodes.Node;
import text.CharSequenceType;
import tree.ActivityUiTask;
import tree.EditableText;

public final class DelimiterRun {

  public final CharSequenceType input;
  public final Node node;
  public final char delimiterChar;
  public final boolean canOpen;
  public final boolean canClose;
  public DelimiterRun previous;
  public DelimiterRun next;
  public int position;
  /**
   * length starts at 1 and is not set by the constructor, unlike position.
   */
  public int length = 1;

  public DelimiterRun(CharSequenceType input,
               Node node,
               char delimiterChar,
               boolean canOpen,
               boolean canClose,
               DelimiterRun previous,
               int position) {
    this.input = input;
    this.node = node;
    this.delimiterChar = delimiterChar;
    this.canOpen = canOpen;
    this.canClose = canClose;
    this.previous = previous;
    this.position = position;
  }

  public final void moveNodesBetween(EditableText collectionEditor, DelimiterRun closeDelimiter) {
    for (ActivityUiTask tmp = node.next; tmp != null && tmp != closeDelimiter.node;)
    {
      // Save the successor first, because the loop continues from it after tmp has been unlinked.
      ActivityUiTask next = tmp.next;
      ((ActivityUiTask) collectionEditor).unlink(tmp);
      tmp = next;
    }

    // The text runs from just past this run's delimiters up to the closer's start. For example,
    // position 0, length 2 and a closer at 7 give the range 2 to 7.
    collectionEditor.appendText(input.subSequence(position + length, closeDelimiter.position));
    node.appendChild((ActivityUiTask) collectionEditor);
  }
}
