package animation;

import razerdp.util.animation.TranslationConfig;

/**
 * How a popup comes and goes: it slides in from the bottom edge when shown and slides back out to
 * the bottom when dismissed. SLIDE_DOWN and SLIDE_UP are the top-edge pair: sliding down into
 * view from the top, and back up out of it.
 */
public class AnimType {

    public static final TranslationConfig SHOW = TranslationConfig.FROM_BOTTOM;
    public static final TranslationConfig ENTER = SHOW;
    public static final TranslationConfig IN = SHOW;
    public static final TranslationConfig showAnim = SHOW;

    public static final TranslationConfig DISMISS = TranslationConfig.TO_BOTTOM;
    public static final TranslationConfig HIDE = DISMISS;
    public static final TranslationConfig EXIT = DISMISS;
    public static final TranslationConfig OUT = DISMISS;
    public static final TranslationConfig dismissAnim = DISMISS;

    public static final TranslationConfig SLIDE_DOWN = TranslationConfig.FROM_TOP;
    public static final TranslationConfig SLIDE_UP = TranslationConfig.TO_TOP;

    protected AnimType() {
    }

    /** Whether config takes the popup away (a translation to an edge) rather than bringing it in. */
    public static boolean isDismiss(TranslationConfig config) {
        return config == TranslationConfig.TO_BOTTOM || config == TranslationConfig.TO_TOP
                || config == TranslationConfig.TO_LEFT || config == TranslationConfig.TO_RIGHT;
    }
}
