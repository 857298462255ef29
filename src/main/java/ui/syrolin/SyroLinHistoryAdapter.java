package ui.syrolin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.entities.syrolin.SyroLinDbEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaipicenhance.R;

import java.util.HashMap;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import adapter.ButtonClickListener;

/**
 * The picture enhancement history: one row per job, newest first as the page hands them in. A job
 * is finished when its status is "Done" (or it was marked born successfully), failed when its
 * status is "Failed", and still being made otherwise. A tap on the row goes to headerListener; a
 * tap on the check area or the retry text goes to itemLongClickListener. In selection mode each
 * row shows its check box, checked when its position is in selectedTokens (position to token).
 */
public final class SyroLinHistoryAdapter extends BaseRecyclerAdapter<SyroLinDbEntity> {
    public boolean inSelectionMode;
    public final HashMap<Integer, String> selectedTokens = new HashMap<>();

    public SyroLinHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_ai_pic_enhance_record;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    public static boolean isFinished(SyroLinDbEntity entity) {
        return entity.getIsBornSuccess() || "Done".equals(entity.status);
    }

    public static boolean isFailed(SyroLinDbEntity entity) {
        return "Failed".equals(entity.status);
    }

    @Override
    public void bindItem(BaseViewHolder holder, SyroLinDbEntity item, int position) {
        if (item == null) {
            return;
        }
        ImageView image = holder.getView(R.id.img_normal_pic);
        boolean finished = isFinished(item);
        boolean failed = !finished && isFailed(item);
        // A finished job shows its result; the others show the picture that was sent.
        Object shown = finished
                ? (!TextUtils.isEmpty(item.filePath) ? item.filePath : item.fileUrl)
                : (!TextUtils.isEmpty(item.normalFilePath) ? item.normalFilePath : item.normalFileUrl);
        ImageLoader.loadImage(context, image, shown, true);

        holder.getView(R.id.container_making).setVisibility(!finished && !failed ? View.VISIBLE : View.GONE);
        holder.getView(R.id.container_failed).setVisibility(failed ? View.VISIBLE : View.GONE);
        TextView time = holder.getView(R.id.tv_video_date_time);
        time.setText(item.addTime);

        CheckBox checkBox = holder.getView(R.id.cb_pic_enhance_edit);
        checkBox.setVisibility(inSelectionMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(selectedTokens.containsKey(position));
        View checkArea = holder.getView(R.id.view_check_area);
        checkArea.setVisibility(inSelectionMode ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new ButtonClickListener(this, holder, item, position));
        setViewClick(holder, checkArea, item, position);
        setViewClick(holder, holder.getView(R.id.tv_retry), item, position);
    }

    /** The first job still being made, or null when every job is finished or failed. */
    public SyroLinDbEntity findBornEntity() {
        for (SyroLinDbEntity entity : items) {
            if (entity != null && !isFinished(entity) && !isFailed(entity)) {
                return entity;
            }
        }
        return null;
    }

    /** The job the refresh task queries next: the first one still being made. */
    public SyroLinDbEntity getCurrentEntity() {
        return findBornEntity();
    }

    /** Checks every row (keyed by position) or none, and redraws the list. */
    public void setSelectAll(boolean selectAll) {
        selectedTokens.clear();
        if (selectAll) {
            for (int i = 0; i < items.size(); i++) {
                SyroLinDbEntity entity = items.get(i);
                if (entity != null) {
                    selectedTokens.put(i, entity.token);
                }
            }
        }
        notifyDataChanged();
    }

    /** The position of the job with this token, or -1. */
    public int findPositionByToken(String token) {
        for (int i = 0; i < items.size(); i++) {
            SyroLinDbEntity entity = items.get(i);
            if (entity != null && TextUtils.equals(entity.token, token)) {
                return i;
            }
        }
        return -1;
    }

    /** Redraws the row showing this job (matched by row id, else by token). */
    public void refreshEntity(SyroLinDbEntity entity) {
        for (int i = 0; i < items.size(); i++) {
            SyroLinDbEntity row = items.get(i);
            if (row == entity || (row != null && row._id != null && row._id.equals(entity._id))
                    || (row != null && row._id == null && TextUtils.equals(row.token, entity.token))) {
                items.set(i, entity);
                refreshItem(i);
                return;
            }
        }
    }

    /** Same as refreshEntity, under the name the refresh task uses. */
    public void updateItem(SyroLinDbEntity entity) {
        refreshEntity(entity);
    }
}
