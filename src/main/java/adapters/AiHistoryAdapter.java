package adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.libaihistory.R;
import com.tormetra.libaihistory.ui.fragments.AiHistoryFragment;

import java.math.RoundingMode;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * Grid cells of one history tab (two columns). A cell shows the queue (status 0), the making
 * state (status 50), the finished cover (status 100) or the failure reason. In edit mode every
 * cell shows a check box; cells with status 50 cannot be checked, as the delete request leaves
 * them out.
 */
public final class AiHistoryAdapter extends BaseRecyclerAdapter<AiHistoryItemEntity> {
    public final OnEditStateListener listener;
    public boolean isEditMode;
    public boolean allChecked;

    public AiHistoryAdapter(FragmentActivity activity, OnEditStateListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * Checks (or clears) every cell. Status 50 cells stay unchecked. Does nothing when every
     * cell is already checked.
     */
    public final void selectAll(boolean checked) {
        if (checked && allChecked) {
            return;
        }
        for (AiHistoryItemEntity item : items) {
            item.checked = checked && item.taskStatus != 50;
        }
        allChecked = checked;
        notifyDataChanged();
    }

    /**
     * Called after a further page was appended to items; redraws the list on the UI thread.
     */
    public final void notifyItemsAdded() {
        notifyDataChanged();
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_pic_dance_record;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder holder, AiHistoryItemEntity entity, int position) {
        ConstraintLayout containerInline = holder.getView(R.id.container_inline);
        TextView tvInline = holder.getView(R.id.tv_inline);
        ConstraintLayout containerMaking = holder.getView(R.id.container_making);
        TextView tvMaking = holder.getView(R.id.tv_making);
        ConstraintLayout containerFailed = holder.getView(R.id.container_failed);
        TextView tvRetry = holder.getView(R.id.tv_retry);
        TextView tvHowToChoice = holder.getView(R.id.tv_how_to_choice);
        TextView tvFailed = holder.getView(R.id.tv_failed);
        ConstraintLayout containerSuccess = holder.getView(R.id.container_success);
        ImageView imgNormalPic = holder.getView(R.id.img_normal_pic);
        View viewCheckArea = holder.getView(R.id.view_check_area);
        View viewCoverBg = holder.getView(R.id.view_cover_bg);
        TextView tvVideoDateTime = holder.getView(R.id.tv_video_date_time);
        CheckBox cbEdit = holder.getView(R.id.cb_img_video_edit);

        tvVideoDateTime.setText(TextUtils.isEmpty(entity.addTime) ? "" : entity.addTime);
        // This view model offers no retry, and the tutorial link belongs to the picture tabs.
        tvRetry.setVisibility(View.GONE);
        tvHowToChoice.setVisibility(View.GONE);

        if (isEditMode) {
            viewCheckArea.setVisibility(View.VISIBLE);
            cbEdit.setVisibility(View.VISIBLE);
            if (entity.taskStatus != 50) {
                cbEdit.setButtonDrawable(context.getDrawable(com.tormetra.baselib.R.drawable.selector_history_edit_enabled));
                entity.checked = allChecked || entity.checked;
                cbEdit.setChecked(entity.checked);
            } else {
                entity.checked = false;
                cbEdit.setButtonDrawable(context.getDrawable(com.tormetra.baselib.R.mipmap.sel_pic_d));
            }
        } else {
            viewCheckArea.setVisibility(View.GONE);
            cbEdit.setVisibility(View.GONE);
        }

        containerInline.setVisibility(entity.taskStatus == 0 ? View.VISIBLE : View.GONE);
        containerMaking.setVisibility(entity.taskStatus == 50 ? View.VISIBLE : View.GONE);
        containerSuccess.setVisibility(entity.taskStatus == 100 ? View.VISIBLE : View.GONE);
        boolean failed = entity.taskStatus != 0 && entity.taskStatus != 50 && entity.taskStatus != 100;
        containerFailed.setVisibility(failed ? View.VISIBLE : View.GONE);

        if (entity.taskStatus == 0) {
            // Seconds floored to whole minutes; less than one minute, or an empty queue, shows 1.
            int minutes = PlaybackStats.toBigDecimal(entity.waitTime)
                    .divide(PlaybackStats.toBigDecimal(60), 0, RoundingMode.DOWN).intValue();
            int queue = PlaybackStats.toBigDecimal(entity.queueLeng).intValue();
            tvInline.setText(context.getString(R.string.format_ai_pic_dance_queue_num_min,
                    queue > 0 ? String.valueOf(queue) : "1", minutes > 0 ? String.valueOf(minutes) : "1"));
        } else if (entity.taskStatus == 50) {
            int minutes = PlaybackStats.toBigDecimal(entity.generateTime)
                    .divide(PlaybackStats.toBigDecimal(60), 0, RoundingMode.DOWN).intValue();
            tvMaking.setText(context.getString(R.string.format_ai_pic_dance_making_num_min,
                    minutes > 0 ? String.valueOf(minutes) : "1"));
        } else if (failed) {
            tvFailed.setText(entity.failReason == null ? "" : entity.failReason);
        }

        // The cover is the server's cover, else a frame of the video itself, else the default.
        Object cover = !TextUtils.isEmpty(entity.videoCover) ? entity.videoCover
                : !TextUtils.isEmpty(entity.videoUrl) ? entity.videoUrl : null;
        if (cover != null) {
            viewCoverBg.setVisibility(entity.taskStatus == 100 ? View.GONE : View.VISIBLE);
            ImageLoader.loadUrl(context, imgNormalPic, cover, true);
        } else {
            viewCoverBg.setVisibility(View.GONE);
            ImageLoader.loadResource(context, imgNormalPic, com.tormetra.baselib.R.mipmap.history_default_bg, true);
        }

        // Listeners are set on every bind so they hold the entity now shown in this cell.
        containerSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isEditMode && entity.taskStatus == 100) {
                    ((AiHistoryFragment) listener).openPlayer(entity);
                }
            }
        });
        viewCheckArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isEditMode) {
                    return;
                }
                if (entity.taskStatus == 50) {
                    Toast.makeText(context, "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
                    return;
                }
                entity.checked = !entity.checked;
                cbEdit.setChecked(entity.checked);
                if (!entity.checked) {
                    allChecked = false;
                }
                ((AiHistoryFragment) listener).updateDelButtonState();
            }
        });
    }

    /**
     * The fragment that shows this list; the adapter hands clicks back to it.
     */
    public interface OnEditStateListener {
    }
}
