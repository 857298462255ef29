/*
 * Opens the video script popup on click. The popup is built once per activity and reused on later
 * clicks.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.view.View;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.pop.PopVideoScript;

public final class VideoScriptPopClickListener implements View.OnClickListener {
    public final AiFuncTestVideoScheduleActivity activity;

    public VideoScriptPopClickListener(AiFuncTestVideoScheduleActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        // Read on every click but applied only when the popup is first built.
        String script = UserManage.getUserBean().mivoViaFuncTestScript;
        AiFuncTestVideoScheduleActivity a = this.activity;
        // On the first click only, the popup gets like state -1 for the current video path and the
        // saved script as its title.
        if (a.scriptPop == null) {
            a.scriptPop = new PopVideoScript(a);
            a.scriptPop.likeWidget.setLikeState(-1, a.videoPath);
            a.scriptPop.titleText.setText(script);
        }
        a.scriptPop.showPopupWindow();
    }
}
