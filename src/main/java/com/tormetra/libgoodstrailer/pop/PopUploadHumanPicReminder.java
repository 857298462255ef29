/*
 * Popup for choosing a face picture from the album, with a close icon. A close click dismisses it.
 * An album click, when a listener is set, casts the listener to HumanPicClickHandler and opens the
 * picture picker with the picture type held in UserManage and that handler's selectCallback. The
 * album click leaves the popup open.
 */
package com.tormetra.libgoodstrailer.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.libgoodstrailer.R;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;

import animtype.PopAnimConfig;

import humanpic.HumanPicClickHandler;

/**
 * 上传人脸图片提醒
 */
public class PopUploadHumanPicReminder extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeButton;
    public TextView albumButton;

    /**
     * At run time this must be a HumanPicClickHandler, because onClick casts it; while it is null,
     * the album button does nothing.
     */
    public HumanPicListener listener;

    public PopUploadHumanPicReminder(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_upload_human_pic_reminder);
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
        albumButton = (TextView) contentView.findViewById(R.id.tv_album_upload);
        closeButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
    }


    @Override
    public final void onClick(View v) {

        if (v == closeButton) {
            dismiss();
        } else if (v == albumButton) {
            if (listener != null) {
                HumanPicClickHandler handler = (HumanPicClickHandler) listener;
                // UserManage.selectPictureType is read at click time, so any change to it made
                // before the click is the type that gets used.
                SelectPictureActivity.start(UserManage.selectPictureType, handler.selectCallback);
            }
        }
    }

    /**
     * Declares no methods; the popup only uses it as a slot for the handler that onClick casts.
     */
    public interface HumanPicListener {
    }
}
