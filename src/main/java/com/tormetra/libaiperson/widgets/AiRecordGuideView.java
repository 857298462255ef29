/*
 * Builds a two-state guide panel. The constructor inflates a layout, checks that eight named
 * children exist, wraps them in a ProgressPanelBinding and attaches the root. onClick then
 * switches the panel between two display states. binding is assigned only in the constructor,
 * which either completes or throws, so onClick reads it without a null check. Both branches write
 * the same six views to opposite values, so the result of a click never depends on earlier clicks.
 */
package com.tormetra.libaiperson.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.tormetra.libaiperson.R;

import views.ViewFinder;

import app.ui.binding.ProgressPanelBinding;

public class AiRecordGuideView extends FrameLayout implements View.OnClickListener {
    /**
     * Set once, at the end of a successful constructor; onClick reaches every view it changes
     * through it.
     */
    public ProgressPanelBinding binding;

    /**
     * The context returned by PhotoViewListener.getWeakContext for the one passed in; used for
     * inflation and to resolve the text colors in onClick.
     */
    public final Context context;

    public AiRecordGuideView(Context context) {
        this(context, null);
    }

    public AiRecordGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiRecordGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) PhotoViewListener.getWeakContext(context);

        new Handler(Looper.getMainLooper());
        // attachToRoot is false, so the root gets layout params from this FrameLayout but is added
        // only by the addView call below, after every lookup has passed.
        View view = LayoutInflater.from(this.context).inflate(R.layout.ai_record_guide_view_layout, this, false);
        // Each required child is looked up in turn; the first missing one ends up in the exception below
        int id = R.id.container_record_guide;
        ConstraintLayout containerRecordGuide = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (containerRecordGuide != null) {
            id = R.id.img_image_tab;
            ImageView imgImageTab = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgImageTab != null) {
                id = R.id.img_sound_tab;
                ImageView imgSoundTab = (ImageView) ViewFinder.findChildViewById(id, view);
                if (imgSoundTab != null) {
                    id = R.id.linear_right;
                    LinearLayout linearRight = (LinearLayout) ViewFinder.findChildViewById(id, view);
                    if (linearRight != null) {
                        id = R.id.linear_wrong;
                        LinearLayout linearWrong = (LinearLayout) ViewFinder.findChildViewById(id, view);
                        if (linearWrong != null) {
                            id = R.id.ll_image_layout;
                            LinearLayout llImageLayout = (LinearLayout) ViewFinder.findChildViewById(id, view);
                            if (llImageLayout != null) {
                                id = R.id.tv_guide_image;
                                TextView tvGuideImage = (TextView) ViewFinder.findChildViewById(id, view);
                                if (tvGuideImage != null) {
                                    id = R.id.tv_guide_sound;
                                    TextView tvGuideSound = (TextView) ViewFinder.findChildViewById(id, view);
                                    if (tvGuideSound != null) {
                                        // The inflated root becomes the binding root through a
                                        // cast, so the layout must have a ConstraintLayout at its
                                        // top or this throws ClassCastException.
                                        binding = new ProgressPanelBinding((ConstraintLayout) view, containerRecordGuide,
                                                imgImageTab, imgSoundTab, linearRight, linearWrong, llImageLayout,
                                                tvGuideImage, tvGuideSound);
                                        // Four views send clicks to onClick; a click changes
                                        // something only if its view is one of the four that
                                        // onClick compares against.
                                        imgSoundTab.setOnClickListener(this);
                                        binding.leftIcon.setOnClickListener(this);
                                        binding.titleText.setOnClickListener(this);
                                        binding.subtitleText.setOnClickListener(this);
                                        addView(binding.getRoot());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, which is the one whose lookup returned null;
        // getResourceName turns it into a package:type/name string for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onClick(View v) {
        // First state: rightIcon is shown and leftIcon is hidden with INVISIBLE, which keeps its
        // layout space. contentLayout replaces footerView, subtitleText becomes color_F6F6F6 and
        // titleText dims to color_B7B7B7.
        if(v == binding.rightIcon || v == binding.subtitleText){
            binding.rightIcon.setVisibility(View.VISIBLE);
            binding.leftIcon.setVisibility(View.INVISIBLE);
            binding.footerView.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.subtitleText.setTextColor(ContextCompat.getColor(context,com.tormetra.baselib.R.color.color_F6F6F6));
            binding.titleText.setTextColor(ContextCompat.getColor(context,com.tormetra.baselib.R.color.color_B7B7B7));
        }else if(v == binding.leftIcon || v == binding.titleText){
            binding.rightIcon.setVisibility(View.INVISIBLE);
            binding.leftIcon.setVisibility(View.VISIBLE);
            binding.titleText.setTextColor(ContextCompat.getColor(context,com.tormetra.baselib.R.color.color_F6F6F6));
            binding.subtitleText.setTextColor(ContextCompat.getColor(context,com.tormetra.baselib.R.color.color_B7B7B7));
            binding.footerView.setVisibility(View.VISIBLE);
            binding.contentLayout.setVisibility(View.GONE);
        }
    }
}
