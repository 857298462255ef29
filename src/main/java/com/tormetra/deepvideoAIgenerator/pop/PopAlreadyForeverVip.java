/*
 * Single-button notice popup whose confirm button closes both the popup and the activity it was
 * built for.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.support.v4.media.AddOrderPresenter;
import android.view.View;
import android.widget.TextView;

import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

public class PopAlreadyForeverVip extends BasePopupWindow implements View.OnClickListener {
    public final Activity activity;
    public TextView titleText;
    public TextView confirmText;

    public PopAlreadyForeverVip(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
        // The activity kept for finishing is the one AddOrderPresenter.getActivityRef returns for
        // the constructor argument, cast back to Activity.
        this.activity = (Activity) AddOrderPresenter.getActivityRef(activity);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.dialog_already_forever_vip);
    }

    @Override
    public final void onViewCreated(View view) {
        this.titleText = ((TextView) view.findViewById(R.id.vip_title_text));
        this.confirmText = ((TextView) view.findViewById(R.id.vip_confirm_text));
        this.confirmText.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Only the confirm text has this click listener, and the check keeps any other view from
        // finishing the activity. dismiss runs before finish.
        if (view == this.confirmText) {
            dismiss();
            this.activity.finish();
        }
    }
}
