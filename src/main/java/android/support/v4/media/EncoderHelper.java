/*
 * Writes EXIF flash tags, reads options from a ViewModelOwner, joins strings, parses JSON, tints
 * images and names encoder states. As a callback, apply casts its input to Track and invoke
 * prepares then commits an ActivityUiTask. In the flash path, the source's flash mode is mapped
 * through FlashStateSwitchMap to a value written with the writer's ifd, and
 * PhotoViewListener.describeFiredState names modes that match no case.
 */
package android.support.v4.media;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.hardware.camera2.CaptureResult;
import android.widget.ImageView;

import androidx.core.content.TextAndListHelpers;
import androidx.core.util.Preconditions;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import media.mp4.Track;

import presenter.ChatCataloguePresenter;
import presenter.FlashStateSwitchMap;

import core.BgmListSubscriber;
import core.EntryFactory;
import core.ImgVideoInputFragment;
import core.UiUpdateTask;
import core.ViewModelOwner;

import app.wellevex.work.DeserializationContext;
import app.wellevex.work.Logger;

import ui.DallaVoFragment;

import download.DownloadManager;

import tasks.ActivityUiTask;

public final class EncoderHelper implements DallaVoFragment.Consumer2, transform.Transformer {
    // Calls itself; never returns normally.
    public static CaptureResult getCaptureResult() {
        return getCaptureResult();
    }

    public static DeserializationContext getNonNullOption(ViewModelOwner owner) {
        // The default context is used when the key is absent; checkNotNull throws
        // NullPointerException if the lookup still yields null.
        return Preconditions.checkNotNull(owner.getOrDefault(UiUpdateTask.CONTEXT_KEY, DeserializationContext.DEFAULT_CONTEXT));
    }

    public static boolean hasFlag(ViewModelOwner owner) {
        // Reports only whether the key is present, not what value it holds.
        return owner.containsKey(UiUpdateTask.CONTEXT_KEY);
    }

    // Writes the EXIF Flash tag (and LightSource when the flash fired) for a known flash state.
    public static void applyFlashExif(BgmListSubscriber source, ChatCataloguePresenter.ExifWriter writer) {
        int flashState = source.getFlashMode();
        // Flash mode 1 skips the whole block, so no tag is written at all.
        if (flashState != 1) {
            int flashValue;
            // IntArrays.stateOf turns the raw mode into an index, and the switch map turns that
            // into case 1, 2 or 3; any other case logs the mode's name via describeFiredState and
            // returns before writing anything.
            switch (FlashStateSwitchMap.flashStateCases[enums.IntArrays.stateOf(flashState)]) {
                case 1:
                    flashValue = 0;
                    break;
                case 2:
                    flashValue = 32;
                    break;
                case 3:
                    flashValue = 1;
                    break;
                default:
                    Logger.warn("ExifData", TextAndListHelpers.newBuilder("Unknown flash state: ").append(PhotoViewListener.describeFiredState(flashState)).toString());
                    return;
            }
            // Bit 0 of the flash value adds a LightSource tag before Flash. Case 3 gives 1, so
            // LightSource "4" and Flash "1" are written. Case 2 gives 32, whose bit 0 is clear, so
            // only Flash "32" is written.
            if ((flashValue & 1) == 1) {
                writer.putTag("LightSource", String.valueOf(4), writer.ifd);
            }
            writer.putTag("Flash", String.valueOf(flashValue), writer.ifd);
        }
    }

    /**
     * Instances hold no fields, so these arguments are not kept.
     */
    public EncoderHelper(int i, androidx.media3.common.Player.PositionInfo first, androidx.media3.common.Player.PositionInfo second, ActivityUiTask.Callback2 callback) {
    }

    public static String concatTwo(String one, String two) {
        return one + two;
    }

    public static Object fromJson(String json, Type type) {
        // A new DownloadManager is created for every call, and parsing is left entirely to its
        // parse method.
        return new DownloadManager().parse(json, type);
    }

    public static String concatFour(String one, String two, String three, String four) {
        return one + two + three + four;
    }

    public static String appendViewTag(RecyclerView view, StringBuilder builder) {
        // Each part is turned into text with toString, so a missing adapter or layout manager
        // prints as "null"; the result also includes whatever the builder held before.
        builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }

    public static ImgVideoInputFragment addPairs(int firstKey, EntryFactory.Handler firstValue, ImgVideoInputFragment firstTarget, int secondKey, EntryFactory.Handler secondValue, ArrayList pairList, ImgVideoInputFragment extra) {
        // Entries go to firstTarget in key order and extra goes to pairList; the returned object
        // is newly constructed, not firstTarget.
        firstTarget.add(EntryFactory.create(firstKey, firstValue));
        firstTarget.add(EntryFactory.create(secondKey, secondValue));
        pairList.add(extra);
        return new ImgVideoInputFragment();
    }

    public static void setTintFromColor(Activity activity, int colorRes, ImageView target) {
        // getColor resolves the resource to one color, and valueOf makes a list that uses it for
        // every view state.
        target.setImageTintList(ColorStateList.valueOf(activity.getColor(colorRes)));
    }

    public static String concatThree(String one, String two, String three) {
        return one + two + three;
    }

    @Override
    public Object apply(Object obj) {
        // Throws ClassCastException for anything that is not a Track; null passes through.
        return (Track) obj;
    }

    @Override
    public void invoke(Object obj) {
        ActivityUiTask task = (ActivityUiTask) obj;
        // prepare runs before commit on the same task.
        task.prepare();
        task.commit();
    }

    public EncoderHelper() {
    }

    /**
     * Codes 1 to 6 map to names; any other code returns the text "null".
     */
    public static String describeEncoderState(int i) {
        if (i == 1) {
            return "INITIALIZING";
        }
        if (i == 2) {
            return "IDLING";
        }
        if (i == 3) {
            return "DISABLED";
        }
        if (i == 4) {
            return "ENABLED";
        }
        if (i == 5) {
            return "ERROR_ENCODER";
        }
        if (i == 6) {
            return "ERROR_SOURCE";
        }
        return "null";
    }
}
