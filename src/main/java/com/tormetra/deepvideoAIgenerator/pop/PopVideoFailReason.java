/*
 * Popup built from an Activity. It inflates the fail-reason layout over a background tinted with a
 * color resource and keeps a reference to one view inside it.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.view.View;

import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

public class PopVideoFailReason extends BasePopupWindow implements View.OnClickListener {
    public View failReasonView;
    public PopVideoFailReason(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
        setBackgroundColor(activity.getColor(R.color.color_10F0F2FF));
    }

    @Override
    public final void onViewCreated(View view) {
        // This view is looked up through the popup, not through the view passed in.
        failReasonView = findViewById(R.id.id_fail_reason_view);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.view_layout_video_fail_reason);
    }

    @Override
    public final void onClick(View v) {

    }
}
