package user;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Reads words as a user does on the default screen: the words must show in their window (as
 * {@link Finger#reach} checks) and stand out from what lies behind them. What lies behind is the
 * window painted in drawing order up to the words' own view: every showing view under the words'
 * middle adds its background (a plain colour, a solid shape, the current state of a state list or
 * the top layer of a layer list), over the window's own background. Where nothing opaque lies
 * behind, the window under shows through and the words can't be read.
 */
public final class Eyes {
    /** The least contrast between words and what lies behind them (WCAG's ratio for large text and controls). */
    private static final double LEAST_CONTRAST = 3.0;

    private Eyes() {
    }

    /** Reads the words of the view: fails where they do not show or do not stand out, else gives them. */
    public static String read(TextView words) {
        Finger.reach(words);
        if (words.getText().length() == 0) {
            throw new AssertionError(describe(words) + " holds no words");
        }
        Rect shown = new Rect();
        words.getGlobalVisibleRect(shown);
        int behind = behind(words.getRootView(), words, shown.centerX(), shown.centerY());
        if (Color.alpha(behind) < 255) {
            throw new AssertionError(describe(words) + " has nothing opaque behind it: the window under shows through");
        }
        for (int colour : colours(words)) {
            int seen = over(colour, behind);
            double contrast = contrast(seen, behind);
            if (contrast < LEAST_CONTRAST) {
                throw new AssertionError(String.format("%s can't be read: #%08X on #%08X (contrast %.2f)",
                        describe(words), colour, behind, contrast));
            }
        }
        return words.getText().toString();
    }

    /** The colours the words are drawn in: the view's own and that of each styled stretch (links included). */
    private static int[] colours(TextView words) {
        CharSequence text = words.getText();
        CharacterStyle[] styles = text instanceof Spanned
                ? ((Spanned) text).getSpans(0, text.length(), CharacterStyle.class) : new CharacterStyle[0];
        int[] colours = new int[styles.length + 1];
        colours[0] = words.getCurrentTextColor();
        for (int i = 0; i < styles.length; i++) {
            TextPaint paint = new TextPaint(words.getPaint());
            paint.setColor(words.getCurrentTextColor());
            paint.linkColor = words.getLinkTextColors() == null
                    ? words.getCurrentTextColor() : words.getLinkTextColors().getDefaultColor();
            styles[i].updateDrawState(paint);
            colours[i + 1] = paint.getColor();
        }
        return colours;
    }

    /**
     * The colour that the window paints at the point (window coordinates) before the words' view draws its
     * words: 0 (transparent) where nothing is painted.
     */
    private static int behind(View root, View words, int x, int y) {
        int[] colour = {0};
        paint(root, words, x, y, colour);
        return colour[0];
    }

    /** Paints the view and what it holds at the point into the colour; true once the words' view is reached. */
    private static boolean paint(View view, View words, int x, int y, int[] colour) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0) {
            return false;
        }
        Rect bounds = new Rect();
        if (!view.getGlobalVisibleRect(bounds) || !bounds.contains(x, y)) {
            return false;
        }
        Integer background = plain(view.getBackground());
        if (background != null) {
            colour[0] = over(background, colour[0]);
        }
        if (view == words) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (paint(group.getChildAt(i), words, x, y, colour)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The plain colour the drawable paints (null: none it can tell, such as a picture). */
    private static Integer plain(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ((ColorDrawable) drawable).getColor();
        }
        if (drawable instanceof GradientDrawable && ((GradientDrawable) drawable).getColor() != null) {
            return ((GradientDrawable) drawable).getColor().getColorForState(drawable.getState(),
                    ((GradientDrawable) drawable).getColor().getDefaultColor());
        }
        if (drawable instanceof DrawableContainer || drawable instanceof DrawableWrapper) {
            Drawable inner = drawable instanceof DrawableWrapper
                    ? ((DrawableWrapper) drawable).getDrawable() : drawable.getCurrent();
            return inner == drawable ? null : plain(inner);
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            Integer colour = null;
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                // A ripple's mask layer only bounds the ripple; it is never drawn.
                Integer layer = layers.getId(i) == android.R.id.mask ? null : plain(layers.getDrawable(i));
                if (layer != null) {
                    colour = colour == null ? layer : over(layer, colour);
                }
            }
            return colour;
        }
        return null;
    }

    /** The colour seen where the top colour is painted over the bottom one. */
    private static int over(int top, int bottom) {
        float a = Color.alpha(top) / 255f;
        float b = Color.alpha(bottom) / 255f * (1 - a);
        float out = a + b;
        if (out == 0) {
            return 0;
        }
        return Color.argb(Math.round(out * 255),
                Math.round((Color.red(top) * a + Color.red(bottom) * b) / out),
                Math.round((Color.green(top) * a + Color.green(bottom) * b) / out),
                Math.round((Color.blue(top) * a + Color.blue(bottom) * b) / out));
    }

    /** WCAG's contrast ratio of two opaque colours. */
    private static double contrast(int one, int two) {
        double l1 = luminance(one);
        double l2 = luminance(two);
        return (Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05);
    }

    private static double luminance(int colour) {
        return 0.2126 * linear(Color.red(colour)) + 0.7152 * linear(Color.green(colour)) + 0.0722 * linear(Color.blue(colour));
    }

    private static double linear(int channel) {
        double c = channel / 255.0;
        return c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    private static String describe(TextView words) {
        String name = words.getClass().getSimpleName();
        if (words.getId() != View.NO_ID) {
            try {
                name += " " + words.getResources().getResourceEntryName(words.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                name += " #" + Integer.toHexString(words.getId());
            }
        }
        return name + " \"" + words.getText() + "\"";
    }
}
