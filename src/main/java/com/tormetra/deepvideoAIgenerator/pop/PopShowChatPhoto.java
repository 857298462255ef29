/*
 * A photo popup. The image loads from whichever of onViewCreated or showPhoto runs with a
 * non-empty URL and a bound image view. Every registered view (the root container, the photo and
 * the close icon) dismisses it when tapped. Blur and outside dismiss are on.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

public class PopShowChatPhoto extends BasePopupWindow implements View.OnClickListener {
    public ImageView closeIcon;
    public ImageView photoView;
    public ConstraintLayout root;
    public final Context context;
    public String imageUrl;

    public PopShowChatPhoto(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
        this.context = activity;
        setBlurBackgroundEnable(true);
        setOutSideDismiss(true);

    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_ai_show_photo);
    }

    @Override
    public void onViewCreated(View contentView) {
        photoView = contentView.findViewById(R.id.show_chat_photo_view);
        root = contentView.findViewById(R.id.pop_container);
        closeIcon = contentView.findViewById(R.id.show_photo_callback_icon);
        root.setOnClickListener(this);
        photoView.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        // TextUtils.isEmpty treats null and "" alike, so with no URL yet, nothing is loaded and
        // the view keeps what the layout shows.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadImage(context, photoView, imageUrl, true);
        }
    }

    /**
     * Stores the URL and loads it at once if the image view is already bound; otherwise it waits
     * for onViewCreated. Each call also sets blur and outside dismiss on again.
     */
    public void showPhoto(String url) {
        imageUrl = url;
        if (photoView != null) {
            ImageLoader.loadImage(context, photoView, imageUrl, true);
        }

        setBlurBackgroundEnable(true);
        setOutSideDismiss(true);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
