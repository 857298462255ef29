/*
 * Fragment that shows one image, taken from the pic_path argument, in a zoomable view. inflateView
 * builds the binding by hand and must run before initView, which loads the image and attaches a
 * tap listener that broadcasts the path on the event bus.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import adapter.BaseFragment;
import views.ViewBinders;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.widgets.ZoomImageView;
import app.ui.binding.ZoomImageBinding;

public class ImagePreviewFragment extends BaseFragment<BasePresenter> {

    public ZoomImageBinding binding;
    public ZoomImageView previewImage;


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View itemView = inflater.inflate(R.layout.fragment_img_preview, container, false);
        // A missing zoom view fails at once with its resource name in the message, instead of
        // failing later on a null binding field.
        ZoomImageView zoomImage = (ZoomImageView) ViewBinders.findChildViewById(2131362833, itemView);
        if (zoomImage == null) {
            String resourceName = itemView.getResources().getResourceName(2131362833);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout root = (ConstraintLayout) itemView;
        binding = new ZoomImageBinding(root, zoomImage);
        return root;
    }

    @Override
    public final void initView() {
        // An absent pic_path yields an empty path, which is passed to both the loader and the
        // listener unchanged.
        String picPath = getArguments().getString("pic_path", "");
        previewImage = binding.zoomImage;
        ImageLoader.loadImage(fragmentActivity, previewImage, picPath);
        // The listener keeps the path, so a tap can post it without reading the fragment again.
        previewImage.setOnTapListener(new PreviewTapListener(picPath));
    }

    @Override
    public final void onFragmentDestroy() {

    }

    @Override
    public final void initData() {

    }


}
