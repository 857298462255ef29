/*
 * Popup offering two ways to supply a goods picture, taking a photo or picking from the album,
 * plus a close icon. Only the close icon dismisses; the photo and album clicks leave the popup
 * open. With no listener, those two clicks do nothing. With a listener, it is treated as the
 * upload view itself. A photo click stores the path returned by the navigator in the view's
 * localPath, and an album click opens the picture picker with the goods-trailer file type id and
 * the view.
 */
package com.tormetra.libgoodstrailer.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.libgoodstrailer.R;
import com.tormetra.libgoodstrailer.widgets.AiBelvoLinUploadPicView;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;

import animtype.PopAnimConfig;

import model.AiFileType;

/**
 * 上传商品图片提醒
 */
public class PopUploadGoodsPicReminder extends BasePopupWindow implements View.OnClickListener {


    public ImageView closeButton;
    public TextView takePhotoButton;
    public TextView albumButton;

    /**
     * Set by the caller after construction; while it is null, the photo and album buttons are
     * inert.
     */
    public PicReminderListener listener;

    public PopUploadGoodsPicReminder(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_upload_goods_pic_reminder);
    }

    @Override
    public final Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(PopAnimConfig.SHOW);
        return builder.buildShowAnimator();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(PopAnimConfig.DISMISS);
        return builder.buildDismissAnimator();
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeButton = (ImageView) contentView.findViewById(R.id.img_pop_close);
        takePhotoButton = (TextView) contentView.findViewById(R.id.tv_tk_photo);
        albumButton = (TextView) contentView.findViewById(R.id.tv_album_upload);
        closeButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == takePhotoButton) {
            if (listener != null) {
                // The listener must be an AiBelvoLinUploadPicView, or this cast throws
                // ClassCastException; the marker interface has no methods to call instead.
                AiBelvoLinUploadPicView uploadView = (AiBelvoLinUploadPicView) listener;
                AppNavigator navigator = AppNavigator.getInstance();
                // The view's own edit and permission launchers are passed to capturePhoto, and the
                // path it returns is kept on the view in localPath.
                uploadView.localPath = navigator.capturePhoto(uploadView.editLauncher, uploadView.permissionLauncher);
            }
        } else if (v == albumButton) {
            if (listener != null) {
                // Same cast requirement as the photo branch.
                AiBelvoLinUploadPicView uploadView = (AiBelvoLinUploadPicView) listener;
                // The upload view itself is passed to the picker together with the goods-trailer
                // file type id.
                SelectPictureActivity.start(AiFileType.AI_GOODS_TRAILER.id, uploadView);
            }
        }
    }

    /**
     * Declares no methods, so it gives the popup nothing to call; all behaviour comes from the
     * casts in onClick.
     */
    public interface PicReminderListener {
    }
}
