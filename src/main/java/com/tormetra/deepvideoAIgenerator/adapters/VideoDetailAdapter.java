/*
 * Binds rows of video mix results, one VideoDetailEntity each, and holds the edit-mode and
 * select-all state that drives the checkboxes. bindItem resets the shared row views first. It then
 * picks a display state from mixTaskStatus and availability, fills in title, date, cover and
 * download state, and attaches new click listeners that carry this adapter and the entity.
 * RetryClickListener reads inEditMode and selectionHost from here. setDownloadResult and
 * setAllChecked change entity state and then request a redraw.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import java.util.List;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorConvertProgressBar;

public final class VideoDetailAdapter extends BaseRecyclerAdapter {

    public final Context context;
    public final ItemActionListener itemListener;
    /**
     * While this is true, every row is drawn checked, and bindItem writes checked = true into each
     * entity it binds in edit mode.
     */
    public boolean allSelected;
    /**
     * Shows the checkboxes and makes RetryClickListener ignore taps.
     */
    public boolean inEditMode;
    /**
     * Stays null until set from outside; while it is null, retry taps do nothing.
     */
    public SelectionHost selectionHost;

    public interface SelectionHost {
    }

    public interface ItemActionListener {
    }

    public VideoDetailAdapter(FragmentActivity activity, ItemActionListener listener) {
        super(activity);
        this.context = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(activity);
        this.itemListener = listener;
    }

    @Override
    public final int getLayoutId(int viewType) {
        // Every view type uses the same layout.
        return 2131558762;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void bindItem(BaseViewHolder holder, Object data, int position) {
        // Every item must be a VideoDetailEntity, or this cast throws.
        VideoDetailEntity entity = (VideoDetailEntity) data;
        ImageView coverImage = holder.findViewById(2131362401);
        FrameLayout videoCoverContainer = holder.findViewById(2131362402);
        TextView titleText = holder.findViewById(2131364403);
        TextView dateText = holder.findViewById(2131364768);
        ImageView failDeleteIcon = holder.findViewById(2131362891);
        TextView failReasonText = holder.findViewById(2131364179);
        ImageView deleteIcon = holder.findViewById(2131363070);
        TextView durationText = holder.findViewById(2131364770);
        LinearLayout convertProgressContainer = holder.findViewById(2131363250);
        LinearLayout failContainer = holder.findViewById(2131363247);
        TextView detailText = holder.findViewById(2131364655);
        TextView reshareText = holder.findViewById(2131364181);
        TextView detailOperText = holder.findViewById(2131364640);
        TextView retryText = holder.findViewById(2131364631);
        CheckBox checkBox = holder.findViewById(2131363798);
        View checkContainer = holder.findViewById(2131364836);
        TextView adjustDraftText = holder.findViewById(2131364162);
        View adjustDraftImage = holder.findViewById(2131363150);
        QuateTorConvertProgressBar convertProgressBar = holder.findViewById(2131361923);
        ConstraintLayout converSuccessLayout = holder.findViewById(2131362142);
        ConstraintLayout downloadProgressLayout = holder.findViewById(2131362114);
        TextView downloadProgressText = holder.findViewById(2131364277);
        ProgressBar downloadProgressBar = holder.findViewById(2131363471);
        TextView watermarkFailTipsText = holder.findViewById(2131364274);
        ConstraintLayout feeLayout = holder.findViewById(2131362134);
        // Rows are recycled, so views that only some states change are reset here first. Otherwise
        // a row reused from a finished item would keep its duration text or its adjust-draft
        // controls.
        failContainer.setVisibility(View.GONE);
        durationText.setText("");
        adjustDraftImage.setVisibility(View.GONE);
        adjustDraftText.setVisibility(View.GONE);
        if (inEditMode) {
            checkContainer.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            // The select-all flag overrides the entity's own flag and is copied into it. The
            // entities therefore stay checked until setAllChecked(false) clears them.
            if (allSelected || entity.checked) {
                //选中
                entity.checked = true;
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkContainer.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }
        // A status above 100 means a failed mix, exactly 100 a finished one, and any lower value
        // the progress of a mix still running, out of 100. For example, 140 shows the failure
        // state, 100 the success state, and 35 draws the bar at 35 of 100. Expiry is only checked
        // at 100 or below, so a failed item never shows as expired.
        if (entity.mixTaskStatus > 100) {
            //合成部分
            //失败状态
            deleteIcon.setVisibility(View.INVISIBLE);
            failContainer.setVisibility(View.VISIBLE);
            convertProgressBar.setMaxProgress(100);
            convertProgressBar.showFailure(100, entity.failReason, true);
            //成功
            convertProgressContainer.setVisibility(View.GONE);
            failReasonText.setVisibility(View.VISIBLE);
            // canRetry must be exactly 1 for the retry control to show; any other value hides it.
            if (entity.canRetry == 1) {
                retryText.setVisibility(View.VISIBLE);
            } else {
                retryText.setVisibility(View.GONE);
            }
        } else {
            //如果过期也显示
            if (UserManage.isVideoUnavailable(entity)) {
                //过期状态
                deleteIcon.setVisibility(View.INVISIBLE);
                failContainer.setVisibility(View.VISIBLE);
                convertProgressBar.setMaxProgress(100);
                convertProgressBar.setExpireProgress(100);
                //成功
                convertProgressContainer.setVisibility(View.GONE);
                // Unlike the failure state, an expired item shows the fail container but hides the
                // failure reason text.
                failReasonText.setVisibility(View.GONE);
                if (entity.canRetry == 1) {
                    retryText.setVisibility(View.VISIBLE);
                } else {
                    retryText.setVisibility(View.GONE);
                }
            } else {
                if (entity.mixTaskStatus == 100) {
                    //成功状态
                    //成功
                    deleteIcon.setVisibility(View.VISIBLE);
                    convertProgressBar.setMaxProgress(100);
                    convertProgressBar.setProgress(100);
                    convertProgressContainer.setVisibility(View.VISIBLE);
                    failReasonText.setVisibility(View.GONE);
                    detailOperText.setVisibility(View.VISIBLE);
                    reshareText.setVisibility(View.VISIBLE);
                    //导演脚本修改
                    if (entity.isOpenAdjust == 1) {
                        adjustDraftText.setVisibility(View.VISIBLE);
                        adjustDraftImage.setVisibility(View.VISIBLE);
                    }
                    durationText.setText(PlaybackStats.formatDuration(PlaybackStats.convertDuration(entity.duration)));
                    convertProgressBar.markComplete();
                } else {
                    //合成中
                    deleteIcon.setVisibility(View.INVISIBLE);
                    convertProgressBar.setMaxProgress(100);
                    convertProgressBar.setProgress(entity.mixTaskStatus);
                    convertProgressContainer.setVisibility(View.VISIBLE);
                    failReasonText.setVisibility(View.GONE);
                    detailOperText.setVisibility(View.GONE);
                    reshareText.setVisibility(View.GONE);
                    retryText.setVisibility(View.GONE);
                }
            }
        }
        titleText.setText(entity.title);
        String dateStr = PlaybackStats.formatDate(entity.addTime);
        dateText.setText(dateStr);
        // TextUtils.isEmpty treats null and "" alike, so both fall back to a fixed resource id
        // instead of a cover URL.
        if (!TextUtils.isEmpty(entity.videoCover)) {
            ImageLoader.load(context, coverImage, entity.videoCover, true);
        } else {
            ImageLoader.load(context, coverImage, 2131757823, true);
        }
        // There are three download states. While downloading, the progress layout shows the
        // percent text; for example, 42 gives "42% 下载中...". On failure, converSuccessLayout shows
        // along with the tip text. In every other case converSuccessLayout shows alone.
        if (entity.isDownLoading()) {
            downloadProgressLayout.setVisibility(View.VISIBLE);
            converSuccessLayout.setVisibility(View.GONE);
            downloadProgressText.setText(entity.downloadProgress + "% 下载中...");
            downloadProgressBar.setProgress(entity.downloadProgress);
            watermarkFailTipsText.setVisibility(View.GONE);
            watermarkFailTipsText.setSelected(false);
        } else if (entity.isDownLoadFail()) {
            downloadProgressLayout.setVisibility(View.GONE);
            converSuccessLayout.setVisibility(View.VISIBLE);
            watermarkFailTipsText.setVisibility(View.VISIBLE);
            // The selected state is set through a posted runnable, so it takes effect after this
            // bind returns. The other two branches clear it at once.
            watermarkFailTipsText.post(new SetSelectedRunnable(watermarkFailTipsText));
        } else {
            watermarkFailTipsText.setSelected(false);
            downloadProgressLayout.setVisibility(View.GONE);
            converSuccessLayout.setVisibility(View.VISIBLE);
            watermarkFailTipsText.setVisibility(View.GONE);
        }
        if (UserManage.shouldShowWaterMark()) {
            feeLayout.setVisibility(View.GONE);
        } else {
            feeLayout.setVisibility(View.VISIBLE);
        }

        // New listeners are created on every bind, so each one holds the entity now bound to this
        // row rather than one from an earlier bind.
        checkContainer.setOnClickListener(new VideoCheckClickListener(this, entity, checkBox));
        reshareText.setOnClickListener(new VideoResultClickListener(this, entity));
        detailText.setOnClickListener(new VideoShareClickListener(this, entity));
        failDeleteIcon.setOnClickListener(new HistoryToolsClickListener(this, entity));
        detailOperText.setOnClickListener(new VideoDetailClickListener(this, entity));
        retryText.setOnClickListener(new RetryClickListener(this, entity));
        adjustDraftText.setOnClickListener(new BoardChangeClickListener(this, entity));
        videoCoverContainer.setOnClickListener(new VideoDetailClickListener3(this, entity));
        failReasonText.setOnClickListener(new VideoDetailClickListener4(this, entity));
    }

    /**
     * Records the download outcome on the entity, then redraws only that row. An entity no longer
     * in items is still updated but not redrawn, since indexOf returns -1.
     */
    public void setDownloadResult(VideoDetailEntity entity, boolean success) {
        if (success) {
            entity.setDownLoadSuccess();
        } else {
            entity.setDownLoadFail();
        }
        int position = items.indexOf(entity);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * Returns early when the value is unchanged, so no redraw happens. Turning select-all off
     * clears every entity's checked flag; turning it on sets every one.
     */
    public void setAllChecked(boolean value) {
        if (value == allSelected) {
            return;
        }
        if (!value) {
            allSelected = false;
            for (VideoDetailEntity entity : (List<VideoDetailEntity>) items) {
                entity.checked = false;
            }
        } else {
            for (VideoDetailEntity entity : (List<VideoDetailEntity>) items) {
                entity.checked = true;
            }
        }
        allSelected = value;
        // One full redraw shows the new checkbox states. bindItem reads allSelected, so the flag
        // must be assigned before this call.
        notifyDataChanged();
    }
}
