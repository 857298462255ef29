/*
 * Acts as a Phase whose propagate acts only in the PROPAGATE stage. It walks the sibling chain
 * under a start node, and on reaching a Leaf it passes null to the policy and then throws a
 * NullPointerException via throw null. FACTORY builds a fresh Finalizer from either apply form,
 * ignoring any subject.
 */
package app.pipeline;

import core.Stage;
import core.UserBusyPopupTask;
import handler.PhotoViewListener;
import node.TextNode;
import text.CharSequenceType;

public final class Finalizer implements Phase {
    public static final ImgVideoHistoryPresenter FACTORY = new ImgVideoHistoryPresenter() {
        @Override
        public Finalizer apply(UserBusyPopupTask subject) {
            return new Finalizer();
        }

        @Override
        public Finalizer apply() {
            return new Finalizer();
        }
    };

    @Override
    public final void propagate(TextNode startNode, Stage stage, PhotoViewListener policy) {
        if (stage == Stage.PROPAGATE) {
            Class<?>[] typeTokens = {Leaf.class};

            // Walk the chain from the start node's child to the first node of a requested type.
            TextNode node = startNode.child;
            // The labeled break exits both loops on the first match, so node ends as that node, or
            // as null when the chain runs out.
            search:
            while (node != null) {
                for (Class<?> token : typeTokens) {
                    if (token.isInstance(node)) {
                        break search;
                    }
                }
                node = node.next;
            }

            if (node instanceof Leaf) {
                policy.accept(null);
                throw null;
            }
        }
    }

    /**
     * A childless node type whose getChildren returns the shared empty array.
     */
    public static final class Leaf extends TextNode {
        @Override
        public final CharSequenceType[] getChildren() {
            return TextNode.EMPTY_CHILDREN;
        }
    }
}
