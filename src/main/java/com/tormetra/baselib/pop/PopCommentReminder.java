/*
 * Asks the user to leave an app review and logs each outcome through UserManage.reportLog: show,
 * go or cancel. It is created from an Application context and blocks outside taps, so only its two
 * buttons or the back key close it. Any click dismisses first. The go path needs a network
 * connection; offline, it shows a toast and returns without opening the review page or logging.
 */
package com.tormetra.baselib.pop;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tormetra.baselib.R;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.CommentManager;
import com.tormetra.baselib.utils.PlaybackStats;

import razerdp.basepopup.BasePopupWindow;

public class PopCommentReminder extends BasePopupWindow implements View.OnClickListener {

    public TextView afterMomentText;
    public TextView goCommentText;
    public final CommentManager manager = CommentManager.getInstance();

    public PopCommentReminder(Application application) {
        super(application);
        setContentView(onCreateContentView());
        // Both outside flags are off, so a tap beside the popup neither closes it nor passes
        // through.
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_comment_reminder);
    }

    @Override
    public final void onViewCreated(View contentView) {
        goCommentText = contentView.findViewById(R.id.tv_go_comment);
        afterMomentText = contentView.findViewById(R.id.tv_after_moment);

        goCommentText.setOnClickListener(this);
        afterMomentText.setOnClickListener(this);
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
        // The show event is logged only after the base showPopupWindow has run.
        UserManage.reportLog(getContext(),"show_comment");
    }

    @Override
    public final void onClick(View v) {
        dismiss();
        if (v == goCommentText) {
            // The popup is already dismissed at this point. When offline, return skips both
            // goToAppComment and the go_comment log.
            if (!PlaybackStats.isNetworkAvailable(getContext())){
                Toast.makeText(getContext(),"无法连接到网络",Toast.LENGTH_SHORT).show();
                return;
            }
            CommentManager.goToAppComment();
            UserManage.reportLog(getContext(),"go_comment");
        } else if (v == afterMomentText) {
            // A tap on the later button only logs cancel_comment, because the popup is already
            // dismissed above.
            UserManage.reportLog(getContext(),"cancel_comment");
        }
    }



    @Override
    public final boolean onBackPressed() {
        // The back key logs the same cancel event as the later button, then returns whatever the
        // base handling returns.
        UserManage.reportLog(getContext(),"cancel_comment");
        return super.onBackPressed();
    }


}
