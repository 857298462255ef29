/*
 * Overlay for the doikki video player that shows a cover image, play icon, controls area and
 * loading bar. Only play-state changes do anything. States -1 and 0 show the overlay and the
 * cover, states 3 to 7 hide the whole overlay, 2 only hides the loading bar, and 1 brings the
 * overlay to the front while hiding its icon, controls and bar. The other IControlComponent
 * callbacks are empty.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tormetra.deepvideoAIgenerator.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.util.L;

public class CustomerPlayerView extends FrameLayout implements IControlComponent {

    public final ImageView coverImage;
    public final ImageView playIcon;
    public final FrameLayout controlsLayout;
    public final ProgressBar loadingBar;

    public CustomerPlayerView(Context context) {
        super(context);
        // All three constructors inflate the same layout with attachToRoot true, so its children
        // become children of this view and findViewById on this finds them.
        LayoutInflater.from(getContext()).inflate(2131559089, this, true);
        coverImage = findViewById(R.id.img_cover);
        playIcon = findViewById(R.id.img_play_icon);
        controlsLayout = findViewById(R.id.controls_layout);
        loadingBar = findViewById(R.id.pb_loading);

    }

    public CustomerPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(2131559089, this, true);
        coverImage = findViewById(R.id.img_cover);
        playIcon = findViewById(R.id.img_play_icon);
        controlsLayout = findViewById(R.id.controls_layout);
        loadingBar = findViewById(R.id.pb_loading);

    }

    public CustomerPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(2131559089, this, true);
        coverImage = findViewById(R.id.img_cover);
        playIcon = findViewById(R.id.img_play_icon);
        controlsLayout = findViewById(R.id.controls_layout);
        loadingBar = findViewById(R.id.pb_loading);
    }

    @Override
    public final void attach(ControlWrapper controlWrapper) {

    }

    @Override
    public View getView() {
        // Returns this view, so the player's controller adds this view as the overlay.
        return this;
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public final void onPlayerStateChanged(int playerState) {

    }

    @Override
    public final void onPlayStateChanged(int playState) {
        // States not listed below only hide the loading bar; placing default first does not change
        // how Java matches cases.
        switch (playState) {
            default:
                loadingBar.setVisibility(View.GONE);
                return;
            // -1 and 0 show the overlay together with its cover image.
            case -1:
            case 0:// 播放未开始
                setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                return;
            // 3 through 7 hide the whole overlay along with its loading bar.
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                loadingBar.setVisibility(View.GONE);
                setVisibility(View.GONE);
                break;
            case 2:
                // The log includes hashCode so messages from different overlay instances can be
                // told apart; visibility is left unchanged.
                L.e("STATE_PREPARED " + hashCode());
                loadingBar.setVisibility(View.GONE);
                break;
            case 1:
                // Raises the overlay above its siblings before showing it with icon, controls and
                // loading bar hidden.
                bringToFront();
                setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);
                controlsLayout.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setProgress(int duration, int position) {

    }

    @Override
    public final void onLockStateChanged(boolean isLocked) {

    }
}
