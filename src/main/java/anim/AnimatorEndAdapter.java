package anim;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener for subclasses that react to some of the callbacks only, mostly the end;
 * every callback they leave alone does nothing (AnimatorListenerAdapter).
 */
public abstract class AnimatorEndAdapter extends AnimatorListenerAdapter {
}
