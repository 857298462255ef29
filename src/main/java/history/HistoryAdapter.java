package history;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaipicmosaic.R;
import com.tormetra.libaipicmosaic.entities.AiPicMosaicHistoryEntity;
import com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * Grid cells of the local-repaint (mosaic) history: queue (status 0), repainting (status 50),
 * repainted picture (status 100) or the failure reason. In edit mode a check box shows on every cell;
 * status 50 cells cannot be checked, matching the delete request that leaves them out.
 */
public final class HistoryAdapter extends BaseRecyclerAdapter<AiPicMosaicHistoryEntity> {
    public final Listener listener;
    public boolean isEditMode;
    public boolean allChecked;

    public HistoryAdapter(FragmentActivity activity, Listener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * Checks (or clears) every cell except status 50 ones; does nothing when every cell is already
     * checked.
     */
    public final void setAllChecked(boolean checked) {
        if (checked && allChecked) {
            return;
        }
        for (AiPicMosaicHistoryEntity item : items) {
            item.checked = checked && item.taskStatus != 50;
        }
        allChecked = checked;
        notifyDataChanged();
    }

    /**
     * Redraws the whole list on the UI thread after items were added or removed.
     */
    public final void refreshList() {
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
    public final void bindItem(BaseViewHolder holder, AiPicMosaicHistoryEntity entity, int position) {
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
        TextView tvDateTime = holder.getView(R.id.tv_video_date_time);
        CheckBox cbEdit = holder.getView(R.id.cb_img_video_edit);

        tvDateTime.setText(TextUtils.isEmpty(entity.addTime) ? "" : entity.addTime);
        // The history view model has no retry call, and the tutorial link is for other tabs.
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

        boolean failed = entity.taskStatus != 0 && entity.taskStatus != 50 && entity.taskStatus != 100;
        containerInline.setVisibility(entity.taskStatus == 0 ? View.VISIBLE : View.GONE);
        containerMaking.setVisibility(entity.taskStatus == 50 ? View.VISIBLE : View.GONE);
        containerSuccess.setVisibility(entity.taskStatus == 100 ? View.VISIBLE : View.GONE);
        containerFailed.setVisibility(failed ? View.VISIBLE : View.GONE);
        if (entity.taskStatus == 0) {
            tvInline.setText(entity.getQueueTime());
        } else if (entity.taskStatus == 50) {
            // generateTime is in seconds; less than a minute shows 1.
            int minutes = entity.generateTime / 60;
            tvMaking.setText(context.getString(R.string.format_ai_pic_dance_making_num_min,
                    minutes > 0 ? String.valueOf(minutes) : "1"));
        } else if (failed) {
            tvFailed.setText(entity.failReason == null ? "" : entity.failReason);
        }

        if (!TextUtils.isEmpty(entity.cover)) {
            viewCoverBg.setVisibility(entity.taskStatus == 100 ? View.GONE : View.VISIBLE);
            // A made cell shows its repainted picture, the copy MediaTaskHelper keeps once cached.
            boolean repainted = entity.taskStatus == 100 && entity.imgInfos != null && !entity.imgInfos.isEmpty();
            ImageLoader.loadUrl(context, imgNormalPic, repainted ? entity.imgInfos.get(0).getImgUrl() : entity.cover, true);
        } else {
            viewCoverBg.setVisibility(View.GONE);
            ImageLoader.loadResource(context, imgNormalPic, com.tormetra.baselib.R.mipmap.history_default_bg, true);
        }

        // Set on every bind so the listener holds the entity now shown in this cell.
        viewCheckArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isEditMode) {
                    return;
                }
                if (entity.taskStatus == 50) {
                    Toast.makeText(context, "制作中的任务不可删除", Toast.LENGTH_SHORT).show();
                    return;
                }
                entity.checked = !entity.checked;
                cbEdit.setChecked(entity.checked);
                if (!entity.checked) {
                    allChecked = false;
                }
                ((AiPicMosaicHistoryFragment) listener).updateDelButtonState();
            }
        });
    }

    /**
     * The fragment that shows this list; check changes are handed back to it.
     */
    public interface Listener {
    }
}
