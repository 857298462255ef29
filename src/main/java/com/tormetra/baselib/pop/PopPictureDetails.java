package com.tormetra.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.R;
import com.tormetra.baselib.utils.ImageLoader;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shows one generated picture enlarged. Any tap on the picture or its container dismisses the
 * popup.
 */
public class PopPictureDetails extends BasePopupWindow implements View.OnClickListener {
    public final Context context;

    public ImageView imageView;
    /** Set by the caller right after construction, before showPopupWindow. */
    public String imageUrl;

    public PopPictureDetails(FragmentActivity activity) {
        super(activity);
        this.context = activity;
        setContentView(createPopupById(R.layout.local_photo_big_show));
        setOutSideDismiss(true);
        setBackPressEnable(true);
    }

    @Override
    public void onViewCreated(View view) {
        imageView = view.findViewById(R.id.img_local);
        ConstraintLayout container = view.findViewById(R.id.container);
        container.setOnClickListener(this);
        imageView.setOnClickListener(this);
        // The views are built inside the constructor, before the caller sets imageUrl, so the
        // load is posted and reads imageUrl once the caller has set it.
        imageView.post(() -> ImageLoader.load(context, imageView, imageUrl, true));
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
