/*
 * Popup that shows one image at full size and closes on a tap on the image or its container, on an
 * outside tap or on back. The path can arrive before or after the view exists. onViewCreated loads
 * a path that is already stored. showImage loads at once when the ImageView is present, and
 * otherwise only stores the path.
 */
package com.tormetra.libimgvideo.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libimgvideo.R;

import razerdp.basepopup.BasePopupWindow;

public class PopBigPhoto extends BasePopupWindow implements View.OnClickListener {
    public final Context context;

    public ImageView imageView;
    public String imagePath;

    public PopBigPhoto(FragmentActivity activity) {
        super(activity);
        setContentView(onCreateContentView());
        this.context = activity;
        setOutSideDismiss(true);
        setBackPressEnable(true);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.local_photo_big_show);
    }

    @Override
    public final void onViewCreated(View view) {
        imageView = view.findViewById(R.id.img_local);
        ConstraintLayout container = view.findViewById(R.id.container);

        container.setOnClickListener(this);
        imageView.setOnClickListener(this);

        if (!TextUtils.isEmpty(imagePath)) {
            ImageLoader.display(context, imageView, imagePath,true);
        }
    }

    public final void showImage(String imgPath) {
        this.imagePath = imgPath;
        if (imageView != null) {
            ImageLoader.display(context, imageView, imgPath,true);
        }
        // Reapplies the dismiss settings on every call.
        setOutSideDismiss(true);
        setBackPressEnable(true);
    }

    @Override
    public final void onClick(View view) {

        // Both registered views route here, so a tap on either one closes the popup.
        dismiss();
    }
}
