/*
 * Gives an integer score to a tree node reached through a given match path.
 */
package parser.core;

import tree.TreeNode;

public interface Scorer {

    int score(TreeNode node, matching.MatchPath path);

}
