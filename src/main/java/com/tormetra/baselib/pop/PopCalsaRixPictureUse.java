/*
 * Shows a dimmed popup that previews one picture and lets the user pick it. A caller builds it
 * with an Activity, sets pictureIndex and listener, calls setPicture with an image file path, then
 * calls show. setPicture sizes the card to the image's aspect ratio and swaps which use button is
 * visible. Tapping either use button dismisses the popup and then reports pictureIndex to the
 * listener, while the close icon only dismisses it.
 */
package com.tormetra.baselib.pop;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import animation.AnimType;

import animator.AnimatorBuilder;

import com.tormetra.baselib.R;

import java.io.File;

import razerdp.basepopup.BasePopupWindow;

public class PopCalsaRixPictureUse extends BasePopupWindow implements View.OnClickListener{

    public ImageView imgPicture;
    public TextView tvUse1;
    public ImageView imgPopClose;
    public CardView cardView;
    public TextView tvUseOutside;
    /**
     * Optional; when it is null, a use tap still dismisses the popup but reports nothing.
     */
    public PictureUseListener listener;
    /**
     * Never changed in this class: it is passed unchanged to onPictureUse on a use tap.
     */
    public int pictureIndex;
    public Context context;

    public PopCalsaRixPictureUse(Activity context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = context;
        setBackgroundColor(context.getColor(R.color.color_trans_black_80));
    }

    @Override
    public final Animator onCreateShowAnimator() {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        animatorBuilder.setType(AnimType.SHOW);
        return  animatorBuilder.buildShow();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        animatorBuilder.setType(AnimType.DISMISS);
        return  animatorBuilder.buildDismiss();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_wish_happy_picture_use);
    }

    @Override
    public final void onViewCreated(View contentView) {
        cardView = (CardView) contentView.findViewById(R.id.card_view);
        imgPicture = (ImageView) contentView.findViewById(R.id.img_picture);
        tvUse1 = (TextView) contentView.findViewById(R.id.tv_use_1);
        imgPopClose = (ImageView) contentView.findViewById(R.id.img_pop_close);
        tvUseOutside = (TextView) contentView.findViewById(R.id.tv_use_outside);

        imgPopClose.setOnClickListener(this);
        tvUse1.setOnClickListener(this);
        tvUseOutside.setOnClickListener(this);
    }

    /**
     * Reads cardView, tvUse1, tvUseOutside and imgPicture, which onViewCreated assigns, so call it
     * only after the content view exists. The whole file is decoded at full size into one Bitmap.
     */
    public final void setPicture(String path){
        Bitmap pictureBitmap = BitmapFactory.decodeFile(new File(path).getPath());
        int width = pictureBitmap.getWidth();
        int height = pictureBitmap.getHeight();

        // 按图片宽高比调整卡片高度
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        // Height is the card width divided by width/height: a card 600 px wide and a 1200x800
        // image give 600 / 1.5 = 400. This relies on layoutParams.width holding a fixed pixel size
        // rather than a match or wrap constant.
        int newHeight = (int) (layoutParams.width / ((float)width/height));
        layoutParams.height = newHeight;

        cardView.setLayoutParams(layoutParams);
        tvUse1.setVisibility(View.GONE);
        tvUseOutside.setVisibility(View.VISIBLE);

        imgPicture.setImageBitmap(pictureBitmap);
    }


    public final void show() {
        showPopupWindow();
    }

    @Override
    public final void onClick(View v) {
        if(v == imgPopClose){
            dismiss();
        }else if(v == tvUse1 || v == tvUseOutside){
            // dismiss runs before the callback, so the listener acts while the popup is already
            // closing.
            dismiss();
            int index = pictureIndex;
            if(listener != null){
                listener.onPictureUse(index);
            }
        }
    }

    public interface PictureUseListener{
        void onPictureUse(int index);

    }
}
