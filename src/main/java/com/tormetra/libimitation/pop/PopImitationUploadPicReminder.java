package com.tormetra.libimitation.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libimitation.R;
import com.tormetra.libimitation.mgr.ImitationManager;
import com.tormetra.libpicdance.ui.AiZaltaRelMakeActivity;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;

import animtype.PopAnimType;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Popup shown before picking a picture. It plays a muted, looping guide video and offers a box to
 * stop future reminders.
 */
public class PopImitationUploadPicReminder extends BasePopupWindow implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public UploadPicReminderListener listener;

    public ImageView closeView;
    public VideoView videoView;
    public TextView uploadPicView;
    public CheckBox notRemindCheckBox;

    public PopImitationUploadPicReminder(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeView = contentView.findViewById(R.id.img_pop_close);
        videoView = contentView.findViewById(R.id.video_view);
        uploadPicView = contentView.findViewById(R.id.tv_upload_pic);
        notRemindCheckBox = contentView.findViewById(R.id.cb_not_remind);

        closeView.setOnClickListener(this);
        uploadPicView.setOnClickListener(this);
        notRemindCheckBox.setOnCheckedChangeListener(this);

        // Playback starts as soon as the views exist. Later shows restart it in onShowing, because
        // onDismiss releases it.
        videoView.setUrl("https://cdn.example/quatetor/DeepAI_Video/DZMF_guide/Image.mp4");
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
        return createPopupById(R.layout.pop_imitation_upload_pic_reminder);
    }

    @Override
    public final void onShowing() {
        // Restarts the video that onDismiss released, so showing the same instance again plays the
        // guide.
        videoView.start();
    }

    @Override
    public final void onDismiss() {
        super.onDismiss();
        // Released after the base dismiss handling so the hidden popup does not keep decoding video.
        videoView.release();
    }

    @Override
    public final void onClick(View v) {
        // Every click dismisses first, so both close and upload close the popup. Only the upload
        // view goes on to picture selection.
        dismiss();
        if (v == uploadPicView) {
            // The listener is cast to AiZaltaRelMakeActivity, so whatever is assigned to it must
            // be that activity or the cast throws.
            if (listener != null) {
                ((AiZaltaRelMakeActivity) listener).openPictureSelect();
            }
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ImitationManager.getInstance();
        // Each toggle is written and saved at once. Unticking clears the stored opt-out again.
        UserManage.getUserBean().hadImitationUploadPicNotRemind = isChecked;
        UserManage.saveUserBean();
    }

    /**
     * Has no methods. The click handler only checks it for null and casts it to a concrete type.
     */
    public interface UploadPicReminderListener {
    }

}
