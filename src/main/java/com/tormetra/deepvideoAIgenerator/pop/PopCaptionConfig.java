/*
 * A popup that lets the user pick a caption style, a vertical position and a font size, and shows
 * each choice live on a preview view. Callers first call setVideoSizeId, which sizes the preview,
 * and then setupViews, which picks the mode and restores the saved values. The two seek bars and
 * the style list update subtitlePosition, fontSize and the preview. In trailer mode each bar
 * change is written to the trailer set at once. Otherwise nothing is stored until confirm, which
 * writes the settings, passes a summary string to captionListener and dismisses.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.TextAndListHelpers;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseViewHolder;
import animator.AnimatorBuilder;
import app.AppLifecycleManager;
import json.JsonHelper;
import listener.TextUpdateListener;
import app.ai.model.CaptionStyle;
import animation.AnimType;

import com.tormetra.baselib.entities.LastVideoSetEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.widgets.QuateTorCaptionConfigView;
import com.tormetra.baselib.widgets.QuateTorContentSeekBar;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.FontStyleAdapter;

import java.util.List;
import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;

public class PopCaptionConfig extends BasePopupWindow implements BaseViewHolder.OnItemClickListener,View.OnClickListener {
    public ImageView closeButton;
    public QuateTorCaptionConfigView previewView;
    public RecyclerView styleList;
    public FontStyleAdapter styleAdapter;
    public QuateTorContentSeekBar positionSeekBar;
    public QuateTorContentSeekBar sizeSeekBar;
    public TextView confirmButton;

    public TextUpdateListener captionListener;   //弹窗点击确定按钮回调

    /**
     * Holds the position bar's progress, truncated to int. buildConfigSummary maps it this way:
     * below 5 is bottom, 5 to 49 is lower middle, exactly 50 is middle, 51 to 99 is upper middle,
     * and 100 or more is top.
     */
    public int subtitlePosition; //字幕位置

    /**
     * Keeps 18 until restoreLastSettings finds a saved value or the size bar moves; bar progress
     * is rounded before it is stored here.
     */
    public int fontSize = 18;  //字体大小


    /**
     * Copied from hideTemplate in setupViews. It decides whether the trailer set or the last video
     * task JSON is read, saved on each bar change and written on confirm.
     */
    public boolean isTrailerMode = false;

    /**
     * Set by the trailer screen before setupViews: the popup then works on the trailer set
     * (last_trailer_set_v2) instead of the video-task template settings.
     */
    public boolean hideTemplate = false;

    /** The size id of the video the captions go on; it picks the preview's aspect ratio. */
    public int videoSizeId;

    /**
     * Resizes the preview at once, so previewView must already have been found by onViewCreated.
     */
    public final void setVideoSizeId(int videoSizeId) {
        this.videoSizeId = videoSizeId;
        applyPreviewRatio(videoSizeId);
    }

    /**
     * Applies the mode chosen by the caller and restores the last saved caption settings of that
     * mode into the preview, bars and style list. Call after setVideoSizeId and before showing.
     */
    public final void setupViews() {
        // The mode must be set before restoring, because restoreLastSettings branches on
        // isTrailerMode to choose which store it reads.
        isTrailerMode = hideTemplate;
        restoreLastSettings();
    }

    public PopCaptionConfig(Context context) {
        super(context);
        setContentView(onCreateContentView());
        // Taps outside the popup do not close it; only the close and confirm buttons call dismiss
        // here.
        setOutSideDismiss(false);
        setOutSideTouchable(false);
        setBackgroundColor(context.getColor(R.color.color_00000000));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.popup_caption_config_layout);
    }

    @Override
    public final void onViewCreated(View view) {
        ConstraintLayout captionConfigLayout = view.findViewById(R.id.pop_layout);

        closeButton = view.findViewById(R.id.btn_close);

        TextView textView = view.findViewById(2131364562);
        FrameLayout rl_caption = view.findViewById(R.id.rl_caption);

        previewView = view.findViewById(R.id.captionView);

        styleList = view.findViewById(R.id.style_list);

        positionSeekBar = view.findViewById(R.id.seekbar_position);
        sizeSeekBar = view.findViewById(R.id.seekbar_size);
        confirmButton = view.findViewById(R.id.btn_confirm);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // The field gets the truncated int but the preview gets the raw float: a progress of 37.8
        // stores 37 and places the preview caption at 37.8.
        positionSeekBar.setOnSeekBarProgressCallback(new QuateTorContentSeekBar.ProgressCallback() {
            @Override
            public final void onProgressChanged(float progress) {
                subtitlePosition = (int) progress;
                int value = subtitlePosition;
                previewView.setCaptionLocationRatio(progress);
                // In trailer mode every drag step does a full read, modify and save of the trailer
                // set, so the stored position follows the bar even if the popup is closed without
                // confirming.
                if ( isTrailerMode){
                    LastTrailerSetEntity setEntity = UserManage.getLastTrailerSet();
                    setEntity.setSubtitlePosition(subtitlePosition);
                    UserManage.saveLastTrailerSet(setEntity);
                }
            }
        });
        sizeSeekBar.setOnSeekBarProgressCallback(new QuateTorContentSeekBar.ProgressCallback() {
            @Override
            public final void onProgressChanged(float progress) {
                // Rounds rather than truncates, so a progress of 17.5 becomes size 18.
                fontSize = Math.round(progress);
                previewView.setCaptionTextSize(fontSize);
                if ( isTrailerMode){
                    LastTrailerSetEntity setEntity = UserManage.getLastTrailerSet();
                    setEntity.setSubtitleSize(fontSize);
                    UserManage.saveLastTrailerSet(setEntity);
                }
            }
        });

        Activity activity = AppLifecycleManager.getCurrentActivity();

        // The adapter is filled from the shared static style list, so selectedIndex indexes into
        // that list.
        List<CaptionStyle> captionStyleList = CaptionStyle.captionStyleList;

        styleAdapter = new FontStyleAdapter(activity);

        styleAdapter.setData(captionStyleList);
        // Style taps are routed to onItemClick below.
        styleAdapter.onItemClickListener = this;

        // 横向列表布局
        TextAndListHelpers.setLinearLayout(0, styleList);

        styleList.setAdapter(styleAdapter);
    }

    /**
     * Only the selection highlight and the preview colours change here; the chosen style is stored
     * only on confirm.
     */
    @Override
    public final void onItemClick(BaseViewHolder holder, Object data, int position) {
        CaptionStyle captionStyle = (CaptionStyle) data;
        // The index is set before refresh so the adapter redraws the highlight on the new item.
        styleAdapter.selectedIndex = position;
        styleAdapter.refresh();
        applyPreviewColors(captionStyle);
    }

    /**
     * NO_CAPTION uses one colour resource for both the fill and the outline. Every other style
     * parses its innerColor and outColor strings with Color.parseColor, which throws
     * IllegalArgumentException on an unknown colour string.
     */
    public final void applyPreviewColors(CaptionStyle captionStyle) {
        if ( captionStyle == CaptionStyle.NO_CAPTION)
        {
            //无样式时使用默认颜色
            Context context = AppLifecycleManager.getCurrentActivity();
            previewView.setTextInnerColor(context.getColor(R.color.color_FFFFFFFF));
            previewView.setTextOutColor(context.getColor(R.color.color_FFFFFFFF));
        }
        else {
            previewView.setTextInnerColor(Color.parseColor(captionStyle.innerColor));
            previewView.setTextOutColor(Color.parseColor(captionStyle.outColor));
        }
    }

    /**
     * Relies on selectedIndex being a valid index into the adapter's dataList.
     */
    public final CaptionStyle getSelectedStyle() {
        return styleAdapter.dataList.get(styleAdapter.selectedIndex);
    }

    /**
     * The summary is the style name, the font size and the position label joined by slashes. With
     * position 50 and size 18 it gives name/18号字/中部, while NO_CAPTION gives the style name alone.
     */
    public final String buildConfigSummary() {
        String styleSummary = getSelectedStyle().styleName;
        if (getSelectedStyle() == CaptionStyle.NO_CAPTION) {
            return styleSummary;
        }
        String fontSummary = subtitlePosition < 5 ? "底部" :
                subtitlePosition < 50 ? "中部靠下" :
                        subtitlePosition == 50 ? "中部" :
                                subtitlePosition < 100 ? "中部靠上" : "顶部";
        return String.format(Locale.CHINA, "%s/%s号字/%s", styleSummary, fontSize, fontSummary);
    }

    @Override
    public final Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(AnimType.SHOW);
        return builder.buildShow();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(AnimType.DISMISS);
        return builder.buildDismiss();
    }

    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == confirmButton) {

            // Without a listener, confirm does nothing at all: nothing is saved and the popup
            // stays open.
            if (captionListener == null) {
                return;
            }
            String configStr = buildConfigSummary();

            // Trailer mode saves the style id, both colours, the summary, the position and the
            // size through UserManage in one write.
            if ( isTrailerMode ){
                LastTrailerSetEntity setEntity = UserManage.getLastTrailerSet();
                setEntity.captionStyleId = getSelectedStyle().styleId;
                setEntity.fontColor = getSelectedStyle().innerColor;
                setEntity.borderColor = getSelectedStyle().outColor;
                setEntity.captionConfigContent = configStr;
                setEntity.setSubtitlePosition(subtitlePosition);
                setEntity.setSubtitleSize(fontSize);
                UserManage.saveLastTrailerSet(setEntity);
                JsonHelper jsonHelper = new JsonHelper();
                String json = jsonHelper.toJson(setEntity);
            }
            else{
                // In video mode the settings are merged into the stored JSON only if some is
                // already there. When it is empty nothing is saved, but the listener is still
                // called and the popup still closes.
                String string = ConfigPreferences.getLastVideoTaskSet();
                if (!TextUtils.isEmpty(string)) {
                    JsonHelper jsonHelper = new JsonHelper();
                    LastVideoSetEntity setEntity = jsonHelper.fromJson(LastVideoSetEntity.class, string);
                    setEntity.captionStyleId = getSelectedStyle().styleId;
                    setEntity.fontColor = getSelectedStyle().innerColor;
                    setEntity.borderColor = getSelectedStyle().outColor;
                    setEntity.captionConfigContent = configStr;
                    setEntity.setSubtitlePosition(subtitlePosition);
                    setEntity.setSubtitleSize(fontSize);
                    String json = jsonHelper.toJson(setEntity);
                    ConfigPreferences.setLastVideoTaskSet(json);
                }
            }

            // The listener runs after the settings are saved, so a listener that reads the stored
            // set sees the new values.
            captionListener.onTextUpdated(configStr);
            dismiss();
        }
    }

    // 用于恢复上一次的设置
    public final void restoreLastSettings() {
        // In trailer mode the raw preference key is checked for content before the set is loaded
        // through UserManage; with no stored set the defaults stay in place.
        if ( isTrailerMode ){
            SharedPreferences sharedPreferences = ConfigPreferences.getPreferences();
            String string = sharedPreferences.getString("last_trailer_set_v2", "");
            if (!TextUtils.isEmpty(string)){
                LastTrailerSetEntity trailerSetEntity = UserManage.getLastTrailerSet();
                // A captionStyleId of 0 is treated as nothing chosen yet, so position, size and
                // style selection keep their current values.
                if (trailerSetEntity.captionStyleId == 0){
                    return;
                }
                //记录选择的位置
                subtitlePosition = trailerSetEntity.getSubtitlePosition();
                fontSize = trailerSetEntity.getSubtitleSize();
                int captionStyleId = trailerSetEntity.captionStyleId;

                // 更新字幕样式和预览视图
                previewView.setCaptionLocationRatio(subtitlePosition);
                previewView.setCaptionTextSize(fontSize);
                positionSeekBar.setProgress(subtitlePosition);
                sizeSeekBar.setProgress(fontSize);

                // The scroll below uses styleAdapter.selectedIndex, so it depends on
                // selectStyleById having updated that index.
                CaptionStyle style = styleAdapter.selectStyleById(captionStyleId);

                // 更新字幕颜色
                applyPreviewColors(style);
                // 滚动到选择的字幕样式项
                styleList.scrollToPosition(styleAdapter.selectedIndex);
                String s = trailerSetEntity.toString();
            }
            // This return keeps the video task branch from also running in trailer mode.
            return;
        }

        String string = ConfigPreferences.getLastVideoTaskSet();
        if (!TextUtils.isEmpty(string)) {
            JsonHelper jsonHelper = new JsonHelper();
            LastVideoSetEntity videoSetEntity = jsonHelper.fromJson(LastVideoSetEntity.class, string);
            if (videoSetEntity.captionStyleId == 0){
                return;
            }
            //记录选择的位置
            subtitlePosition = videoSetEntity.getSubtitlePosition();
            fontSize = videoSetEntity.getSubtitleSize();
            int captionStyleId = videoSetEntity.captionStyleId;

            // 更新字幕样式和预览视图
            previewView.setCaptionLocationRatio(subtitlePosition);
            previewView.setCaptionTextSize(fontSize);
            positionSeekBar.setProgress(subtitlePosition);
            sizeSeekBar.setProgress(fontSize);

            CaptionStyle style = styleAdapter.selectStyleById(captionStyleId);

            // 更新字幕颜色
            applyPreviewColors(style);
            // 滚动到选择的字幕样式项
            styleList.scrollToPosition(styleAdapter.selectedIndex);

        }
    }

    /**
     * Starts from a box of dp_304 wide by dp_252 high in pixels. Ratios 5 and 1 shrink the height
     * to 3/4 or 9/16. Ratio 3 keeps both sizes. Ratio 2 and any other value set the height from
     * the width (9/16 or 3/4) and turn containerHeight into -1, which is MATCH_PARENT.
     */
    public final void applyPreviewRatio(int ratio) {
        int containerWidth = (int) AppLifecycleManager.getCurrentActivity().getResources().getDimension(R.dimen.dp_304);
        //容器的高度 有限制
        int containerHeight = (int) AppLifecycleManager.getCurrentActivity().getResources().getDimension(R.dimen.dp_252);

        String msg = String.format(Locale.CHINA,"字幕配置容器的宽高 width = %s, height = %s",containerWidth,containerHeight);

        int targetHeight = -1;
        String sampleStr = "字幕样例";
        int backRes;

        if (ratio == 5)
        {
            backRes = 2131755052;
            // Dividing before multiplying drops the remainder: a height of 250 px gives 250 / 4 *
            // 3 = 62 * 3 = 186, not 187.
            containerHeight = containerHeight / 4 * 3;
        }
        else if (ratio == 1)
        {
            backRes = 2131755054;
            containerHeight = containerHeight / 16 * 9;
        }
        else if (ratio == 3)
        {
            backRes = 2131755050;
            sampleStr = "这里是字幕样例";
        }
        else {
            if (ratio == 2) {
                backRes = 2131755051;
                // For a width of 800 px, 800 / 16 * 9 = 450 px.
                targetHeight = containerWidth / 16 * 9;
            } else {
                backRes = 2131755053;
                targetHeight = containerWidth / 4 * 3;
            }
            containerHeight = -1;
            sampleStr = "这里是字幕样例";
        }

        previewView.setCaptionBack(backRes);
        previewView.setCaptionText(sampleStr);


        // The width receives containerHeight and the height receives targetHeight. For ratios 5, 1
        // and 3 the height stays -1; for the rest the width is -1.
        ViewGroup.LayoutParams params = previewView.getLayoutParams();
        params.width = containerHeight;
        params.height = targetHeight;
    }
}
