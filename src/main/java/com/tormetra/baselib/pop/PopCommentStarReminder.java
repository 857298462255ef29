/*
 * Star-rating variant of the review prompt. It follows the same flow as PopCommentReminder but
 * uses its own layout and star-prefixed log events. Outside taps are blocked. A click dismisses
 * first; the go button then opens the review page when online and logs go_star_comment, and the
 * later button logs cancel_star_comment. Offline, a toast is shown and no event is logged.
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

public class PopCommentStarReminder extends BasePopupWindow implements View.OnClickListener {

    public TextView afterMomentText;
    public TextView goCommentText;
    public final CommentManager manager = CommentManager.getInstance();

    public PopCommentStarReminder(Application application) {
        super(application);
        setContentView(onCreateContentView());
        // Outside taps neither close this popup nor pass through, which leaves the buttons and
        // back as the only ways out.
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_comment_star_reminder);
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
        // The star variant logs its own show event after the base showPopupWindow.
        UserManage.reportLog(getContext(), "show_star_comment");
    }

    @Override
    public final void onClick(View v) {
        dismiss();
        if (v == goCommentText) {
            // The network check runs after dismiss, so an offline tap still closes the popup
            // before the toast appears.
            if (!PlaybackStats.isNetworkAvailable(getContext())){
                Toast.makeText(getContext(),"无法连接到网络",Toast.LENGTH_SHORT).show();
                return;
            }
            CommentManager.goToAppComment();
            UserManage.reportLog(getContext(), "go_star_comment");
        } else if (v == afterMomentText) {
            // The later button only logs; closing was already handled by the dismiss call above.
            UserManage.reportLog(getContext(), "cancel_star_comment");
        }
    }


    @Override
    public final boolean onBackPressed() {
        // The back key logs cancel_star_comment, matching the later button, then defers to the
        // base handler.
        UserManage.reportLog(getContext(), "cancel_star_comment");
        return super.onBackPressed();
    }


}
