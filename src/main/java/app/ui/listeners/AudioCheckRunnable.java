/*
 * Checks a picked video for its length and for whether its audio has sound, then decides on the UI
 * thread what the game-play widget receives. A silent video hides the loading indicator, shows a
 * no-sound popup and resets the widget's audio. Otherwise postAudioUpdate gets the path unchanged
 * when the video fits the duration limit. A longer video is first cut by VideoProcessManage, and
 * postAudioUpdate gets the cut file's path instead. The limit is the customize detail's
 * voiceDuration when a detail is set, else 15.
 */
package app.ui.listeners;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.AiGamePlayCustomizeDetail;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayModePlayWidget;
import com.tormetra.libaipicsing.pop.PopVideoNoSound;

import app.AppLifecycleManager;
import app.boardchange.UiActionRunnable;

public final class AudioCheckRunnable implements Runnable {
    public final AiGamePlayModePlayWidget widget;
    public final VideoProcessManage videoProcessManage;
    public final String path;
    public final String text;

    public AudioCheckRunnable(AiGamePlayModePlayWidget widget, VideoProcessManage videoProcessManage, String path, long timeMillis, String text) {
        this.widget = widget;
        this.videoProcessManage = videoProcessManage;
        this.path = path;
        this.text = text;
    }

    @Override
    public final void run() {
        String path = this.path;
        // The length is divided by 1000 to match the limits it is compared with below, so a result
        // of 12500 gives 12.5, which passes the 15 fallback limit.
        float duration = (float) VideoProcessManage.getVideoDuration(path) / 1000f;
        // Both probes run here, on whatever thread runs this runnable. Only their captured results
        // are used inside the UI-thread runnable below.
        boolean hasSound = this.widget.audioRecorder.checkIfAudioHasSound(this.path);
        System.currentTimeMillis();
        // All popup, widget and loading work runs on the activity that AppLifecycleManager reports
        // as current, through runOnUiThread.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (!hasSound) {
                    ((BaseBindActivity) AppLifecycleManager.getCurrentActivity()).hideLoading();
                    AiGamePlayModePlayWidget widget = AudioCheckRunnable.this.widget;
                    // The popup is created once and then reused when later videos are also silent.
                    if (widget.noSoundPopup == null) {
                        widget.noSoundPopup = new PopVideoNoSound(widget.context);
                    }
                    widget.noSoundPopup.showPopupWindow();
                    widget.resetAudio();
                    return;
                }
                AudioCheckRunnable audioCheckRunnable = AudioCheckRunnable.this;
                AiGamePlayModePlayWidget widget = audioCheckRunnable.widget;
                // A non-null detail supplies its own limit, voiceDuration. The float comparison is
                // inclusive, so a 10.0 clip with voiceDuration 10 is accepted without a cut.
                AiGamePlayCustomizeDetail detail = widget.customizeDetail;
                if (detail != null) {
                    float f = duration;
                    int voiceDuration = detail.voiceDuration;
                    if (f <= ((float) voiceDuration)) {
                        AiGamePlayModePlayWidget.postAudioUpdate(audioCheckRunnable.widget, path);
                        return;
                    } else {
                        // The cut length passed is voiceDuration itself. When the cut finishes, a
                        // UiActionRunnable is posted to the widget and postAudioUpdate receives
                        // the new path.
                        audioCheckRunnable.videoProcessManage.cutVideo(path, text, voiceDuration, new FileUtils.FileCallback() {
                            @Override
                            public void onFinished(String new_path) {
                                AudioCheckRunnable.this.widget.post(new UiActionRunnable(15, AudioCheckRunnable.this));
                                AiGamePlayModePlayWidget.postAudioUpdate(AudioCheckRunnable.this.widget, new_path);
                            }
                        });
                        return;
                    }
                }
                // Without a customized limit, clips longer than 15 seconds are trimmed
                if (duration <= 15.0f) {
                    // Inclusive like the customized branch, so a clip of exactly 15.0 keeps its
                    // original path.
                    AiGamePlayModePlayWidget.postAudioUpdate(widget, audioCheckRunnable.path);
                    return;
                }
                // This fallback cut passes 15.5 as its length, not the 15 used in the check above.
                // Its callback then does the same as the customized branch.
                audioCheckRunnable.videoProcessManage.cutVideo(audioCheckRunnable.path, audioCheckRunnable.text, 15.5f, new FileUtils.FileCallback() {
                    @Override
                    public void onFinished(String new_path) {
                        AudioCheckRunnable.this.widget.post(new UiActionRunnable(15, AudioCheckRunnable.this));
                        AiGamePlayModePlayWidget.postAudioUpdate(AudioCheckRunnable.this.widget, new_path);
                    }
                });
            }
        });
    }
}
