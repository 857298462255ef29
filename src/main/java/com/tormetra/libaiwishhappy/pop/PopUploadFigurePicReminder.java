/*
 * Popup offering a new photo or an album pick for a figure picture, plus a close button. The work
 * is done through AiCalsaRixUploadPicView: the photo button hands its two launchers to
 * AppNavigator.capturePhoto and keeps the returned path on pickedFilePath, and the album button
 * passes the view itself to SelectPictureActivity.start. listener must be assigned by the caller
 * after construction; while it is null those two buttons do nothing, and only close dismisses the
 * popup.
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
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixUploadPicView;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;

import animtype.PopAnimType;

import app.ai.model.HomeTab;

public class PopUploadFigurePicReminder extends BasePopupWindow implements View.OnClickListener {
    public interface FigureUploadListener {
    }

    public ImageView closeImage;
    public TextView takePhotoText;
    public TextView albumUploadText;
    /**
     * Declared as FigureUploadListener, but onClick casts it to AiCalsaRixUploadPicView in both
     * upload branches.
     */
    public FigureUploadListener listener;

    public PopUploadFigurePicReminder(Context context) {
        super(context);
        // The layout is inflated here; onViewCreated then binds the buttons.
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_upload_figure_pic_reminder);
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
        takePhotoText = contentView.findViewById(R.id.tv_tk_photo);
        albumUploadText = contentView.findViewById(R.id.tv_album_upload);
        closeImage.setOnClickListener(this);
        takePhotoText.setOnClickListener(this);
        // Tap-outside dismissal is not changed, unlike in the record guide popup.
        albumUploadText.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == closeImage) {
            dismiss();
        } else if (v == takePhotoText) {
            if (listener != null) {
                // listener must be an AiCalsaRixUploadPicView, or this cast throws
                // ClassCastException.
                AiCalsaRixUploadPicView uploadPicView = (AiCalsaRixUploadPicView) listener;
                uploadPicView.pickedFilePath = AppNavigator.getInstance().capturePhoto(uploadPicView.fileLauncher, uploadPicView.permissionLauncher);
            }
        } else if (v == albumUploadText) {
            if (listener != null) {
                // Same cast as the photo branch, so the same requirement on listener holds.
                AiCalsaRixUploadPicView uploadPicView = (AiCalsaRixUploadPicView) listener;
                SelectPictureActivity.start(HomeTab.AI_WISH_HAPPY.id, uploadPicView);
            }
        }
    }
}
