package events;

import com.tormetra.deepvideoAIgenerator.ui.AiCustomGamePlayMakeActivity;
import com.tormetra.deepvideoAIgenerator.ui.DownloadRunnable;
import com.tormetra.deepvideoAIgenerator.ui.MuteVideoRunnable;

import java.util.ArrayList;
import java.util.List;

import callbacks.PlayerCallback;

/**
 * Carries events of the custom game-play make screen between its widgets, the start task and
 * the screen, which registers itself as {@link #listener} when it opens.
 */
public class AppEventBus {

    public static AppEventBus instance;

    /** The make screen showing now; null before one opens. */
    public PlayerCallback listener;

    /** Told each time an input of the screen changes (an upload, an audio). */
    public final List<Runnable> changeObservers = new ArrayList<>();

    public static AppEventBus getInstance() {
        if (instance == null) {
            synchronized (AppEventBus.class) {
                if (instance == null) {
                    instance = new AppEventBus();
                }
            }
        }
        return instance;
    }

    /**
     * A step of the safety check ended: the screen hides its loading and, for 2, 3 and 4, shows
     * which upload (slot 1, 2, 3) failed the audit. 1 is the prompt failing its check.
     */
    public void postStatus(int status) {
        AiCustomGamePlayMakeActivity activity = (AiCustomGamePlayMakeActivity) listener;
        if (activity != null) {
            activity.runOnUiThread(new DownloadRunnable(activity, status));
        }
    }

    /** An audio is about to play: the screen's preview video goes mute. */
    public void beforePlayback() {
        muteVideo();
    }

    /** A video popup is about to play over the screen: the preview video goes mute. */
    public void notifyPopupShown() {
        muteVideo();
    }

    /** The uploaded resources changed. */
    public void notifyChanged() {
        for (Runnable observer : new ArrayList<>(changeObservers)) {
            observer.run();
        }
    }

    /** An uploaded audio became ready or was removed. */
    public void onAudioStateChanged() {
        notifyChanged();
    }

    public void muteVideo() {
        AiCustomGamePlayMakeActivity activity = (AiCustomGamePlayMakeActivity) listener;
        if (activity != null) {
            activity.runOnUiThread(new MuteVideoRunnable(activity));
        }
    }
}
