/*
 * Routes a MediaPlayer completion to one of several screens, chosen by the type given at
 * construction; target is cast to that screen's class, so a mismatched pair throws
 * ClassCastException. Types 0, 3 and 4 start the same video again, which loops it. Types 1, 2 and
 * 5 schedule a follow-up runnable 500 ms later and cancel pending progress updates. Any other type
 * rewinds the player and reveals the first-frame image and play button.
 */
package app.callback2;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.tormetra.baselib.pop.PopTeachFindOrder;
import com.tormetra.deepvideoAIgenerator.ui.AiMixVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;
import com.tormetra.deepvideoAIgenerator.ui.test.AiFuncTestVideoScheduleActivity;
import com.tormetra.libaiperson.ui.DallaVoCorrectActivity;

import app.guide.IntroVideoFragment;
import app.guide.IntroVideoFragment3;
import kotlin.jvm.internal.Intrinsics;

// type selects which screen's video just finished playing
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final int type;
    /**
     * Typed only as View.OnClickListener, and each case casts it to its own screen class.
     */
    public final View.OnClickListener target;

    public VideoCompletionListener(View.OnClickListener target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (type) {
            case 0: {
                PopTeachFindOrder pop = (PopTeachFindOrder) target;
                pop.videoView.start();
                return;
            }
            case 1: {
                AiMixVideoScheduleActivity activity = (AiMixVideoScheduleActivity) target;
                // The follow-up is queued before the progress callback is removed; removeCallbacks
                // targets only progressRunnable, so the new task survives.
                activity.mainHandler.postDelayed(new androidx.activity.IndexedTaskRunnable(28, activity), 500);
                activity.mainHandler.removeCallbacks(activity.progressRunnable);
                return;
            }
            case 2: {
                MivoViaScheduleActivity activity = (MivoViaScheduleActivity) target;
                // Same order as type 1 on this activity's handler: queue the follow-up first, then
                // cancel progress updates.
                activity.handler.postDelayed(new androidx.activity.DeferredTaskRunnable(28, activity), 500);
                activity.handler.removeCallbacks(activity.progressRunnable);
                return;
            }
            case 3: {
                // The binding's view is cast to VideoView and started again from its completed
                // state.
                IntroVideoFragment fragment = (IntroVideoFragment) target;
                ((VideoView) fragment.binding.videoView).start();
                return;
            }
            case 4: {
                IntroVideoFragment3 fragment = (IntroVideoFragment3) target;
                ((VideoView) fragment.binding.videoView).start();
                return;
            }
            case 5: {
                AiFuncTestVideoScheduleActivity activity = (AiFuncTestVideoScheduleActivity) target;
                activity.handler.postDelayed(new SwitchRunnable(18, activity), 500);
                activity.handler.removeCallbacks(activity.progressRunnable);
                return;
            }
            default: {
                DallaVoCorrectActivity activity = (DallaVoCorrectActivity) target;
                // A null target fails here, before the player is touched.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Rewinds to the start, matching the first-frame image made visible below.
                mediaPlayer.seekTo(0);
                ImageView firstFrame = activity.imgFirstFrame;
                // Both views are lateinit-style: a null field throws
                // UninitializedPropertyAccessException, so the following throw is never reached.
                if (firstFrame == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imgFirstFrame");
                    throw null;
                }
                firstFrame.setVisibility(View.VISIBLE);
                ImageView playBtn = activity.imgPlay;
                if (playBtn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imgPlay");
                    throw null;
                }
                playBtn.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
