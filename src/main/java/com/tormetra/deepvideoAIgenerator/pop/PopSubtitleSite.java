/*
 * Popup for choosing where subtitles sit and how large they are, previewed live on a caption view.
 * When its view is created it binds the views and restores the last position and size choices from
 * the saved last-video settings JSON, or falls back to defaults. Only then does it register itself
 * as the listener for both radio groups and both close controls. Afterwards each position pick
 * changes the preview's bottom padding and each size pick changes its text size in dp. Either
 * close control dismisses the popup, using the show and dismiss animators built here.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.animation.Animator;
import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.DimenRes;

import app.AppContextHolder;

import com.tormetra.baselib.entities.LastVideoSetEntity;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.widgets.QuateTorCaptionView;
import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;
import json.JsonParser;
import animtype.PopAnimType;

/**
 * 字幕位置尺寸弹窗
 */
public class PopSubtitleSite extends BasePopupWindow implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Preview whose bottom padding follows the chosen position and whose text size follows the
     * chosen size.
     */
    public QuateTorCaptionView captionView;
    public RadioButton positionFirstRadio;
    public RadioButton positionSecondRadio;
    public RadioButton positionThirdRadio;
    public RadioGroup positionGroup;
    public RadioGroup sizeGroup;
    public RadioButton sizeLargeRadio;
    public RadioButton sizeMediumRadio;
    public RadioButton sizeSmallRadio;
    public TextView closeTextView;
    public ImageView closeButton;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == positionSecondRadio.getId()) {
            applyBottomPadding(1, R.dimen.dp_15);
        }else if (checkedId == positionFirstRadio.getId()) {
            applyBottomPadding(0, R.dimen.dp_9);
        }else if (checkedId == positionThirdRadio.getId()) {
            applyBottomPadding(2, R.dimen.dp_5);
        }else if (checkedId == sizeSmallRadio.getId()) {
            captionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        }else if (checkedId == sizeMediumRadio.getId()) {
            captionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
        }else if (checkedId == sizeLargeRadio.getId()) {
            captionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        }else if (v == closeTextView) {
            dismiss();
        }
    }

    @Override
    public final void onViewCreated(View view) {
        closeButton = (ImageView) view.findViewById(R.id.id_close_image_view);
        captionView = (QuateTorCaptionView) view.findViewById(R.id.id_caption_view);
        positionGroup = (RadioGroup) view.findViewById(R.id.id_pos_group);
        sizeGroup = (RadioGroup) view.findViewById(R.id.id_size_group);
        positionSecondRadio = (RadioButton) view.findViewById(R.id.id_position_second_radio);
        positionFirstRadio = (RadioButton) view.findViewById(R.id.id_position_first_radio);
        positionThirdRadio = (RadioButton) view.findViewById(R.id.id_position_third_radio);
        sizeLargeRadio = (RadioButton) view.findViewById(R.id.id_size_large_radio);
        sizeMediumRadio = (RadioButton) view.findViewById(R.id.id_size_medium_radio);
        sizeSmallRadio = (RadioButton) view.findViewById(R.id.id_size_small_radio);
        closeTextView = (TextView) view.findViewById(R.id.id_user_close_text_view);

        // Saved settings are a JSON string in preferences. When present, the saved position (0, 1,
        // 2) and size (1 large, 2 medium, 3 small) pick the radios, and any other value leaves
        // that group unchecked.
        if (!TextUtils.isEmpty(ConfigPreferences.getLastVideoTaskSet())) {
            LastVideoSetEntity lastVideoSetEntity = new JsonParser().fromJson(LastVideoSetEntity.class,ConfigPreferences.getLastVideoTaskSet());
            if (lastVideoSetEntity.getSubtitlePosition() == 0) {
                positionFirstRadio.setChecked(true);
            }
            if (lastVideoSetEntity.getSubtitlePosition() == 1) {
                positionSecondRadio.setChecked(true);
            }
            if (lastVideoSetEntity.getSubtitlePosition() == 2) {
                positionThirdRadio.setChecked(true);
            }
            if (lastVideoSetEntity.getSubtitleSize() == 1) {
                sizeLargeRadio.setChecked(true);
            }
            if (lastVideoSetEntity.getSubtitleSize() == 2) {
                sizeMediumRadio.setChecked(true);
            }
            if (lastVideoSetEntity.getSubtitleSize() == 3) {
                sizeSmallRadio.setChecked(true);
            }
        }else {
            // With nothing saved, the first position and the medium size are the defaults.
            positionFirstRadio.setChecked(true);
            sizeMediumRadio.setChecked(true);
        }

        // Listeners are attached only after the preselection, so restoring saved choices does not
        // run onCheckedChanged and leaves the preview's padding and text size as inflated.
        closeButton.setOnClickListener(this);
        closeTextView.setOnClickListener(this);
        positionGroup.setOnCheckedChangeListener(this);
        sizeGroup.setOnCheckedChangeListener(this);
    }

    public final void applyBottomPadding(int position,@DimenRes int res) {
        // The dimension is read through the current activity's resources. getDimension returns
        // pixels as a float and the cast drops the fraction, so 22.5 becomes 22.
        Activity activity = AppContextHolder.getCurrentActivity();
        int bottom = (int) activity.getResources().getDimension(res);
        // Left, top and right padding are reset to zero on each call.
        captionView.setPadding(0, 0, 0, bottom);
    }

    @Override
    public final Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(PopAnimType.SHOW);
        return builder.build();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(PopAnimType.DISMISS);
        // The dismiss animator comes from buildReverse, while the show animator uses build.
        return builder.buildReverse();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.view_layout_pop_subtitle_site);
    }

    protected PopSubtitleSite() {
        super((android.content.Context) null);
        // The layout is inflated and set as content while constructing; views are bound in
        // onViewCreated.
        setContentView(onCreateContentView());
    }
}
