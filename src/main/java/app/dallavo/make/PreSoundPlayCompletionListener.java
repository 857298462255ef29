/*
 * Resets the row at the stored position in the preset sound list once its preview finishes
 * playing, so the play state ends with the audio.
 */
package app.dallavo.make;

import android.media.MediaPlayer;

import com.tormetra.libaiperson.DallaVoMakeActivity;

import ai.person.adapter.SoundAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class PreSoundPlayCompletionListener implements MediaPlayer.OnCompletionListener {
    public final DallaVoMakeActivity activity;
    public final int position;

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        DallaVoMakeActivity enclosing = this.activity;
        int position = this.position;
        Intrinsics.checkNotNullParameter(enclosing, "this$0");
        SoundAdapter soundAdapter = enclosing.preSoundAdapter;
        if (soundAdapter != null) {
            soundAdapter.stopPlaying(position);
        } else {
            // preSoundAdapter is late-initialized, and completion before it is set throws
            // UninitializedPropertyAccessException.
            Intrinsics.throwUninitializedProperty("preSoundAdapter");
            throw null;
        }
    }

    public PreSoundPlayCompletionListener(DallaVoMakeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
