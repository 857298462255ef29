/*
 * Popup offering album upload or a new photo for a figure picture, with a close button. listener
 * is a public field set by the caller after construction; while it is null the album and photo
 * buttons do nothing. Both actions work on the AiCalsaRixModelListView held by the
 * ReminderListener, and neither one dismisses the popup; only close does.
 */
package com.tormetra.libaiwishhappy.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.libaiwishhappy.R;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixModelListView;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;

import animtype.PopAnimType;

import modellist.ReminderListener;

import app.ai.model.HomeTab;

public class PopUploadCalsaRixHumanPicReminder extends BasePopupWindow implements View.OnClickListener {
    public interface HumanUploadListener {
    }

    /**
     * Typed as HumanUploadListener but always cast to ReminderListener in onClick.
     */
    public HumanUploadListener listener;
    public ImageView closeImage;
    public TextView albumUploadText;
    public TextView takePhotoText;

    public PopUploadCalsaRixHumanPicReminder(Context context) {
        super(context);
        // setContentView inflates the layout; onViewCreated then binds the three buttons.
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_upload_wish_happy_human_pic_reminder);
    }

    @Override
    public final Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.withType(PopAnimType.SHOW);
        return builder.buildShow();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.withType(PopAnimType.DISMISS);
        return builder.buildDismiss();
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeImage = contentView.findViewById(R.id.img_pop_close);
        albumUploadText = contentView.findViewById(R.id.tv_album_upload);
        takePhotoText = contentView.findViewById(R.id.tv_tk_photo);
        closeImage.setOnClickListener(this);
        albumUploadText.setOnClickListener(this);
        // Tap-outside dismissal is left at the library default here.
        takePhotoText.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == closeImage) {
            // The qualified this refers to the popup itself, the same as a plain dismiss().
            PopUploadCalsaRixHumanPicReminder.this.dismiss();
        } else if (v == albumUploadText) {
            if (listener != null) {
                // listener must be a ReminderListener, and the picked picture is delivered to
                // its modelListView.
                ReminderListener orderPresenter = (ReminderListener) listener;
                SelectPictureActivity.start(HomeTab.AI_WISH_HAPPY.id, orderPresenter.modelListView);
            }
        } else if (v == takePhotoText) {
            if (listener != null) {
                AiCalsaRixModelListView modelListView = ((ReminderListener) listener).modelListView;
                // capturePhoto receives the list view's two launchers, and its returned path is
                // kept on the list view's filePath field.
                modelListView.filePath = AppNavigator.getInstance().capturePhoto(modelListView.captureLauncher, modelListView.pickLauncher);
            }
        }
    }
}
