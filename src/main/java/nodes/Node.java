package nodes;

import tree.ActivityUiTask;

/**
 * The text node a run of delimiter characters was read into.
 */
public class Node extends ActivityUiTask {
}
