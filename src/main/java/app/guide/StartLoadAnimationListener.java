/*
 * When the loading animator ends, hides the activity's Lottie loader and starts typing the
 * activity's five printer fields through the shared TypingSequencer, unless that sequencer has
 * been cancelled.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideAiStartLoadActivity;
import com.tormetra.deepvideoAIgenerator.utils.TypingCallback;
import com.tormetra.deepvideoAIgenerator.utils.TypingSequencer;

import app.ui.binding.EditorFormBinding;
import anim.AnimatorEndAdapter;

public final class StartLoadAnimationListener extends AnimatorEndAdapter {
    public final GuideAiStartLoadActivity activity;
    public final TypingSequencer helper;

    public StartLoadAnimationListener(GuideAiStartLoadActivity guideAiStartLoadActivity, TypingSequencer typingSequencer) {
        this.activity = guideAiStartLoadActivity;
        this.helper = typingSequencer;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The loader is hidden even when the sequencer is cancelled, because this runs before the
        // cancelled check.
        this.activity.binding.lottie_loading.cancelAnimation();
        this.activity.binding.lottie_loading.setVisibility(View.GONE);
        TypingSequencer sequencer = this.helper;
        // The array slots set the typing order: etAccount, etAccountOne, etAccountThree,
        // etAccountTwo, then etPassword; the order comes from these slots, not from the field
        // names.
        QuateTorPrinterEditText[] texts = new QuateTorPrinterEditText[5];
        EditorFormBinding binding = this.activity.binding;
        QuateTorPrinterEditText first = binding.etAccount;
        texts[0] = first;
        texts[1] = binding.etAccountOne;
        texts[2] = binding.etAccountThree;
        texts[3] = binding.etAccountTwo;
        texts[4] = binding.etPassword;
        // The texts are printed in order, starting with the first one
        if (!sequencer.cancelled) {
            // Only the first field gets a callback here; the TypingCallback receives the whole
            // array and the index 0.
            first.setOnPrintCallback(new TypingCallback(sequencer, 0, texts));
            first.startPrint();
        }
    }
}
