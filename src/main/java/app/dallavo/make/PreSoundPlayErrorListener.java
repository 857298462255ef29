/*
 * Handles a failed preset sound preview by showing a network-check toast and resetting the playing
 * row at the stored position. Both steps are skipped when the activity is already finishing.
 */
package app.dallavo.make;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.tormetra.libaiperson.DallaVoMakeActivity;

import ai.person.adapter.SoundAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class PreSoundPlayErrorListener implements MediaPlayer.OnErrorListener {
    public final DallaVoMakeActivity activity;
    public final int position;

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        DallaVoMakeActivity enclosing = this.activity;
        int position = this.position;
        Intrinsics.checkNotNullParameter(enclosing, "this$0");
        if (!enclosing.isFinishing()) {
            Toast.makeText(enclosing, "请检查网络后重试播放", Toast.LENGTH_SHORT).show();
            SoundAdapter soundAdapter = enclosing.preSoundAdapter;
            if (soundAdapter != null) {
                soundAdapter.stopPlaying(position);
            } else {
                Intrinsics.throwUninitializedProperty("preSoundAdapter");
                throw null;
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // completion listener.
        return true;
    }

    public PreSoundPlayErrorListener(DallaVoMakeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
