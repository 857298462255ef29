/*
 * Record for one delimiter found while parsing, linked back to the previous delimiter and to its
 * run. canOpen starts true and canClose starts false, and these two flags are the only mutable
 * fields.
 */
package emphasis;

import nodes.Node;

public final class Delimiter {

  public final Node node;
  public final boolean flagged;
  public final int length;
  public final Delimiter previousNode;
  public boolean canOpen;
  public boolean canClose;
  public final DelimiterRun delimiterRun;

  public Delimiter(Node node, int length, Delimiter previousDelimiter, DelimiterRun delimiterRun, boolean flagged) {
    this.node = node;
    this.length = length;
    this.flagged = flagged;
    this.canOpen = true;
    this.canClose = false;
    this.previousNode = previousDelimiter;
    this.delimiterRun = delimiterRun;
  }
}
