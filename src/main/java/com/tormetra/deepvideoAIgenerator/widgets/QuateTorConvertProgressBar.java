package com.tormetra.deepvideoAIgenerator.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.pop.PopVideoFailReason;
import com.tormetra.deepvideoAIgenerator.pop.PopWatchProgressWindow;

import java.math.RoundingMode;

import app.AppLifecycleManager;
import app.ui.binding.PrinterPageBinding;
import views.ViewLookup;

/**
 * Conversion progress of a one-click video task: a bar with a tag that follows the head of the
 * progress, an info text centred under the tag and a check-info row under that text. onLayout
 * places all four children by hand. Tapping the check-info row opens the storyboard progress
 * popup for the last task given to setLinearCheckInfoState; tapping the tag of a failed task with
 * a reason opens the fail-reason popup.
 */
public class QuateTorConvertProgressBar extends FrameLayout implements View.OnClickListener {

    public ProgressBar progressView;
    public TextView infoText;
    public LinearLayout linearCheckInfo;
    public ConstraintLayout tagManageLayout;
    public TextView tagText;
    public int tagHeight;
    public int strokeType = 0;
    public PrinterPageBinding binding;
    public PopWatchProgressWindow progressWindow;
    public TaskEntity task;
    public final Context context;

    public QuateTorConvertProgressBar(Context context) {
        this(context, null);
    }

    public QuateTorConvertProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated without attaching it and added only after every child is found; a
     * missing child throws a NullPointerException that names its resource id.
     */
    public QuateTorConvertProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        tagHeight = (int) context.getResources().getDimension(R.dimen.dp_20);
        final View root = LayoutInflater.from(context).inflate(R.layout.widget_ai_box_trailer_convert_progress_bar_layout, this, false);
        int missingId = R.id.fail_hint_img;
        ImageView failHintImg = (ImageView) ViewLookup.findChildViewById(missingId, root);
        if (failHintImg != null) {
            missingId = R.id.group_script_ok;
            Group groupScriptOk = (Group) ViewLookup.findChildViewById(missingId, root);
            if (groupScriptOk != null) {
                missingId = R.id.img_linear_check_tag;
                ImageView imgLinearCheckTag = (ImageView) ViewLookup.findChildViewById(missingId, root);
                if (imgLinearCheckTag != null) {
                    missingId = R.id.img_script_ok;
                    ImageView imgScriptOk = (ImageView) ViewLookup.findChildViewById(missingId, root);
                    if (imgScriptOk != null) {
                        missingId = R.id.linear_check_info;
                        LinearLayout linearCheck = (LinearLayout) ViewLookup.findChildViewById(missingId, root);
                        if (linearCheck != null) {
                            missingId = R.id.progress_bar;
                            ProgressBar bar = (ProgressBar) ViewLookup.findChildViewById(missingId, root);
                            if (bar != null) {
                                missingId = R.id.tv_progress_info;
                                TextView progressInfo = (TextView) ViewLookup.findChildViewById(missingId, root);
                                if (progressInfo != null) {
                                    missingId = R.id.tv_progress_tag;
                                    TextView progressTag = (TextView) ViewLookup.findChildViewById(missingId, root);
                                    if (progressTag != null) {
                                        missingId = R.id.tv_progress_tag_manage;
                                        ConstraintLayout tagManage = (ConstraintLayout) ViewLookup.findChildViewById(missingId, root);
                                        if (tagManage != null) {
                                            binding = new PrinterPageBinding((ConstraintLayout) root, failHintImg, groupScriptOk,
                                                    imgLinearCheckTag, imgScriptOk, linearCheck, bar, progressInfo,
                                                    progressTag, tagManage);
                                            progressView = bar;
                                            tagText = progressTag;
                                            infoText = progressInfo;
                                            linearCheckInfo = linearCheck;
                                            tagManageLayout = tagManage;
                                            final ViewGroup.LayoutParams tagLayoutParams = tagText.getLayoutParams();
                                            tagLayoutParams.height = tagHeight;
                                            tagText.setLayoutParams(tagLayoutParams);
                                            linearCheckInfo.setOnClickListener(this);
                                            tagManageLayout.setOnClickListener(this);
                                            this.addView(binding.getRoot());
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onClick(View v) {
        Activity activity = AppLifecycleManager.getCurrentActivity();
        if (v == linearCheckInfo) {
            // The popup is made once and refreshed with the task on every open.
            if (task == null) {
                return;
            }
            if (progressWindow == null) {
                progressWindow = new PopWatchProgressWindow(activity);
            }
            progressWindow.showPopupWindow(linearCheckInfo);
            progressWindow.refreshProgress(task);
        } else if (v == tagManageLayout) {
            // The fail hint is visible only for a failed or expired task with a reason.
            if (((ImageView) binding.apiEditText).getVisibility() == View.VISIBLE) {
                new PopVideoFailReason(activity).showPopupWindow(tagManageLayout);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        progressView.setProgressBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.color_2D2D30)));
        int progress = progressView.getProgress();
        int progressWidth = this.getMeasuredWidth();
        int tagWidth = tagManageLayout.getMeasuredWidth() + 8;
        int tagHeight = tagManageLayout.getMeasuredHeight();
        int progressHeight = progressView.getMeasuredHeight();
        int progressTop = tagHeight / 2 - progressHeight / 2;
        progressView.layout(0, progressTop, progressWidth, progressTop + progressHeight);
        // The tag's right edge sits 8 px past the progress head and is pinned inside the view.
        int max = Math.max(progressView.getMax(), 1);
        int tagRight = Math.max((progressWidth * progress / max) + 8, tagWidth);
        int tagLeft = tagRight - tagWidth;
        if (tagLeft > 0) {
            tagLeft += 8;
        }
        if (tagRight >= progressWidth) {
            tagLeft = progressWidth - tagWidth;
            tagRight = progressWidth;
        }
        tagManageLayout.layout(tagLeft, 0, tagRight, tagHeight);
        // The info text is centred on the tag and kept within 0..width.
        int infoWidth = infoText.getMeasuredWidth();
        int infoHeight = infoText.getMeasuredHeight();
        int infoLeft = Math.max((tagLeft + (tagWidth / 2)) - (infoWidth / 2), 0);
        int infoRight = infoLeft + infoWidth;
        if (infoRight >= progressWidth) {
            infoLeft = progressWidth - infoWidth;
            infoRight = progressWidth;
        }
        int tagBottom = tagManageLayout.getBottom();
        int infoBottom = tagBottom + infoHeight;
        infoText.layout(infoLeft, tagBottom, infoRight, infoBottom);
        // The check row is centred under the info text.
        int rowWidth = linearCheckInfo.getMeasuredWidth();
        int rowHeight = linearCheckInfo.getMeasuredHeight();
        int rowMargin = (infoWidth - rowWidth) / 2;
        int rowLeft = infoLeft + rowMargin;
        int rowRight = rowLeft + rowWidth;
        if (rowRight >= progressWidth) {
            rowLeft = progressWidth - rowWidth;
            rowRight = progressWidth;
        }
        linearCheckInfo.layout(rowLeft, infoBottom, rowRight, infoBottom + rowHeight);
    }

    public void setMaxProgress(int maxProgress) {
        progressView.setMax(maxProgress);
    }

    public void setProgress(int progress) {
        updateTagState(progress + "%", "", false, false);
        progressView.setProgress(progress);
        requestLayout();
        postInvalidate();
    }

    /**
     * The expired label and grey styling replace the percentage.
     */
    public void setExpireProgress(int progress) {
        updateTagState(progress + "%", "", false, true);
        progressView.setProgress(progress);
        requestLayout();
        postInvalidate();
    }

    /**
     * Failed task: the red "转换失败" tag; the fail hint shows only when failString is not empty.
     */
    public void showFailure(int progress, String failString, boolean needShowFailReason) {
        updateTagState(progress + "%", failString, needShowFailReason, false);
        progressView.setProgress(progress);
        requestLayout();
        postInvalidate();
    }

    /**
     * Finished task: the green "转换完成" tag.
     */
    public void markComplete() {
        tagText.setText("转换完成");
        progressView.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#3B953B")));
        tagManageLayout.setBackgroundResource(strokeType == 1
                ? R.drawable.shape_corner_solid_green_stroke_14dp_2dp
                : R.drawable.shape_corner_solid_green_stroke_10dp_1dp);
        ((ImageView) binding.apiEditText).setVisibility(View.GONE);
        requestLayout();
        postInvalidate();
    }

    /**
     * The tag shows progress / scale cut to one decimal, for example 505 and 10 give "50.5%"; the
     * bar gets the raw progress, so its max must be in the same units. scale must not be 0.
     */
    public void updateProgress(TaskEntity entity, int progress, int scale) {
        String tag = PlaybackStats.toDecimal(progress)
                .divide(PlaybackStats.toDecimal(scale), 1, RoundingMode.DOWN)
                .toString() + "%";
        updateTagState(tag, "", false, false);
        progressView.setProgress(progress);
        requestLayout();
        postInvalidate();
    }

    /**
     * The check-info row shows once the task has a preview image; the task is kept for the
     * progress popup.
     */
    public void setLinearCheckInfoState(TaskEntity entity) {
        this.task = entity;
        if (TextUtils.isEmpty(entity.scheduleImgUrl)) {
            linearCheckInfo.setVisibility(View.GONE);
        } else {
            linearCheckInfo.setVisibility(View.VISIBLE);
        }
    }

    public void setTvProgressInfo(String tip) {
        infoText.setText(tip);
        requestLayout();
        postInvalidate();
    }

    /**
     * Failure takes precedence over expiry, and expiry over the normal state. strokeType 1 selects
     * the 14dp/2dp backgrounds, any other value the 10dp/1dp ones.
     */
    public final void updateTagState(String tag, String failString, boolean needShowFailReason, boolean expire) {
        tagText.setText(tag);
        ImageView failHint = (ImageView) binding.apiEditText;
        if (needShowFailReason) {
            tagText.setText("转换失败");
            progressView.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#BF3535")));
            tagManageLayout.setBackgroundResource(strokeType == 1
                    ? R.drawable.shape_corner_solid_red_stroke_14dp_2dp
                    : R.drawable.shape_corner_solid_red_stroke_10dp_1dp);
            failHint.setVisibility(TextUtils.isEmpty(failString) ? View.GONE : View.VISIBLE);
        } else if (expire) {
            tagText.setText("视频过期");
            progressView.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#797979")));
            tagManageLayout.setBackgroundResource(strokeType == 1
                    ? R.drawable.shape_corner_solid_79_stroke_14dp_2dp
                    : R.drawable.shape_corner_solid_79_stroke_10dp_1dp);
            failHint.setVisibility(TextUtils.isEmpty(failString) ? View.GONE : View.VISIBLE);
        } else {
            progressView.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#5B88FE")));
            tagManageLayout.setBackgroundResource(strokeType == 1
                    ? R.drawable.shape_corner_solid_blue_stroke_14dp_2dp
                    : R.drawable.shape_corner_solid_blue_stroke_10dp_1dp);
            failHint.setVisibility(View.GONE);
        }
        requestLayout();
        postInvalidate();
    }
}
