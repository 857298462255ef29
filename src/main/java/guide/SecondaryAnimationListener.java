package guide;

import android.view.animation.Animation;

/**
 * End listener of the receiving side's fade on a two-sided guide page: when it ends, the page's
 * right layout fades in (fragments UiActionRunnable action 3). owner is the part of the page that
 * started the fade.
 */
public abstract class SecondaryAnimationListener implements Animation.AnimationListener {
    public final PrimaryAnimationListener.Owner owner;

    public SecondaryAnimationListener(PrimaryAnimationListener.Owner owner) {
        this.owner = owner;
    }
}
