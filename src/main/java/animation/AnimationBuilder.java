package animation;

import android.view.animation.Animation;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * BasePopup's view-animation builder under the names the popups use: the type set with
 * setAnimType (or setType) is the translation, and the build methods make the show or the
 * dismiss animation of it.
 */
public class AnimationBuilder extends AnimationHelper.AnimationBuilder {

    private TranslationConfig type;

    public AnimationBuilder() {
    }

    public AnimationBuilder setAnimType(TranslationConfig type) {
        this.type = type;
        withTranslation(type);
        return this;
    }

    public AnimationBuilder setType(TranslationConfig type) {
        return setAnimType(type);
    }

    /** The show animation, or the dismiss animation when the type is a dismiss translation. */
    public Animation build() {
        return AnimType.isDismiss(type) ? toDismiss() : toShow();
    }

    public Animation buildShow() {
        return toShow();
    }

    public Animation buildEnter() {
        return toShow();
    }

    public Animation buildDismiss() {
        return toDismiss();
    }

    public Animation buildExit() {
        return toDismiss();
    }

    /** The opposite movement of the type: a show translation played as the dismiss, and back. */
    public Animation buildReverse() {
        return AnimType.isDismiss(type) ? toShow() : toDismiss();
    }
}
