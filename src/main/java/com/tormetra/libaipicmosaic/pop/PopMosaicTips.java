/*
 * Popup with the smearing tips. The constructor sets its layout. In onViewCreated, the button is
 * looked up and wired to this popup, which acts as its click listener.
 */
package com.tormetra.libaipicmosaic.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormetra.libaipicmosaic.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * How to smear the area to repaint; the "I know" button closes it.
 */
public class PopMosaicTips extends BasePopupWindow implements View.OnClickListener {
    public View knowButton;

    public PopMosaicTips(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.pop_mosaic_tips));
    }

    public final void show() {
        showPopupWindow();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        // The button is kept in a field so that onClick can recognise it by identity. A click on
        // any other view is ignored.
        knowButton = contentView.findViewById(R.id.tv_i_know);
        knowButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == knowButton) {
            dismiss();
        }
    }
}
