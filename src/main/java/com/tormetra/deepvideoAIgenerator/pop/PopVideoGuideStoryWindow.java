/*
 * Guide overlay that turns off background blur and closes when its guide layout is tapped.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.view.View;
import android.widget.RelativeLayout;

import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

public class PopVideoGuideStoryWindow extends BasePopupWindow implements View.OnClickListener {
    public RelativeLayout guideLayout;

    @Override
    public final void onClick(View v) {
        if (v == guideLayout) {
            dismiss();
        }
    }

    @Override
    public final void onViewCreated(View view) {
        // Blur is switched off when the view is created, before the tap listener is set.
        setBlurBackgroundEnable(false);
        guideLayout = (RelativeLayout) view.findViewById(R.id.id_guide_layout);
        // The whole guide layout is the tap target, so a tap anywhere on it dismisses the popup.
        guideLayout.setOnClickListener(this);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.view_layout_guide_video_script);
    }

    protected PopVideoGuideStoryWindow() {
        super((android.content.Context) null);
        setContentView(onCreateContentView());
    }
}
