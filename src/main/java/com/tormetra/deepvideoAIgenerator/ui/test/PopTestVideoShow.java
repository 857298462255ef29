/*
 * Popup with a VideoView and a close button. playVideo loads a path, restarts playback from the
 * completion listener so the clip loops, and starts it. The close button dismisses the popup.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

public class PopTestVideoShow extends BasePopupWindow implements View.OnClickListener{

    public VideoView videoView;
    public ImageView closeButton;

    public PopTestVideoShow(Context context) {
        super(context);
        // In this popup library, setContentView runs onViewCreated, so videoView is assigned by
        // the time a caller uses playVideo.
        setContentView(onCreateContentView());
    }

    @Override
    public final void onViewCreated(View root) {
        closeButton = root.findViewById(R.id.close_button);
        videoView = root.findViewById(R.id.video_show);
        closeButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        }
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_test_video_show);
    }

    public final void playVideo(String videoPath) {
        videoView.setVideoPath(videoPath);
        // The listener is set before start, so the first completion already restarts the clip.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 视频播放完毕后再次从头开始播放
                mp.start();
            }
        });
        videoView.start();
    }
}
