/*
 * Binds generated trailers to history rows and keeps those rows in step with edit mode, check
 * state and download progress. bindItem first resets views reused from earlier rows. It then sets
 * them from the entity's status (failed, unavailable or success), title, cover and download state,
 * and finally attaches fresh click listeners for that entity. Those listeners read editMode and
 * callback from the adapter at click time. setAllChecked and onDownloadResult change entity state
 * and then refresh the rows.
 */
package meltefen.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ActivityAndReportHelpers;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import app.AppHolder;
import com.tormetra.baselib.mgr.DbManager;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.widgets.QuateTorTrailerConvertProgressBar;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import app.tasks2.DispatchRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TrailerHistoryAdapter extends BaseRecyclerAdapter<VideoDetailEntity> {
    /**
     * Shared by all adapter instances; it creates threads on demand for cover work and reuses idle
     * ones.
     */
    private static final ExecutorService COVER_EXECUTOR = Executors.newCachedThreadPool();
    public final Context context;
    public final ItemListener listener;
    /**
     * True only after setAllChecked(true); while it is set, every bind in edit mode marks its
     * entity checked.
     */
    public boolean allChecked;
    /**
     * Set through setCallback; row listeners skip their action while it is null.
     */
    public ActionCallback callback;
    /**
     * Read at bind time for checkbox visibility and at click time by the row listeners, so
     * changing it needs a refresh before the rows show the new mode.
     */
    public boolean editMode;

    public TrailerHistoryAdapter(FragmentActivity fragmentActivity, ItemListener listener) {
        super(fragmentActivity);
        context = (Context) ActivityAndReportHelpers.asContext(fragmentActivity);
        this.listener = listener;
    }

    /**
     * Records the download result on the entity and redraws only its row. indexOf uses equals, so
     * an entity no longer in items is updated but no row is redrawn.
     */
    public final void onDownloadResult(VideoDetailEntity entity, boolean success) {
        if (success) {
            entity.setDownLoadSuccess();
        } else {
            entity.setDownLoadFail();
        }
        int indexOf = items.indexOf(entity);
        if (indexOf >= 0) {
            notifyItemChanged(indexOf);
        }
    }

    @Override // BaseRecyclerAdapter
    public final int getLayoutId(int viewType) {
        return R.layout.item_ai_trailer_history_layout;
    }

    /**
     * Returns early when every row is already checked, which avoids a full refresh on repeated
     * calls.
     */
    public final void setAllChecked(boolean checked) {
        if (checked && allChecked) {
            return;
        }
        // Unchecking walks every item even when allChecked was already false, so items checked one
        // by one are cleared too.
        if (!checked) {
            allChecked = false;
            for (VideoDetailEntity item : items) {
                item.checked = false;
            }
        } else {
            for (VideoDetailEntity item2 : items) {
                item2.checked = true;
            }
        }
        // notifyDataChanged redraws all rows, and bindItem then reads allChecked to set each
        // checkbox.
        allChecked = checked;
        notifyDataChanged();
    }

    @Override // BaseRecyclerAdapter
    public final void bindItem(BaseViewHolder holder, VideoDetailEntity entity, int position) {
        ImageView imageView = (ImageView) holder.findView(R.id.cover_img);
        FrameLayout frameLayout = (FrameLayout) holder.findView(R.id.cover_manage);
        TextView textView = (TextView) holder.findView(R.id.tv_item_video_title);
        TextView bornTimeTV = (TextView) holder.findView(R.id.tv_video_born_time);
        ImageView moreIv = (ImageView) holder.findView(R.id.img_history_more);
        TextView checkBornResultTV = (TextView) holder.findView(R.id.tv_check_born);
        ImageView img_time_tag = (ImageView) holder.findView(R.id.img_time_tag);
        TextView duration = (TextView) holder.findView(R.id.tv_video_duration);
        LinearLayout videoToolsLayout = (LinearLayout) holder.findView(R.id.linear_video_tools);
        LinearLayout checkResultLayout = (LinearLayout) holder.findView(R.id.linear_video_born_failed);
        TextView shareTv = (TextView) holder.findView(R.id.tv_share);
        TextView checkVideoTv = (TextView) holder.findView(R.id.tv_check_video);
        TextView save1Tv = (TextView) holder.findView(R.id.tv_save_1);
        TextView retryTv = (TextView) holder.findView(R.id.tv_retry);
        RelativeLayout materialsRflTV = (RelativeLayout) holder.findView(R.id.rl_record);
        ImageView goodIv = (ImageView) holder.findView(R.id.btn_good);
        ImageView badIv = (ImageView) holder.findView(R.id.btn_rubbish);
        CheckBox checkBox = (CheckBox) holder.findView(R.id.sel_video);
        View editManageView = holder.findView(R.id.v_edit_m);
        TextView changeFrameTv = (TextView) holder.findView(R.id.tv_change_frame);
        View jgView = holder.findView(R.id.jg_view);
        QuateTorTrailerConvertProgressBar progressBar = (QuateTorTrailerConvertProgressBar) holder.findView(R.id.ai_box_progress_bar);
        ConstraintLayout shareSaveLayout = (ConstraintLayout) holder.findView(R.id.c_share_save);
        ConstraintLayout downloadLayout = (ConstraintLayout) holder.findView(R.id.c_download_view);
        TextView downloadText = (TextView) holder.findView(R.id.tv_download_progress);
        ProgressBar pBar = (ProgressBar) holder.findView(R.id.p_progressbar);
        TextView reasonText = (TextView) holder.findView(R.id.tv_download_fail_reason);
        ConstraintLayout masterLayout = (ConstraintLayout) holder.findView(R.id.c_master_m);
        // Rows are recycled, so these views are reset on each bind and later branches turn them
        // back on only where needed.
        checkResultLayout.setVisibility(View.GONE);
        duration.setText("");
        jgView.setVisibility(View.GONE);
        changeFrameTv.setVisibility(View.GONE);
        if (this.editMode) {
            editManageView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            // allChecked overrides the entity's own flag and writes true back, so those items stay
            // checked until setAllChecked(false) clears them.
            if (this.allChecked || entity.checked) {
                entity.checked = true;
                checkBox.setChecked(true);
            } else {
                entity.checked = false;
                checkBox.setChecked(false);
            }
        } else {
            editManageView.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }
        // Order matters: a failed entity shows as failed even if it is also unavailable, and an
        // unavailable entity never reaches the success branch.
        if (entity.isFail()) {
            img_time_tag.setVisibility(View.INVISIBLE);
            checkResultLayout.setVisibility(View.VISIBLE);
            progressBar.setMaxProgress(100);
            progressBar.updateProgress(100, entity.failReason, true);
            videoToolsLayout.setVisibility(View.GONE);
            checkBornResultTV.setVisibility(View.VISIBLE);
            // Only canRetry == 1 shows the retry text; any other value hides it.
            if (entity.canRetry == 1) {
                retryTv.setVisibility(View.VISIBLE);
            } else {
                retryTv.setVisibility(View.GONE);
            }
            materialsRflTV.setVisibility(View.GONE);
        } else if (UserManage.isVideoUnavailable(entity)) {
            img_time_tag.setVisibility(View.INVISIBLE);
            checkResultLayout.setVisibility(View.VISIBLE);
            progressBar.setMaxProgress(100);
            progressBar.setExpireProgress(100);
            videoToolsLayout.setVisibility(View.GONE);
            checkBornResultTV.setVisibility(View.GONE);
            if (entity.canRetry == 1) {
                retryTv.setVisibility(View.VISIBLE);
            } else {
                retryTv.setVisibility(View.GONE);
            }
            materialsRflTV.setVisibility(View.GONE);
        } else if (entity.isSuccess()) {
            img_time_tag.setVisibility(View.VISIBLE);
            materialsRflTV.setVisibility(View.VISIBLE);
            progressBar.setMaxProgress(100);
            progressBar.setProgress(100);
            // The stored duration is parsed and then formatted again for display.
            duration.setText(PlaybackStats.formatDuration(PlaybackStats.parseDuration(entity.duration)));
            videoToolsLayout.setVisibility(View.VISIBLE);
            checkBornResultTV.setVisibility(View.GONE);
            save1Tv.setVisibility(View.VISIBLE);
            // Local videos hide preview and frame change. For other videos, the frame-change text
            // made visible just below stays visible only when isOpenAdjust is 1, together with
            // jgView.
            if (entity.isLocation) {
                checkVideoTv.setVisibility(View.GONE);
                changeFrameTv.setVisibility(View.GONE);
            } else {
                checkVideoTv.setVisibility(View.VISIBLE);
                changeFrameTv.setVisibility(View.VISIBLE);
                if (entity.isOpenAdjust == 1) {
                    jgView.setVisibility(View.VISIBLE);
                    changeFrameTv.setVisibility(View.VISIBLE);
                } else {
                    jgView.setVisibility(View.GONE);
                    changeFrameTv.setVisibility(View.GONE);
                }
            }
            // The rest of this branch restyles the progress widget into its finished look: label
            // text, green tint and a green stroke background.
            progressBar.tagText.setText("转换完成");
            ProgressBar progressBar2 = progressBar.progressBar;
            progressBar2.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#3B953B")));
            int strokeId = R.drawable.shape_corner_solid_green_stroke_10dp_1dp;
            // strokeType 1 picks the 14dp/2dp stroke; any other value keeps the 10dp/1dp one.
            if (progressBar.strokeType == 1) {
                strokeId = R.drawable.shape_corner_solid_green_stroke_14dp_2dp;
            }
            View frameLayout2 = progressBar.tagManageLayout;
            frameLayout2.setBackgroundResource(strokeId);
            // Both a new layout and a redraw are requested so the restyled widget shows at once.
            progressBar.requestLayout();
            progressBar.postInvalidate();
        }
        String textTitle = entity.title;
        // An empty title falls back to the script title of the local task with the same id; with
        // no such task the title stays empty.
        if (TextUtils.isEmpty(textTitle)) {
            TrailerTaskEntity entityById = UserManage.getTrailerTaskById(entity.taskId);
            if (entityById != null) {
                textTitle = entityById.getScriptTitle();
            }
        }
        textView.setText(textTitle);
        bornTimeTV.setText(PlaybackStats.formatDateTime(entity.addTime));
        // With no cover and no URL the default image is shown. With a URL but no cover, the work
        // goes to COVER_EXECUTOR through a DispatchRunnable given this adapter, the entity and the
        // image view.
        if (TextUtils.isEmpty(entity.videoCover)) {
            if (TextUtils.isEmpty(entity.videoUrl)) {
                ImageLoader.loadImage(this.context, imageView, R.mipmap.video_default_bg, true);
            } else {
                COVER_EXECUTOR.submit(new DispatchRunnable(this, entity, imageView, 11));
            }
        } else {
            ImageLoader.loadImage(this.context, imageView, entity.videoCover, true);
            String str = entity.taskId;
            // A known cover URL is also copied into the matching local task record and saved.
            TrailerTaskEntity entityById2 = UserManage.getTrailerTaskById(str);
            if (entityById2 != null) {
                entityById2.setScheduleImgUrl(entity.videoCover);
                // the database session is created lazily on first use
                if (DbManager.daoSession == null) {
                    DbManager.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(AppHolder.getInstance().context));
                }
                DbManager.daoSession.trailerTaskDao.update(entityById2);
            }
        }
        // A progress of 42, for example, writes 42 followed by the percent suffix and fills the
        // bar to 42.
        if (entity.isDownLoading()) {
            downloadLayout.setVisibility(View.VISIBLE);
            shareSaveLayout.setVisibility(View.GONE);
            StringBuilder sb = new StringBuilder();
            sb.append(entity.downloadProgress);
            sb.append("% 下载中...");
            downloadText.setText(sb.toString());
            pBar.setProgress(entity.downloadProgress);
            reasonText.setVisibility(View.GONE);
            reasonText.setSelected(false);
        } else if (entity.isDownLoadFail()) {
            downloadLayout.setVisibility(View.GONE);
            shareSaveLayout.setVisibility(View.VISIBLE);
            reasonText.setVisibility(View.VISIBLE);
            // Posting runs the marquee start later on the view's message queue, after the current
            // bind finishes.
            reasonText.post(new MarqueeRunnable(reasonText));
        } else {
            // Clears a selected state left over from an earlier failed-download bind of this
            // recycled view.
            reasonText.setSelected(false);
            downloadLayout.setVisibility(View.GONE);
            shareSaveLayout.setVisibility(View.VISIBLE);
            reasonText.setVisibility(View.GONE);
        }
        // The layout is hidden when shouldShowWaterMark returns true and shown otherwise.
        if (UserManage.shouldShowWaterMark()) {
            masterLayout.setVisibility(View.GONE);
        } else {
            masterLayout.setVisibility(View.VISIBLE);
        }
        // New listeners are made on each bind so each one holds the entity now shown in this row,
        // not one from an earlier use of the view.
        editManageView.setOnClickListener(new ActivityUiTask(this, entity, checkBox));
        checkVideoTv.setOnClickListener(new PreviewClickListener(this, entity));
        shareTv.setOnClickListener(new ActivityHandlerCallback(this, entity));
        moreIv.setOnClickListener(new HistoryToolsClickListener(this, entity));
        save1Tv.setOnClickListener(new SetTrailerClickListener(this, entity));
        retryTv.setOnClickListener(new RetryClickListener(this, entity));
        changeFrameTv.setOnClickListener(new DimenUtils(this, entity));
        frameLayout.setOnClickListener(new AiResultCode(this, entity));
        checkBornResultTV.setOnClickListener(new DetailClickListener(this, entity));
        goodIv.setOnClickListener(new LikeClickListener(badIv, goodIv, entity, this));
        badIv.setOnClickListener(new FeedbackClickListener(position, goodIv, badIv, entity, this));
    }

    @Override // BaseRecyclerAdapter
    public final int[] getItemMargins() {
        // An empty array means no extra item margins.
        return new int[0];
    }

    /**
     * RetryClickListener and DetailClickListener cast this to TrailerHistoryItemCallback, so any
     * other implementation throws ClassCastException on click.
     */
    public final void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Marker interface with no methods; the adapter only stores it.
     */
    public interface ItemListener {}

    /**
     * Marker interface with no methods; row listeners cast it to a concrete type before use.
     */
    public interface ActionCallback {}
}
