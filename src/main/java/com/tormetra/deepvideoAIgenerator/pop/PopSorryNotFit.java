/*
 * A notice popup with a single confirm text button that closes it.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

public class PopSorryNotFit extends BasePopupWindow implements View.OnClickListener{
    public TextView confirmButton;

    public PopSorryNotFit(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_ai_sorry_not_fit);
    }

    @Override
    public void onClick(View v) {
        // The confirm button is the only view given this listener, so any other click leaves the
        // popup open.
        if (v == confirmButton){
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        confirmButton = contentView.findViewById(R.id.write_ok);
        confirmButton.setOnClickListener(this);
    }
}
