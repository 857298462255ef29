package tree;

/**
 * A node of a parse tree.
 */
public interface TreeNode {
}
