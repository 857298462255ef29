/*
 * Lets the user pick a caption style, a vertical position and a text size while a preview view
 * updates live, then saves the choice. The seek bar callbacks write subtitlePosition and
 * subtitleSize and push them to the preview. Tapping a style records its index in the adapter and
 * recolors the preview. The correct button merges these values into the last task settings JSON in
 * preferences, reports a short description and the chosen style to the subscriber, and dismisses
 * the popup.
 */
package com.tormetra.libaigoodsvcr.pop;

import android.animation.Animator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.TextAndListHelpers;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.AppLifecycleManager;
import app.ai.model.CaptionStyle;
import select.CaptionStyleAdapter;

import com.tormetra.baselib.entities.LastVideoSetEntity;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.widgets.QuateTorCaptionConfigView;
import com.tormetra.baselib.widgets.QuateTorContentSeekBar;
import com.tormetra.libaigoodsvcr.R;

import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;
import animation.AnimType;

import adapter.BaseViewHolder;

import listener.BgmListSubscriber;

import json.JsonParser;

/**
 * 【字幕配置】
 */
public class PopPelreNorCaptionConfig extends BasePopupWindow implements View.OnClickListener, BaseViewHolder.StyleSelectListener {

    public QuateTorContentSeekBar locationSeekBar;
    public QuateTorContentSeekBar sizeSeekBar;
    public TextView correctButton;
    public QuateTorCaptionConfigView captionView;
    public RecyclerView styleList;
    public ImageView closeImage;
    public CaptionStyleAdapter styleAdapter;
    /**
     * Holds the location seek bar progress as an int, which describeCaptionConfig maps to a
     * position band.
     */
    public int subtitlePosition; // 字幕高度
    /**
     * Starts at 18 and is replaced by the rounded value of the size seek bar.
     */
    public int subtitleSize = 18;

    /**
     * Must be set before the correct button does anything; while it is null, the tap is ignored
     * and the popup stays open.
     */
    public BgmListSubscriber subscriber;


    public PopPelreNorCaptionConfig(FragmentActivity context) {
        super(context);
        setContentView(onCreateContentView());

        // Outside taps neither close the popup nor reach the views behind it, and the popup sits
        // over a translucent black backdrop.
        setOutSideDismiss(false);
        setOutSideTouchable(false);
        setBackgroundColor(context.getColor(com.tormetra.baselib.R.color.color_trans_black_80));
    }

    public View onCreateContentView() {
		return createPopupById(R.layout.pop_goods_vcr_caption_config);
    }

    @Override
    public void onViewCreated(View contentView) {
        ConstraintLayout rootView = contentView.findViewById(R.id.root_view);
        closeImage = contentView.findViewById(R.id.img_pop_close);
        TextView titleText = contentView.findViewById(R.id.tv_pop_title);
        FrameLayout captionViewContainer = contentView.findViewById(R.id.frame_caption_config);
        captionView = contentView.findViewById(R.id.ai_caption_config);
        styleList =contentView.findViewById(R.id.recycler_view_caption);
        locationSeekBar =contentView.findViewById(R.id.ai_location_seek_bar);
        sizeSeekBar = contentView.findViewById(R.id.ai_size_seek_bar);
        correctButton = contentView.findViewById(R.id.tv_caption_correct);

        closeImage.setOnClickListener(this);
        correctButton.setOnClickListener(this);
        locationSeekBar.setOnSeekBarProgressCallback(new QuateTorContentSeekBar.ProgressCallback() {
            @Override
            public void onProgressChanged(float progress) {
                // The int cast truncates, so a progress of 49.9 stores 49, while the preview still
                // gets the exact float.
                subtitlePosition = (int) progress;
                captionView.setCaptionLocationRatio(progress);
            }
        });
        sizeSeekBar.setOnSeekBarProgressCallback(new QuateTorContentSeekBar.ProgressCallback() {
            @Override
            public void onProgressChanged(float progress) {
                // Rounding turns 17.6 into 18, and the preview and the saved size use that same
                // integer.
                subtitleSize = Math.round(progress);
                captionView.setCaptionTextSize(subtitleSize);
            }
        });
        styleAdapter = new CaptionStyleAdapter(AppLifecycleManager.getCurrentActivity()); // CaptionStyleAdapter
        // selectedIndex in the adapter indexes into this shared style list and must stay in range
        // for getSelectedStyle and describeCaptionConfig.
        styleAdapter.setData(CaptionStyle.captionStyleList);
        styleAdapter.selectListener = this;
        TextAndListHelpers.setLinearLayout(0,styleList);
        styleList.setAdapter(styleAdapter);

    }

    @Override
    public void onClick(View view) {
        if (view == closeImage) {
            dismiss();
        } else if (view == correctButton) {

            if (null == subscriber) return;
            // 保存到配置
            String descriptionText = describeCaptionConfig();
            JsonParser jsonParser = new JsonParser();
            LastVideoSetEntity entity;
            // Earlier saved settings are read and only the caption fields are overwritten, so the
            // other fields of the last task set keep their values. With nothing saved, a new
            // entity starts from its defaults.
            if (! TextUtils.isEmpty(ConfigPreferences.getPelreNorLastTaskSet())) {
                entity = jsonParser.fromJsonClass(LastVideoSetEntity.class, ConfigPreferences.getPelreNorLastTaskSet());
            } else {
                entity = new LastVideoSetEntity();
            }
            entity.captionStyleId = getSelectedStyle().styleId;
            entity.fontColor = getSelectedStyle().innerColor;
            entity.borderColor = getSelectedStyle().outColor;
            entity.captionConfigContent = descriptionText;
            entity.setSubtitlePosition(subtitlePosition);
            entity.setSubtitleSize(subtitleSize);
            String entityString = jsonParser.toJson(entity);
            // commit writes synchronously, before the subscriber is told.
            ConfigPreferences.getPreferences().edit().putString("RECORD_GOODS_VCR_LAST_TASK_SET", entityString).commit();

            subscriber.onCaptionDecided(descriptionText, styleAdapter.items.get(styleAdapter.selectedIndex));
            dismiss();
        }
    }

    @Override
    public void onStyleSelected(BaseViewHolder holder, Object detailEntity, int seletedIndex) {
        CaptionStyle captionStyle = (CaptionStyle) detailEntity;
        styleAdapter.selectedIndex = seletedIndex;
        // The whole list is refreshed so that both the old and the new selected rows redraw.
        styleAdapter.notifyDataChanged();
        applyStyle(captionStyle);
    }

    public void applyStyle(CaptionStyle captionStyle) {
        if (captionStyle == CaptionStyle.NO_CAPTION) {
            // The no-caption style paints both fill and outline with a transparent color, so the
            // preview shows no text. Other styles parse their color strings, which
            // Color.parseColor rejects with an exception if they are malformed.
            @ColorInt int transColor = AppLifecycleManager.getCurrentActivity().getColor(com.tormetra.baselib.R.color.color_trans_0);
            captionView.setTextInnerColor(transColor);
            captionView.setTextOutColor(transColor);
        } else {
            captionView.setTextInnerColor(Color.parseColor(captionStyle.innerColor));
            captionView.setTextOutColor(Color.parseColor(captionStyle.outColor));
        }
    }

    public String describeCaptionConfig() {

        String styleName = styleAdapter.items.get(styleAdapter.selectedIndex).styleName;
        String position;
        // The bands by subtitlePosition are: below 5 bottom, 5 to 49 lower middle, exactly 50
        // middle, 51 to 99 upper middle, and anything else top.
        if (subtitlePosition < 5) {
            position = "底部";
        } else if (subtitlePosition < 50) {
            position = "中部靠下";
        } else if (subtitlePosition == 50) {
            position = "中部";
        } else if (subtitlePosition < 100) {
            position = "中部靠上";
        } else {
            position = "顶部";
        }
        if (getSelectedStyle() == CaptionStyle.NO_CAPTION) {
            return styleName;
        } else {
            // For example, size 18 and position 30 give "18号字/中部靠下". With no caption, only the
            // style name is returned and the position is ignored.
            return String.format(Locale.CHINA,"%s号字/%s", subtitleSize, position);
        }
    }

    @Override
    public Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.withConfig(AnimType.SHOW);
        return builder.buildShowAnimator();
    }

    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.withConfig(AnimType.DISMISS);
        return builder.buildDismissAnimator();
    }


    public CaptionStyle getSelectedStyle() {
        int selectedIndex = styleAdapter.selectedIndex;
        return styleAdapter.items.get(selectedIndex);
    }
}
