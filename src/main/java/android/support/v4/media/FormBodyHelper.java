/*
 * Collects static helpers that keep no fields, so they can be called in any order: string and
 * StringBuilder joining, form-body and command builders, JSON parsing, input checks that throw,
 * and lookups that turn small integer codes into names, returning the string "null" for codes they
 * don't know. The largest part links an integer operation state to view visibility. applyState
 * writes a state to a view, stateFromView and stateFromVisibility read one back, and stateName
 * labels it. The one instance method, from Consumer2, runs the ActivityUiTask it is given.
 */
package android.support.v4.media;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.coder.ffmpeg.utils.CommandParams;
import com.tormetra.baselib.entities.VipPayVideoEntity;
import com.tormetra.baselib.utils.DownloadManager;

import java.util.ArrayList;

import okhttp3.FormBody;

import camera.Config;

import errors.InvalidArgumentException;

import json.JsonParser;

import model.ViewModelOwner;

import person.AiPersonFragment;

import tasks.ActivityUiTask;

import text.ClickUtils;
import text.EditableText;
import text.StringBuilderTarget;

public final class FormBodyHelper implements AiPersonFragment.Consumer2 {

    public static int[] intArray13() {
        return enums.IntArrays.values(13);
    }

    public static int[] intArray18() {
        return enums.IntArrays.values(18);
    }

    /**
     * Appends to the caller's builder, so its earlier contents stay and the view shows the whole
     * builder, not just value and suffix. With an empty builder, 5 and "%" show "5%".
     */
    public static void appendAndSetText(StringBuilder builder, int value, String suffix, TextView textView) {
        builder.append(value);
        builder.append(suffix);
        textView.setText(builder.toString());
    }

    public static void addVipPayVideoEntity(String onHitSecond, int showDuration, String createTime, ArrayList arrayList) {
        arrayList.add(new VipPayVideoEntity(onHitSecond, showDuration, createTime));
    }

    /**
     * With "(", 3, ",", 4, ")" this returns "(3,4)". Java string concatenation turns a null string
     * argument into the text "null".
     */
    public static String joinPair(String prefix, int first, String separator, int second, String suffix) {
        return prefix + first + separator + second + suffix;
    }

    /**
     * Returns false once it has copied the text into the target. Returns true, appending nothing,
     * when ViewUtils.matches says flags don't match TARGET_FLAG.
     */
    public static boolean appendIfTargetFlag(EditableText editableText, StringBuilderTarget stringBuilderTarget, int flags) {
        if (ucac.ViewUtils.matches(flags, ClickUtils.TARGET_FLAG)) {
            stringBuilderTarget.append(editableText.getText());
            return false;
        }
        return true;
    }

    public static Config.Option getDefaultOption(ViewModelOwner owner) {
        return owner.retrieveOption(keys.Options.DEFAULT, null);
    }

    /**
     * The exception is joined through its toString, so only its class and message reach the log,
     * with no stack trace. The tag is the last parameter, not the first.
     */
    public static void logError(String message, Exception e, String tag) {
        Log.e(tag, message + e);
    }

    // Applies an operation state (1 REMOVED, 2 VISIBLE, 3 GONE, 4 INVISIBLE) to the view.
    public static final void applyState(int state, View view) {
        switch (state) {
            case 0:
                throw null;
            case 1:  // REMOVED
                // A view with no parent is left as it is, so a second removal does nothing.
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                if (viewGroup != null) {
                    // Each branch logs only when FragmentManager reports logging enabled at level
                    // 2, which is Log.VERBOSE.
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup);
                    }
                    viewGroup.removeView(view);
                    break;
                }
                break;
            case 2:  // VISIBLE
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                view.setVisibility(View.VISIBLE);
                break;
            case 3:  // GONE
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(View.GONE);
                break;
            case 4:  // INVISIBLE
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                }
                view.setVisibility(View.INVISIBLE);
                break;
            // Any state below 0 or above 4 changes nothing.
            default:
                break;
        }
    }

    // Maps a View visibility to its operation state.
    public static int stateFromVisibility(int visibility) {
        // Inverse of the mapping used by applyState. For example, View.GONE (8) gives 3. Any other
        // visibility throws.
        switch (visibility) {
            case 0:  // VISIBLE
                return 2;
            case 4:  // INVISIBLE
                return 4;
            case 8:  // GONE
                return 3;
            default:
                throw new IllegalArgumentException(AddOrderPresenter.concatStringInt("Unknown visibility ", visibility));
        }
    }

    public static StringBuilder buildStringBuilder(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * The animation is updated before returning, and the interpolator handed back is a new
     * instance that isn't linked to that call.
     */
    public static LinearInterpolator addLinearRotation(DownloadManager animation, int duration, float[] degrees) {
        animation.update(duration, degrees);
        return new LinearInterpolator();
    }

    /**
     * Pairs are kept in the order given. OkHttp's builder doesn't merge equal keys, so passing the
     * same key twice sends it twice.
     */
    public static FormBody.Builder buildFormBody(String firstKey, String firstValue, String secondKey, String secondValue) {
        return new FormBody.Builder().add(firstKey, firstValue).add(secondKey, secondValue);
    }

    public static void checkNotEmpty(int length, String fieldName) {
        // Only a length of exactly 0 fails. A negative length passes.
        if (length == 0) {
            throw new InvalidArgumentException(StringJsonHelper.concatTwo("empty ", fieldName), null);
        }
    }

    public static int stateFromView(View view) {
        // A fully transparent view that is still VISIBLE counts as INVISIBLE (4). Otherwise the
        // visibility is mapped, so VISIBLE at alpha 0.5 gives 2 and GONE gives 3.
        if (view.getAlpha() == 0.0F && view.getVisibility() == 0) {
            return 4;
        }
        return stateFromVisibility(view.getVisibility());
    }

    public static Object parseJson(Class type, String content) {
        // A new JsonParser is made on each call, and the result comes back as Object, so callers
        // must cast it.
        return new JsonParser().parse(type, content);
    }

    public static int lengthPlus(String text, int extra) {
        // String.valueOf turns a null text into "null", so null with extra 2 gives 6 instead of
        // throwing. "abc" with 1 gives 4.
        return String.valueOf(text).length() + extra;
    }

    public static StringBuilder buildStringBuilder(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static String appendToNumber(long value, String first, String second) {
        // The number comes first: 42 with "a" and "b" gives "42ab".
        return String.valueOf(value).concat(first).concat(second);
    }

    public static String joinPair(String prefix, int first, String separator, int second) {
        return prefix + first + separator + second;
    }

    /**
     * postValue can be called from any thread, and observers get the value later on the main
     * thread, so it may not have arrived when this returns. The returned string comes from
     * AttributionManager for the app context and doesn't depend on prompt.
     */
    public static String setFlagAndGetParams(MutableLiveData result, Boolean prompt) {
        result.postValue(prompt);
        return com.tormetra.baselib.utils.AttributionManager.encryptContextParams(app.AppLifecycleManager.getContext());
    }

    public static CommandParams buildCommand(String first, String second, String third, String fourth, String fifth) {
        return new CommandParams().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * Any object that isn't an ActivityUiTask makes the cast throw ClassCastException.
     */
    @Override
    public final void invoke(Object obj) {
        ((ActivityUiTask) obj).call();
    }

    public FormBodyHelper(ActivityUiTask.Host host, boolean flag, int index) {
    }

    /**
     * Names for the states used by applyState and stateFromVisibility. Unknown values give the
     * string "null", not a null reference.
     */
    public static String stateName(int i) {
        if (i == 1) {
            return "REMOVED";
        }
        if (i == 2) {
            return "VISIBLE";
        }
        if (i == 3) {
            return "GONE";
        }
        if (i == 4) {
            return "INVISIBLE";
        }
        return "null";
    }

    public static String dependencyTypeName(int i) {
        // Codes start at 1. Zero, negative numbers and anything above 8 give the string "null".
        if (i == 1) {
            return "UNKNOWN";
        }
        if (i == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (i == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (i == 4) {
            return "LEFT";
        }
        if (i == 5) {
            return "RIGHT";
        }
        if (i == 6) {
            return "TOP";
        }
        if (i == 7) {
            return "BOTTOM";
        }
        if (i == 8) {
            return "BASELINE";
        }
        return "null";
    }

    public static void requireNull(Object o) {
        // Null returns quietly. Any other value, of any type, throws ClassCastException.
        if (o != null) {
            throw new ClassCastException();
        }
    }

    public static String configTypeName(int i) {
        // Uses the same scheme as the other name lookups: 1 to 4 are named, and other codes give
        // "null".
        if (i == 1) {
            return "PRIV";
        }
        if (i == 2) {
            return "YUV";
        }
        if (i == 3) {
            return "JPEG";
        }
        if (i == 4) {
            return "RAW";
        }
        return "null";
    }
}
