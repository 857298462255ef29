/*
 * An icon button that toggles a MediaPlayer between full volume and silence and swaps the icon to
 * match. The player is a public field assigned from outside; updateVolume does nothing while it is
 * null or while PlaybackStats.shouldSkip() returns true. In either case volumeOn and the icon keep
 * their previous state.
 */
package com.tormetra.baselib.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.utils.PlaybackStats;

public class QuateTorVolumeControl extends AppCompatImageView implements View.OnClickListener {

    /**
     * Starts null. No volume change takes effect until it is assigned.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Changes only after a successful update, so a skipped tap does not flip it.
     */
    public boolean volumeOn = true;

    public QuateTorVolumeControl(Context context) {
        this(context, null);
    }

    public QuateTorVolumeControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorVolumeControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        PhotoViewListener.getWeakContext(context);
        // The player is still null here, so this call returns early and sets no icon.
        updateVolume(volumeOn);
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Asks for the opposite state. If the update is skipped, the next tap asks for the same
        // thing again.
        updateVolume(!volumeOn);
    }

    public final void updateVolume(boolean on) {
        if (PlaybackStats.shouldSkip()) {
            return;
        }

        final MediaPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }
        // Stored only after both guards pass, keeping the flag, the icon and the player volume in
        // step.
        volumeOn = on;
        if (volumeOn) {
            setImageResource(R.mipmap.pay_audio);
            // Both channels go to 1 (full) or, below, to 0 (silent).
            player.setVolume(1f, 1f);
        } else {
            setImageResource(R.mipmap.pay_audio_close);
            player.setVolume(0f, 0f);
        }
    }
}
