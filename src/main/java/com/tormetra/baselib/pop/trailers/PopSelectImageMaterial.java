package com.tormetra.baselib.pop.trailers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Preview of one picture material with a "select" button. The caller loads the picture into
 * imageView and sizes previewImage; selecting dismisses and reports imageMaterialType (the
 * material's position) to the callback.
 */
public class PopSelectImageMaterial extends BasePopupWindow implements View.OnClickListener {

    public final Context context;
    public View previewImage;
    public ImageView imageView;
    public ImageView closeView;
    public TextView selectView;
    public View labelView;
    // shown while the picture loads and when it cannot be read
    public final int placeholder = R.mipmap.video_default_bg;
    public int imageMaterialType;
    public ImageSelectListener callback;

    public interface ImageSelectListener {
        // A listener that only previews leaves this as it is.
        default void onImageSelected(int position) {
        }
    }

    public PopSelectImageMaterial(Context context) {
        super(context);
        this.context = context;
        setContentView(createPopupById(R.layout.pop_select_image_material));
        setBackgroundColor(context.getColor(R.color.color_trans_black_80));
    }

    @Override
    public final void onViewCreated(View view) {
        previewImage = view.findViewById(R.id.card_view);
        imageView = (ImageView) view.findViewById(R.id.img_picture);
        closeView = (ImageView) view.findViewById(R.id.img_pop_close);
        selectView = (TextView) view.findViewById(R.id.tv_choose);
        labelView = view.findViewById(R.id.tv_tag);
        closeView.setOnClickListener(this);
        selectView.setOnClickListener(this);
    }

    public final void show() {
        showPopupWindow();
    }

    @Override
    public final void onClick(View v) {
        if (v == closeView) {
            dismiss();
        } else if (v == selectView) {
            dismiss();
            if (callback != null) {
                callback.onImageSelected(imageMaterialType);
            }
        }
    }
}
