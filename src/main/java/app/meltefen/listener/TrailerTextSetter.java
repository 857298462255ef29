/*
 * Text update listener that copies each updated text, unchanged, into the caption config view of
 * the activity it was built with.
 */
package app.meltefen.listener;

import com.tormetra.libaitrailer.MelteFenMakeActivity;

import listener.TextUpdateListener;

public final class TrailerTextSetter implements TextUpdateListener {

    public final MelteFenMakeActivity activity;

    public TrailerTextSetter(MelteFenMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextUpdated(String text) {
        Thread.currentThread().getName();
        activity.binding.captionConfigView.setText(text);
    }
}
