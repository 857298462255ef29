package guide;

import android.view.View;
import android.view.animation.Animation;

/**
 * End listener of the sending side's fade on a two-sided guide page: when it ends, the page's
 * left layout fades in (fragments UiActionRunnable action 2). owner is the part of the page that
 * started the fade.
 */
public abstract class PrimaryAnimationListener implements Animation.AnimationListener {
    public final Owner owner;

    public PrimaryAnimationListener(Owner owner) {
        this.owner = owner;
    }

    /** The part of the page that runs the fades; fragment is the page. */
    public static class Owner {
        public final Page fragment;

        public Owner(Page fragment) {
            this.fragment = fragment;
        }
    }

    /** The page; binding holds its two sides. */
    public static class Page {
        public final Sides binding;

        public Page(Sides binding) {
            this.binding = binding;
        }
    }

    /** The page's sending (left) and receiving (right) layouts. */
    public static class Sides {
        public final View leftLayout;
        public final View rightLayout;

        public Sides(View leftLayout, View rightLayout) {
            this.leftLayout = leftLayout;
            this.rightLayout = rightLayout;
        }
    }
}
