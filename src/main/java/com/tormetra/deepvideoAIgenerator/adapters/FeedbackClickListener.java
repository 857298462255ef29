/*
 * Handles taps on a feedback icon in a VideoListAdapter2 row. Taps do nothing in select mode, when
 * the icon is GONE, or when the adapter has no guide listener. When the entity's isOpenAdjust is 0
 * it shows the feedback window with an ImageBindListener; otherwise it stores the video detail if
 * its task is not known yet and opens a PopReceiveFeedBack for the task id. Choosing to change
 * hides the icon, shows the second button with the give-feedback image and reports the action;
 * cancelling shows the same feedback window as the isOpenAdjust 0 case.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.manage.BoardBornReminderManager;
import com.tormetra.deepvideoAIgenerator.manage.VideoManage;
import com.tormetra.deepvideoAIgenerator.pop.PopReceiveFeedBack;
import app.AppContextHolder;
import com.tormetra.baselib.mgr.ActivityTracker;

public final class FeedbackClickListener implements View.OnClickListener {
    public final VideoListAdapter2 owner;
    public final ImageView view;
    public final VideoDetailEntity entity;
    public final ImageView switchBgBtn;

    public FeedbackClickListener(int type15, ImageView view, ImageView switchBgBtn, VideoDetailEntity entity, VideoListAdapter2 owner) {
        this.owner = owner;

        this.view = view;
        this.entity = entity;
        this.switchBgBtn = switchBgBtn;
    }

    @Override
    public void onClick(View view) {
        if (owner.inSelectMode) return;
        if (this.view.getVisibility() == View.GONE) return;
        // The guide listener must be present here because onToChange later calls reportVideoAction
        // on it without checking for null.
        if (owner.guideListener == null) return;

        if (this.entity.isOpenAdjust == 0) {
            PopupUtils.showFeedbackWindow(3, new app.tasks.ImageBindListener(owner, this.view, this.switchBgBtn, this.entity));
            return;
        }
        // The detail is saved only when UserManage has no task for this id, so repeated taps on a
        // known task do not save it again.
        if (UserManage.getTaskById(entity.taskId) == null) {
            VideoManage.saveVideoDetail(this.entity);
        }
        BoardBornReminderManager.getInstance();
        String taskId = this.entity.taskId;

        // Both callbacks go through the outer listener's view, switchBgBtn and entity, so they act
        // on the row this listener was built for.
        Contact.ReceiveFeedBackCallBack callBack = new Contact.ReceiveFeedBackCallBack() {
            @Override
            public void onToChange() {
                FeedbackClickListener.this.view.setImageDrawable(owner.context.getDrawable(R.mipmap.ic_showed_feedback_icon));
                FeedbackClickListener.this.view.setVisibility(View.GONE);
                //赠送反馈
                switchBgBtn.setImageDrawable(ContextCompat.getDrawable(owner.context, R.mipmap.ic_give_feedback_icon));
                switchBgBtn.setVisibility(View.VISIBLE);
                //埋点上报
                owner.guideListener.reportVideoAction(2, entity, "去调整");
            }

            @Override
            public void onCancel() {
                PopupUtils.showFeedbackWindow(3, new app.tasks.ImageBindListener(owner, FeedbackClickListener.this.view, switchBgBtn, entity));
            }
        };
        // The popup is created on whatever activity ActivityTracker reports as current, not on the
        // adapter's context.
        Activity activity = ActivityTracker.AppContextHolder.getCurrentActivity();
        PopReceiveFeedBack feedBackPop = new PopReceiveFeedBack(activity);
        feedBackPop.boardId = taskId;
        feedBackPop.callback = callBack;
        feedBackPop.showPopupWindow();
    }
}
