/*
 * Prepared listener for the correct activity. Once the MediaPlayer is ready, it hides both the
 * first-frame image and the play button.
 */
package app.dallavo.playback;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.tormetra.libaiperson.ui.DallaVoCorrectActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OnPreparedHandler implements MediaPlayer.OnPreparedListener {
    public final DallaVoCorrectActivity activity;

    public OnPreparedHandler(DallaVoCorrectActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        DallaVoCorrectActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");

        // Each view field is checked on its own, and a null field throws Kotlin's
        // uninitialized-property exception. If imgPlay is null, imgFirstFrame has already been
        // hidden when the exception is thrown.
        ImageView imageView = activity.imgFirstFrame;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imgFirstFrame");
            throw null;
        }
        imageView.setVisibility(View.GONE);

        ImageView imageView2 = activity.imgPlay;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imgPlay");
            throw null;
        }
        imageView2.setVisibility(View.GONE);
    }
}
