/*
 * Shows a popup that plays a muted, looping guide video and offers to start video selection for a
 * new motion template, with a checkbox that stores whether to skip this reminder. onViewCreated
 * binds the views and starts playback; onShowing starts it again on later shows and onDismiss
 * pauses it. Any click dismisses the popup first. Only the upload button then passes 5 and the
 * listener's ImitationManager to SelectVideoActivity.startForDuration.
 */
package com.tormetra.libimitation.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.SelectVideoActivity;
import com.tormetra.libimitation.R;
import com.tormetra.libimitation.mgr.ImitationManager;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;

import animtype.PopAnimType;

import listeners.ImitationUploadVideoListener;

import xyz.doikki.videoplayer.player.VideoView;

public class PopImitationUploadVideoReminder extends BasePopupWindow implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public UploadVideoReminderListener listener;

    public ImageView closeView;
    public VideoView videoView;
    public TextView uploadVideoView;
    public CheckBox notRemindCheckBox;

    public PopImitationUploadVideoReminder(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeView = contentView.findViewById(R.id.img_pop_close);
        videoView = contentView.findViewById(R.id.video_view);
        // The upload button is looked up by the tv_upload_pic id, so the video reminder layout
        // must define a view with that id.
        uploadVideoView = contentView.findViewById(R.id.tv_upload_pic);
        notRemindCheckBox = contentView.findViewById(R.id.cb_not_remind);

        closeView.setOnClickListener(this);
        uploadVideoView.setOnClickListener(this);
        notRemindCheckBox.setOnCheckedChangeListener(this);

        videoView.setUrl("https://cdn.example/quatetor/DeepAI_Video/DZMF_guide/Video.mp4");
        videoView.setMute(true);
        videoView.setLooping(true);
        videoView.start();
    }

    @Override
    public final Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(PopAnimType.SHOW);
        return builder.buildShowAnimator();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(PopAnimType.HIDE);
        return builder.buildHideAnimator();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_imitation_upload_video_reminder);
    }

    @Override
    public final void onShowing() {
        videoView.start();
    }

    @Override
    public final void onDismiss() {
        super.onDismiss();
        // The player is paused rather than released, so the onShowing call to start acts on the
        // same player when this instance is shown again.
        videoView.pause();
    }

    @Override
    public final void onClick(View v) {
        // The close button needs no branch of its own, because every click dismisses before the
        // upload check.
        dismiss();
        if (v == uploadVideoView) {
            if (listener != null) {
                // The listener must be an ImitationUploadVideoListener, since the manager is read
                // from the list view it holds; any other implementation makes this cast throw.
                ImitationManager imitationManager = ((ImitationUploadVideoListener) listener).listView.imitationManager;
                SelectVideoActivity.startForDuration(5, imitationManager);
            }
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The choice is saved on the user bean and persisted at once. AiImitationListView reads
        // this flag on the next upload tap and opens the picker directly when it is true.
        ImitationManager.getInstance();
        UserManage.getUserBean().hadImitationUploadVideoNotRemind = isChecked;
        UserManage.saveUserBean();
    }

    public interface UploadVideoReminderListener {
    }

}
