package tree;

/**
 * A node of a document tree, linked to its parent, its children and its siblings.
 */
public class ActivityUiTask {

    public ActivityUiTask parent;
    public ActivityUiTask firstChild;
    public ActivityUiTask lastChild;
    public ActivityUiTask previous;
    public ActivityUiTask next;

    /**
     * Takes child out of its place and adds it after this node's last child.
     */
    public void appendChild(ActivityUiTask child) {
        unlink(child);
        child.parent = this;
        if (lastChild != null) {
            lastChild.next = child;
            child.previous = lastChild;
        } else {
            firstChild = child;
        }
        lastChild = child;
    }

    /**
     * Takes node out of its parent's children, joining its former neighbours.
     */
    public void unlink(ActivityUiTask node) {
        if (node.previous != null) {
            node.previous.next = node.next;
        } else if (node.parent != null) {
            node.parent.firstChild = node.next;
        }
        if (node.next != null) {
            node.next.previous = node.previous;
        } else if (node.parent != null) {
            node.parent.lastChild = node.previous;
        }
        node.parent = null;
        node.previous = null;
        node.next = null;
    }
}
