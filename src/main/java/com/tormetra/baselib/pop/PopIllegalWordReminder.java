/*
 * Shows a reminder about words in the input, with a correct button and a close icon that both
 * simply dismiss it.
 */
package com.tormetra.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormetra.baselib.R;

import razerdp.basepopup.BasePopupWindow;

public class PopIllegalWordReminder extends BasePopupWindow implements View.OnClickListener {
    public ImageView closeImage;
    public TextView correctText;

    /**
     * Calls the popup base class with a null Context, then builds the content view at once.
     */
    protected PopIllegalWordReminder() {
        super((Context) null);
        setContentView(onCreateContentView());
    }


    public View onCreateContentView() {
        return createPopupById(R.layout.pop_illegal_word_reminder);
    }


    /**
     * The words text view is looked up locally and not kept, so it is not set from this class.
     */
    @Override
    public void onViewCreated(@NonNull View view) {
        TextView illegalWordsText = view.findViewById(R.id.tv_illegal_words);
        correctText = view.findViewById(R.id.tv_pop_correct);
        closeImage = view.findViewById(R.id.img_pop_close);
        correctText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    /**
     * Only the two listened views reach here, so any tap ends the popup.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
