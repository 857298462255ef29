package animator;

import android.animation.Animator;

import animation.AnimType;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * BasePopup's animator builder under the names the popups use: the type set with setAnimType
 * (or setType, withType, withConfig) is the translation, and the build methods make the show or
 * the dismiss animator of it.
 */
public class AnimatorBuilder extends AnimationHelper.AnimatorBuilder {

    private TranslationConfig type;

    public AnimatorBuilder() {
    }

    public AnimatorBuilder setAnimType(TranslationConfig type) {
        this.type = type;
        withTranslation(type);
        return this;
    }

    public AnimatorBuilder setType(TranslationConfig type) {
        return setAnimType(type);
    }

    public AnimatorBuilder withType(TranslationConfig type) {
        return setAnimType(type);
    }

    public AnimatorBuilder withConfig(TranslationConfig type) {
        return setAnimType(type);
    }

    /** The show animator, or the dismiss animator when the type is a dismiss translation. */
    public Animator build() {
        return AnimType.isDismiss(type) ? toDismiss() : toShow();
    }

    public Animator buildEnter() {
        return toShow();
    }

    public Animator buildShow() {
        return toShow();
    }

    public Animator buildShowAnimator() {
        return toShow();
    }

    public Animator buildDismiss() {
        return toDismiss();
    }

    public Animator buildDismissAnimator() {
        return toDismiss();
    }

    public Animator buildHideAnimator() {
        return toDismiss();
    }

    public Animator buildExit() {
        return toDismiss();
    }

    /** The opposite movement of the type: a show translation played as the dismiss, and back. */
    public Animator buildReverse() {
        return AnimType.isDismiss(type) ? toShow() : toDismiss();
    }
}
