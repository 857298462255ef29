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
        ᮓ(false);
        㖬(false);
    }

    @Override
    public final View 䁒() {
        return 㗻(R.layout.pop_comment_star_reminder);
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
        // The star variant logs its own show event after the base ᓻ.
        UserManage.reportLog(㔩, "show_star_comment");
    }

    @Override
    public final void onClick(View v) {
        // Runs for both buttons before the network check, so an offline tap still gets it along
        // with the toast.
        㭜();
        if (v == goCommentText) {
            // Without a network, go_star_comment is not logged and the comment page is not opened.
            if (!PlaybackStats.isNetworkAvailable(㔩)){
                Toast.makeText(㔩,"无法连接到网络",Toast.LENGTH_SHORT).show();
                return;
            }
            CommentManager.goToAppComment();
            UserManage.reportLog(㔩, "go_star_comment");
        } else if (v == afterMomentText) {
            UserManage.reportLog(㔩, "cancel_star_comment");
        }
    }


    @Override
    public final boolean 㿣() {
        // Every call logs cancel_star_comment before returning the base result.
        UserManage.reportLog(㔩, "cancel_star_comment");
        return super.㿣();
    }


}
