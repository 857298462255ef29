/*
 * Builds the preview in code as a FrameLayout whose five children are looked up by position. The
 * child order in onCreateContentView is video, cover, loading spinner, close, replay, and
 * onViewCreated's getChildAt casts depend on it, so changing the order of the addView calls breaks
 * them.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Centred preview of a game-play material video. The caller sizes playerView, posts
 * PopGamePlayVideoPlayRunnable to it and calls show(). The cover hides once playback runs
 * (PopGamePlayVideoStateListener); the player is released when the popup closes. The content is
 * built in code; actionButton is a replay control.
 */
public class PopGamePlayVideo extends BasePopupWindow {
    public final Context context;
    public FrameLayout playerView;
    public VideoView videoView;
    public ImageView coverView;
    public View placeholderView;
    public TextView actionButton;

    public PopGamePlayVideo(Context context) {
        super(context);
        // onCreateContentView runs here, before the context field is set, so it must use
        // getContext() and not that field.
        setContentView(onCreateContentView());
        this.context = context;
        // Black at alpha 0x99 (153 of 255, about 60%) dims the screen behind the preview.
        setBackgroundColor(0x99000000);
        setOutSideDismiss(true);
    }

    public View onCreateContentView() {
        Context ctx = getContext();
        float density = ctx.getResources().getDisplayMetrics().density;
        FrameLayout player = new FrameLayout(ctx);
        // The 300 by 400 dp size is converted to pixels; at density 2.0 it is 600 by 800 px.
        player.setLayoutParams(new ViewGroup.LayoutParams((int) (300 * density), (int) (400 * density)));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.BLACK);
        background.setCornerRadius(12 * density);
        player.setBackground(background);
        // Clips the children to the rounded background, so the video's corners follow the 12 dp
        // radius.
        player.setClipToOutline(true);

        VideoView video = new VideoView(ctx);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT in these layout params.
        player.addView(video, new FrameLayout.LayoutParams(-1, -1));
        ImageView cover = new ImageView(ctx);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is added after the video, so it draws on top of it.
        player.addView(cover, new FrameLayout.LayoutParams(-1, -1));
        ProgressBar loading = new ProgressBar(ctx);
        player.addView(loading, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(ctx);
        close.setText("✕");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int pad = (int) (10 * density);
        close.setPadding(pad, pad, pad, pad);
        player.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        // Replay control, shown only when playback has stopped; disabled while a video loads.
        TextView replay = new TextView(ctx);
        replay.setText("▶");
        replay.setTextColor(Color.WHITE);
        replay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        // The replay control starts hidden and is shown only from outside this class.
        replay.setVisibility(View.GONE);
        player.addView(replay, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        return player;
    }

    @Override
    public void onViewCreated(View contentView) {
        playerView = (FrameLayout) contentView;
        // These indexes must match the addView order above.
        videoView = (VideoView) playerView.getChildAt(0);
        coverView = (ImageView) playerView.getChildAt(1);
        placeholderView = playerView.getChildAt(2);
        // The close control keeps no field; it only dismisses, and onDismiss then releases the
        // player.
        playerView.getChildAt(3).setOnClickListener(v -> dismiss());
        actionButton = (TextView) playerView.getChildAt(4);
        // A tap hides the control before restarting, so it cannot be pressed twice while the video
        // starts again.
        actionButton.setOnClickListener(v -> {
            actionButton.setVisibility(View.GONE);
            videoView.replay(true);
        });
    }

    public final void show() {
        showPopupWindow();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The player is released when the popup closes, so playback and its resources do not
        // outlive the popup.
        if (videoView != null) {
            videoView.release();
        }
    }
}
