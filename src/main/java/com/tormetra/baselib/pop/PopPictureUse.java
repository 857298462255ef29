/*
 * Shows a picture decoded from a file inside a card whose height follows the picture's aspect
 * ratio, with a close button and use buttons. The caller sets listener and selectedIndex, calls
 * showPicture to fill the card, and shows the popup. A use tap dismisses the popup and passes
 * selectedIndex to the listener, while close only dismisses.
 */
package com.tormetra.baselib.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.tormetra.baselib.R;

import java.io.File;

import razerdp.basepopup.BasePopupWindow;

/**
 * Preview of one picture with a "use" button. Choosing "use" dismisses and reports selectedIndex
 * to the listener.
 */
public class PopPictureUse extends BasePopupWindow implements View.OnClickListener {

    public ImageView imgPicture;
    public TextView tvUse1;
    public ImageView imgPopClose;
    public CardView cardView;
    public TextView tvUseOutside;
    public UseListener listener;
    /**
     * selectedIndex is only stored and passed on unchanged; it stays 0 if the caller never sets
     * it.
     */
    public int selectedIndex;
    public Context context;

    public PopPictureUse(Activity context) {
        super(context);
        setContentView(createPopupById(R.layout.pop_picture_use));
        this.context = context;
        // The area around the card is dimmed with a translucent black.
        setBackgroundColor(context.getColor(R.color.color_trans_black_80));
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
     * Shows the picture at path, with the card's height fitted to the picture's aspect ratio.
     * path must point to a decodable image.
     */
    public final void showPicture(String path) {
        Bitmap pictureBitmap = BitmapFactory.decodeFile(new File(path).getPath());
        int width = pictureBitmap.getWidth();
        int height = pictureBitmap.getHeight();

        // 按图片宽高比调整卡片高度
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        // The card keeps its layout width, and its height becomes width divided by the picture's
        // width/height ratio; for a 300 px card and a 1080x1920 picture, the ratio is 0.5625 and
        // the height is 533 px.
        layoutParams.height = (int) (layoutParams.width / ((float) width / height));
        cardView.setLayoutParams(layoutParams);
        // Once a picture is shown, the outside button replaces the in-card one.
        tvUse1.setVisibility(View.GONE);
        tvUseOutside.setVisibility(View.VISIBLE);

        imgPicture.setImageBitmap(pictureBitmap);
    }

    public final void show() {
        showPopupWindow();
    }

    @Override
    public final void onClick(View v) {
        if (v == imgPopClose) {
            dismiss();
        } else if (v == tvUse1 || v == tvUseOutside) {
            // The popup is dismissed before the listener runs, so the listener can open its next
            // screen without this preview on top.
            dismiss();
            if (listener != null) {
                listener.onPictureUse(selectedIndex);
            }
        }
    }

    public interface UseListener {
        void onPictureUse(int index);
    }
}
