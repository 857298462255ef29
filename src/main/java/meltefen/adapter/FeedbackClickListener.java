/*
 * Handles a tap on the feedback icons of a trailer history row. Taps are ignored in edit mode, or
 * once a choice is final, which shows as a hidden zan icon. When the video has isOpenAdjust 0, a
 * tap opens the feedback window with a FeedbackListener. Otherwise it makes sure a trailer task
 * exists for the video and opens the host's feedback pop. That pop either locks in the lan choice,
 * or falls back to the same feedback window. Nothing happens while the owner adapter has no
 * callback.
 */
package meltefen.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerPageCallback;
import com.tormetra.libaitrailer.mgr.TrailerManage;

public final class FeedbackClickListener implements View.OnClickListener {

    /**
     * Icon that marks the zan choice; GONE here means a choice was already made.
     */
    public final ImageView zanIcon;
    public final ImageView lanIcon;
    public final VideoDetailEntity video;
    public final TrailerHistoryAdapter owner;

    public FeedbackClickListener(int viewId, ImageView zanIcon, ImageView lanIcon, VideoDetailEntity video, TrailerHistoryAdapter adapter) {
        this.owner=adapter;
        this.zanIcon = zanIcon;
        this.video = video;
        this.lanIcon = lanIcon;
    }

    @Override
    public void onClick(View v) {
        // Rows in edit mode are being selected for editing, so feedback taps are dropped.
        if (owner.editMode) {
            return;
        }
        if (zanIcon.getVisibility() == View.GONE) {
            //已经选择后，不可变更选择结果
            return;
        }

        // Both branches need owner.callback, which the change path casts to TrailerPageCallback.
        if (owner.callback != null && video.isOpenAdjust == 0) {
            PopupUtils.showFeedbackWindow(3,new FeedbackListener(zanIcon,lanIcon,video,owner));
        } else if (owner.callback != null) {
            //任务记录已经被清除，需要重新创建
            if (UserManage.getTrailerTaskById(video.taskId) == null) {
                // The host pop looks the task up by taskId, so a cleared record is rebuilt from
                // the video detail first.
                TrailerManage.createTaskFromDetail(video);
            }
            Contact.ReceiveFeedBackCallBack receiveFeedBackCallBack=new Contact.ReceiveFeedBackCallBack() {
                @Override
                public void onToChange() {
                    zanIcon.setImageDrawable(owner.context.getDrawable(R.mipmap.home_zan));
                    // Hiding zan makes later taps return early at the visibility check, so the
                    // choice sticks.
                    zanIcon.setVisibility(View.GONE);
                    lanIcon.setImageDrawable(ContextCompat.getDrawable(owner.context,R.mipmap.home_lan_s));
                    lanIcon.setVisibility(View.VISIBLE);
                    ((TrailerPageCallback)owner.callback).onAction(2,video,"去调整");
                }
                @Override
                public void onCancel() {
                    // Dismissing the host pop falls back to the plain feedback window, the same as
                    // the isOpenAdjust 0 path.
                    PopupUtils.showFeedbackWindow(3,new FeedbackListener(zanIcon,lanIcon,video,owner));
                 }
            };
            AppNavigator.getInstance().host.showAiBornFeedbackPop(video.taskId,receiveFeedBackCallBack);
        }

    }



}
