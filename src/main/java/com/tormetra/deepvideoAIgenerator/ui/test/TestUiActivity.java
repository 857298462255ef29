/*
 * Builds a test screen from an inflated layout and wires up its widgets. createContentView looks
 * up each required child and stores them in a DualPanelBinding, which initView then reads, so that
 * binding must exist before initView runs. A main-thread Handler drives an endless progress-bar
 * loop, two seek bars feed caption text size and caption position into the caption view, and a
 * button plays an audio file from the app's download_resources folder. onDestroy clears every
 * callback on that Handler, which ends the loop.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.widgets.QuateTorCaptionConfigView;
import com.tormetra.baselib.widgets.QuateTorContentSeekBar;
import com.tormetra.baselib.widgets.QuateTorSmearImageView;
import com.tormetra.baselib.widgets.QuateTorVideoClipView;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorEffectProgressBar;

import java.io.File;
import java.io.IOException;

import app.ui.binding.DualPanelBinding;
import timeformat.TimeFormatter;
import views.ViewLookup;

public class TestUiActivity extends BaseBindActivity<BasePresenter> implements QuateTorSmearImageView.SmearCallback {

    /**
     * Assigned only in createContentView and null before that, so initView depends on that call
     * having run first.
     */
    public DualPanelBinding binding;

    public Handler handler;

    @Override
    public final void initView() {
        // Tied to the main looper so the posted runnables touch views on the UI thread; onDestroy
        // clears this same handler.
        handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            // Held as a field of the anonymous runnable so it survives between posts; it climbs
            // from 0 toward 100 in steps of 0.1.
            float progress = 0;
            @Override
            public void run() {
                QuateTorEffectProgressBar vBackgroundMask = ((QuateTorEffectProgressBar) binding.header);
                vBackgroundMask.setProgress(progress);
                progress += 0.1;
                // Wraps back to 0 once 100 is reached; at 0.1 per 80 ms tick that is about 1000
                // ticks, roughly 80 seconds per sweep, and float rounding of 0.1 can shift the
                // exact tick count slightly.
                if (progress >= 100){
                    progress = 0f;
                }
                // Reposting itself keeps the loop running until onDestroy removes it from the
                // handler.
                handler.postDelayed(this, 80);
            }
        };
        handler.post(runnable);

        QuateTorCaptionConfigView view = (QuateTorCaptionConfigView) binding.rightPanel;
        QuateTorContentSeekBar right = (QuateTorContentSeekBar) binding.footer;
        QuateTorContentSeekBar left = (QuateTorContentSeekBar) binding.leftPanel;

        // 字体大小
        left.setOnSeekBarProgressCallback(new QuateTorContentSeekBar.ProgressCallback() {
            @Override
            public void onProgressChanged(float progress) {
                // The raw float progress becomes the caption text size, with no scaling or
                // clamping here.
                view.setCaptionTextSize(progress);
            }

            @Override
            public void onTrackingStopped() {
            }
        });
        // 字幕位置
        right.setOnSeekBarProgressCallback(new QuateTorContentSeekBar.ProgressCallback() {
            @Override
            public void onProgressChanged(float progress) {
                // The progress value goes to the caption view unchanged as a location ratio; any
                // range handling is left to that view.
                view.setCaptionLocationRatio(progress);
            }

            @Override
            public void onTrackingStopped() {
            }
        });

        Button button = (Button) binding.shadow;


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Takes the shared AudioRecordUtils instance for this activity; the file is
                // resolved under the app's download_resources directory.
                AudioRecordUtils instance = AudioRecordUtils.getInstance(TestUiActivity.this);
                File file = new File(AppDirUtils.getAppFilesDir(TestUiActivity.this, "download_resources"), "test_music.mp3");
                file.length();
                AudioRecordUtils.PlaybackListener playbackListener = new AudioRecordUtils.PlaybackListener() {
                    @Override
                    public void onPlayStateChanged(int state) {
                    }

                    @Override
                    public void onPlayProgress(int progress) {

                    }
                };
                // Both listener callbacks are empty, so play state and progress changes are
                // ignored.
                instance.playAudioFromPath(file.getPath(), playbackListener);

                // The duration is read right after playback starts and divided by 1000 before
                // formatting, so a value of 125000 becomes 125.
                float audioDuration = instance.getAudioDuration();
                TimeFormatter.formatDuration((long) (audioDuration / 1000));
                MediaPlayer mediaPlayer = new MediaPlayer();
                // prepare is synchronous and throws IOException if the file cannot be opened; that
                // error is only printed.
                try {
                    mediaPlayer.setDataSource(file.getPath());
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Release runs whether or not prepare succeeded, so the player is freed on both
                // paths.
                mediaPlayer.release();
            }
        });

    }

    @Override
    public final void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @NonNull
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @NonNull
    @Override
    public final View createContentView() {
        // Inflated without a parent. id is updated before each lookup, so if a lookup returns null
        // the error below names the first missing view.
        View view = getLayoutInflater().inflate(2131558566, null, false);
        int id = 2131361911;
        QuateTorEffectProgressBar progressBar = (QuateTorEffectProgressBar) ViewLookup.findChildViewById(2131361911, view);
        if (progressBar != null) {
            id = 2131361916;
            QuateTorContentSeekBar seekBar = (QuateTorContentSeekBar) ViewLookup.findChildViewById(2131361916, view);
            if (seekBar != null) {
                id = 2131361928;
                QuateTorContentSeekBar seekBar1 = (QuateTorContentSeekBar) ViewLookup.findChildViewById(2131361928, view);
                if (seekBar1 != null) {
                    id = 2131361939;
                    QuateTorCaptionConfigView captionView = (QuateTorCaptionConfigView) ViewLookup.findChildViewById(2131361939, view);
                    if (captionView != null) {
                        id = 2131361943;
                        QuateTorVideoClipView clipView = (QuateTorVideoClipView) ViewLookup.findChildViewById(2131361943, view);
                        if (clipView != null) {
                            id = 2131362074;
                            Button button = (Button) ViewLookup.findChildViewById(2131362074, view);
                            if (button != null) {
                                // The root is cast to ConstraintLayout, so the layout root must be
                                // of that type or a ClassCastException follows.
                                binding = new DualPanelBinding((ConstraintLayout) view, progressBar, seekBar, seekBar1,
                                        captionView, clipView, button, 0);
                                return binding.getRoot();
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds that lookup's resource id, and
        // getResourceName turns it into a readable name for the exception.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onSuccess(String type) {

    }

    @Override
    public final void onFailure(String message) {

    }

    @Override
    public final void onRelease() {

    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable, including the self-reposting progress loop,
        // which would otherwise keep running and holding this activity after it is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
