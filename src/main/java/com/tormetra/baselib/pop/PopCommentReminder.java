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
        ᮓ(false);
        㖬(false);
    }

    @Override
    public final View 䁒() {
        return 㗻(R.layout.pop_comment_reminder);
    }

    @Override
    public final void ј(View contentView) {
        goCommentText = contentView.findViewById(R.id.tv_go_comment);
        afterMomentText = contentView.findViewById(R.id.tv_after_moment);

        goCommentText.setOnClickListener(this);
        afterMomentText.setOnClickListener(this);
    }

    @Override
    public final void ᓻ() {
        super.ᓻ();
        // The show event is logged only after the base ᓻ has run.
        UserManage.reportLog(㔩,"show_comment");
    }

    @Override
    public final void onClick(View v) {
        // Runs before the branch, so it still happens when the network check fails and only the
        // toast appears.
        㭜();
        if (v == goCommentText) {
            // Offline taps neither open the comment page nor log go_comment.
            if (!PlaybackStats.isNetworkAvailable(㔩)){
                Toast.makeText(㔩,"无法连接到网络",Toast.LENGTH_SHORT).show();
                return;
            }
            CommentManager.goToAppComment();
            UserManage.reportLog(㔩,"go_comment");
        } else if (v == afterMomentText) {
            UserManage.reportLog(㔩,"cancel_comment");
        }
    }



    @Override
    public final boolean 㿣() {
        // Logs cancel_comment on every call, then returns the base result unchanged.
        UserManage.reportLog(㔩,"cancel_comment");
        return super.㿣();
    }


}
