package anim;

import android.animation.Animator;

/**
 * Holds an animator to start later.
 */
public final class AnimatorHolder {
    public final Animator animator;

    public AnimatorHolder(Animator animator) {
        this.animator = animator;
    }
}
