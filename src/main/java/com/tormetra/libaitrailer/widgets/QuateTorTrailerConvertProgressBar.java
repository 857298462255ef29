/*
 * Draws a progress bar with a tag that moves along it, an info text centered under the tag, and a
 * check-info row under that text. The constructor reads three styled attributes (stroke type, tag
 * height and bar type), inflates the layout, checks that the required views exist and sets up
 * click handling. Each progress setter first calls updateTagState for the tag text, tint and
 * background, then sets the bar value and requests a layout. onLayout then places the bar and the
 * three views by hand from progress and max. Tapping the tag while the binding's headerView image
 * is visible opens a fail-reason popup anchored to the tag.
 */
package com.tormetra.libaitrailer.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.media.PhotoViewListener;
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
import androidx.core.content.TextAndListHelpers;

import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.pop.PopVideoFailReason;
import com.tormetra.libaitrailer.R;

import java.math.RoundingMode;
import java.util.Objects;

import app.AppLifecycleManager;

import app.ui.binding.MainPageBinding2;

import views.ViewLookup;

public class QuateTorTrailerConvertProgressBar extends FrameLayout implements View.OnClickListener {

    public ProgressBar progressBar;
    public TextView infoText;
    public LinearLayout linearCheckInfo;
    public ConstraintLayout tagManageLayout;
    public TextView tagText;
    /**
     * Starts at the dp_20 dimension, can be replaced by the tag-height attribute, and is applied
     * to the tag text's height once the views are found.
     */
    public int tagHeight;
    /**
     * 1 picks the 14dp/2dp stroke drawables in updateTagState; any other value picks the 10dp/1dp
     * ones.
     */
    public int strokeType = 0;
    /**
     * 0 hides the info text and the check-info row at construction.
     */
    public int barType = 0;
    public MainPageBinding2 binding;
    public final Context context;

    public QuateTorTrailerConvertProgressBar(Context context) {
        this(context, null);
    }

    public QuateTorTrailerConvertProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorTrailerConvertProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuateTorTrailerConvertProgressBar);
        strokeType = typedArray.getInt(R.styleable.QuateTorTrailerConvertProgressBar_progressTrailerTagStrokeType, strokeType);
        // The dimension is read first so that it serves as the fallback when the attribute is not
        // set.
        tagHeight     = (int) context.getResources().getDimension(com.tormetra.baselib.R.dimen.dp_20);
        tagHeight     =  typedArray.getDimensionPixelSize(R.styleable.QuateTorTrailerConvertProgressBar_progressTrailerTagHeight, tagHeight);
        barType       = typedArray.getInt(R.styleable.QuateTorTrailerConvertProgressBar_progressTrailerBarType, barType);
        // Uses close() from API 31 and recycle() below it. Both release the array, so this must
        // come after the last attribute read.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            typedArray.close();
        } else {
            typedArray.recycle();
        }
        // Inflated with this view as the parent but not attached, so the root gets FrameLayout
        // params and is attached by addView at the end.
        final View root = LayoutInflater.from(this.context).inflate(R.layout.widget_ai_box_trailer_convert_progress_bar_layout, this, false);
        // id of the view currently looked up, reported if it is missing
        int missingId = R.id.fail_hint_img;
        // As in the other widget, missingId is updated before each lookup, so the exception names
        // the first view that was not found.
        ImageView failHintImg = (ImageView) ViewLookup.findChildViewById(missingId, root);
        if(failHintImg != null) {
            missingId = R.id.group_script_ok;
            Group groupScriptOk = (Group) ViewLookup.findChildViewById(missingId, root);
            if(groupScriptOk != null) {
                missingId = R.id.img_linear_check_tag;
                ImageView imgLinearCheckTag = (ImageView) ViewLookup.findChildViewById(missingId, root);
                if(imgLinearCheckTag != null) {
                    missingId = R.id.img_script_ok;
                    ImageView imgScriptOk = (ImageView) ViewLookup.findChildViewById(missingId, root);
                    if(imgScriptOk != null) {
                        missingId = R.id.linear_check_info;
                        LinearLayout linearCheck = (LinearLayout) ViewLookup.findChildViewById(missingId, root);
                        if(linearCheck != null) {
                            missingId = R.id.progress_bar;
                            ProgressBar bar = (ProgressBar) ViewLookup.findChildViewById(missingId, root);
                            if(bar != null) {
                                missingId = R.id.tv_progress_info;
                                TextView progressInfo = (TextView) ViewLookup.findChildViewById(missingId, root);
                                if(progressInfo != null) {
                                    missingId = R.id.tv_progress_tag;
                                    TextView progressTag = (TextView) ViewLookup.findChildViewById(missingId, root);
                                    if(progressTag != null) {
                                        missingId = R.id.tv_progress_tag_manage;
                                        ConstraintLayout tagManage = (ConstraintLayout) ViewLookup.findChildViewById(missingId, root);
                                        if(tagManage != null) {
                                            binding = new MainPageBinding2((ConstraintLayout) root, failHintImg, groupScriptOk,
                                                    imgLinearCheckTag, imgScriptOk, linearCheck, bar, progressInfo,
                                                    progressTag, tagManage);
                                            progressBar = bar;
                                            tagText     = progressTag;
                                            infoText = progressInfo;
                                            linearCheckInfo = linearCheck;
                                            tagManageLayout = tagManage;
                                            final ViewGroup.LayoutParams tagLayoutParams = tagText.getLayoutParams();
                                            tagLayoutParams.height = tagHeight;
                                            tagText.setLayoutParams(tagLayoutParams);
                                            // Bar type 0 hides these views;
                                            // setLinearCheckInfoState and its overload can show
                                            // the row again later.
                                            if(barType == 0) {
                                                infoText .setVisibility(View.GONE);
                                                linearCheckInfo.setVisibility(View.GONE);
                                            }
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

    public int getProgress() {
        return progressBar.getProgress();
    }

    @Override
    public final void onClick(View v) {
        if(v == tagManageLayout) {
            final ConstraintLayout tagLayout = this.tagManageLayout;
            // Acts only when the binding's headerView image is visible; updateTagState shows it
            // only in the failed or expired state and only with a non-empty failString.
            if(((ImageView) this.binding.headerView).getVisibility() == View.VISIBLE) {
                final int markMarginEnd = 30;
                // Half the tag width minus 30. For example, a 200px tag gives a right margin of 70
                // on the popup's view, while a 60px tag gives 0 and the margin is left unchanged.
                int margin = tagLayout.getWidth() / 2 - markMarginEnd;
                AppNavigator.AppHost appCallback = AppNavigator.getInstance().host;
                // the application callback has to be registered before the popup is shown
                Objects.requireNonNull((IApplication) appCallback);
                final PopVideoFailReason popVideoFailReason =
                        new PopVideoFailReason(AppLifecycleManager.getCurrentActivity());
                View layout = popVideoFailReason.failReasonView;
                if(layout != null && margin > 0) {
                    ConstraintLayout.LayoutParams params =
                            (ConstraintLayout.LayoutParams)layout.getLayoutParams();
                    params.rightMargin = margin;
                }
                popVideoFailReason.showPopupWindow(tagLayout);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The track tint is set again on every layout pass.
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(context.getColor(com.tormetra.baselib.R.color.color_2D2D30)));
        int progress        = progressBar.getProgress();
        int progressWidth   = this.getMeasuredWidth();
        int tagWidth        = tagManageLayout.getMeasuredWidth()+8;
        int tv1Height       = tagManageLayout.getMeasuredHeight();
        int progressHeight  = progressBar.getMeasuredHeight();
        int progressTop = tv1Height / 2 - progressHeight / 2;
        progressBar.layout(0, progressTop, progressWidth, progressTop + progressHeight);
        // The tag's right edge follows the filled part plus 8px. Its left edge is that value minus
        // the tag width (the measured width plus 8), moved 8px right when the result is positive.
        int tv1Left = (progressWidth * progress / progressBar.getMax()) + 8;
        tv1Left = Math.max(tv1Left, tagWidth);
        int oldValue = tv1Left;
        tv1Left -= tagWidth;
        tv1Height = tagManageLayout.getMeasuredHeight();
        // Worked example with width 1000, max 100 and measured tag width 92 (tagWidth 100). At
        // progress 50 the right edge is 508 and the left edge 416. At progress 0 the right edge is
        // lifted to 100 and the left edge stays 0. At progress 100 the right edge would be 1008,
        // so the block below clamps the tag to 900..1000.
        if(!(tv1Left <= 0)) {
            tv1Left += 8 ;
        }
        int tv1Right  = oldValue;
        if(tv1Right >= progressWidth) {
            tv1Left = progressWidth - tagWidth;
            tv1Right    = progressWidth;
        }
        tagManageLayout.layout(tv1Left, 0, tv1Right, tv1Height);
        int tv2Width  = infoText.getMeasuredWidth();
        int tv2Height = infoText.getMeasuredHeight();
        // The info text is centered on the tag's left edge plus half of tagWidth. It is clamped to
        // 0 on the left and to the view width on the right.
        oldValue = (tv1Left + (tagWidth / 2)) - (tv2Width / 2);
        tv1Left  = oldValue <= 0? 0 : oldValue;
        tv1Right = tv1Left+tv2Width;
        if(tv1Right >= progressWidth) {
            tv1Left = progressWidth - tv2Width;
            tv1Right    = progressWidth;
        }
        int tagBottom = tagManageLayout.getBottom();
        // Holds the info text's bottom edge (the tag bottom plus the text height), which is where
        // the check-info row starts.
        int tv2Right  = tagBottom + tv2Height;
        infoText.layout(tv1Left, tagBottom, tv1Right, tagBottom + tv2Height);
        int linearWidth = linearCheckInfo.getMeasuredWidth();
        int linearHeight = linearCheckInfo.getMeasuredHeight();
        // The check-info row is centered under the info text and is clamped only at the right
        // edge.
        int linearLefMargin = ((tv2Width - linearWidth) / 2);
        int left1 = tv1Left + linearLefMargin;
        int right1 = left1 + linearWidth;
        int bottom1 = tv2Right+linearHeight;
        if(right1 >= progressWidth) {
            left1 = progressWidth - linearWidth;
            right1 = progressWidth;
        }
        linearCheckInfo.layout(left1, tv2Right, right1, bottom1);
    }

    /**
     * Shows the progress with a "%" suffix in expired mode, where updateTagState then replaces the
     * tag text with the fixed expired label.
     */
    public void setExpireProgress(int progress) {
        updateTagState(TextAndListHelpers.withSuffix(progress, "%"), "", false, true);
        progressBar.setProgress(progress);
        requestLayout();
        postInvalidate();
    }

    public void setMaxProgress(int maxProgress) {
        progressBar.setMax(maxProgress);
    }

    /**
     * Normal state: an empty failString with no fail flag leaves the percent text in the tag and
     * hides the header image.
     */
    public void setProgress(int progress) {
        updateProgress(progress, "", false);
    }

    /**
     * Unlike the entity overload below, this one also requests a layout, so the other views are
     * placed again at once.
     */
    public void setLinearCheckInfoState(boolean exists) {
        if(exists) {
            linearCheckInfo.setVisibility(View.VISIBLE);
        } else {
            linearCheckInfo.setVisibility(View.GONE);
        }
        requestLayout();
        postInvalidate();
    }

    public final void setProgressFromEntity(TrailerTaskEntity entity,
                                       int val1, int val2) {
        // The tag shows val1 divided by val2 with one decimal place, rounded down and followed by
        // "%", without scaling by 100. For example, 1 and 3 give "0.3%". The bar itself is set to
        // val1 against its current max.
        String progress = entity.slowDecimalPoint?
                PlaybackStats.toDecimal(val1).divide(PlaybackStats
                        .toDecimal(val2), 1, RoundingMode.DOWN)
                        .toString() + "%":
                PlaybackStats.toDecimal(val1).divide(PlaybackStats
                        .toDecimal(val2), 1, RoundingMode.DOWN)
                        .toString() + "%";
        updateTagState(progress, "", false, false);
        progressBar.setProgress(val1);
        requestLayout();
        postInvalidate();
    }

    public final void updateProgress(int val1, String failString, boolean needShowFailReason) {
        updateTagState(TextAndListHelpers.withSuffix(val1, "%"), failString, needShowFailReason, false);
        progressBar.setProgress(val1);
        requestLayout();
        postInvalidate();
    }

    public void setLinearCheckInfoState(TrailerTaskEntity entity) {
        // Shows the check-info row only when the entity has a non-empty scheduleImgUrl. It does
        // not request a layout.
        if(TextUtils.isEmpty(entity.scheduleImgUrl)) {
            linearCheckInfo.setVisibility(View.GONE);
        } else {
            linearCheckInfo.setVisibility(View.VISIBLE);
        }
    }

    public void setTvProgressInfo(String tip) {
        // A new text can change the info text's measured width, so a layout is requested to
        // re-center it under the tag.
        infoText.setText(tip);
        requestLayout();
        postInvalidate();
    }

    /**
     * The fail flag wins over expire, and expire wins over the normal state. The given tag text is
     * set first but is replaced by a fixed label in the fail and expire states. The header image
     * can become visible only in those two states and only when failString is non-empty.
     */
    public final void updateTagState(String tag, String failString, boolean needShowFailReason, boolean expire) {
        tagText.setText(tag);
        if(needShowFailReason) {
            tagText.setText("转换失败");
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#BF3535")));
            int res = R.drawable.shape_corner_solid_red_stroke_10dp_1dp;
            // In each state the stroke type picks the thicker 14dp drawable when it is 1, and the
            // 10dp one otherwise.
            if(strokeType ==1) {
                res = R.drawable.shape_corner_solid_red_stroke_14dp_2dp;
            }
            tagManageLayout.setBackgroundResource(res);
            if(TextUtils.isEmpty(failString)) {
                ((ImageView) binding.headerView).setVisibility(View.GONE);
            } else {
                ((ImageView) binding.headerView).setVisibility(View.VISIBLE);
            }
        } else if(expire) {
            tagText.setText("视频过期");
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#797979")));
            int res = R.drawable.shape_corner_solid_79_stroke_10dp_1dp;
            if(strokeType ==1) {
                res = R.drawable.shape_corner_solid_79_stroke_14dp_2dp;
            }
            tagManageLayout.setBackgroundResource(res);
            if(TextUtils.isEmpty(failString)) {
                ((ImageView) binding.headerView).setVisibility(View.GONE);
            } else {
                ((ImageView) binding.headerView).setVisibility(View.VISIBLE);
            }
        } else {
            // Normal state: the blue tint and drawable are used, the given text stays in the tag,
            // and the header image is hidden whatever failString holds.
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#5B88FE")));
            int res = R.drawable.shape_corner_solid_blue_stroke_10dp_1dp;
            if(strokeType ==1) {
                res = R.drawable.shape_corner_solid_blue_stroke_14dp_2dp;
            }
            tagManageLayout.setBackgroundResource(res);
            ((ImageView) binding.headerView).setVisibility(View.GONE);
        }
        requestLayout();
        postInvalidate();
    }
    
    
}
