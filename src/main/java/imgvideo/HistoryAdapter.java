package imgvideo;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity.ListDTO;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libimgvideo.R;

import java.util.HashMap;
import java.util.Map;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * Grid cells of the image-to-video history: queued (status 0), making (status 50), finished
 * (status 100, a cover with a play button) or failed (with retry). In edit mode every cell shows a
 * check box; a task still being made cannot be checked. Taps on retry, the finished cover, the
 * play button and the check box go to itemLongClickListener.
 */
public final class HistoryAdapter extends BaseRecyclerAdapter<ListDTO> {
    /** Checked cells: adapter position to task id. */
    public final HashMap<Integer, Integer> selectedIds = new HashMap<>();
    public boolean editing;

    public HistoryAdapter(FragmentActivity activity) {
        super(activity);
    }

    /** Whether the task can be checked for deletion: one still being made cannot. */
    public static boolean isSelectable(ListDTO item) {
        return !item.getIsBorn();
    }

    /** The first task still queued or being made, or null. */
    public final ListDTO getGeneratingItem() {
        for (ListDTO item : items) {
            if (item != null && (item.getIsBorn() || item.taskStatus == 0 || item.taskStatus == 50)) {
                return item;
            }
        }
        return null;
    }

    /** Checks every selectable cell, or clears every check. */
    public final void setAllSelected(boolean allSelected) {
        selectedIds.clear();
        if (allSelected) {
            for (int i = 0; i < items.size(); i++) {
                ListDTO item = items.get(i);
                if (item != null && isSelectable(item)) {
                    selectedIds.put(i, item.id);
                }
            }
        }
        notifyDataChanged();
    }

    /** Redraws the cell showing this task, if it is in the list. */
    public final void updateItem(ListDTO item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            refreshItem(position);
        }
    }

    /** Shows a polled copy of a task: the cell whose task has the same id takes it and is redrawn. */
    public final void showItem(ListDTO item) {
        for (int i = 0; i < items.size(); i++) {
            ListDTO current = items.get(i);
            if (current != null && current.id == item.id) {
                items.set(i, item);
                refreshItem(i);
                return;
            }
        }
    }

    /** Removes the first cell whose task has this id. */
    public final void removeById(int id) {
        for (int i = 0; i < items.size(); i++) {
            ListDTO item = items.get(i);
            if (item != null && item.id == id) {
                items.remove(i);
                // The delete loop removes checked tasks while it iterates selectedIds, so the
                // selection is shifted only when the removed task is not checked.
                if (!selectedIds.containsValue(id)) {
                    HashMap<Integer, Integer> shifted = new HashMap<>();
                    for (Map.Entry<Integer, Integer> entry : selectedIds.entrySet()) {
                        int position = entry.getKey();
                        if (position != i) {
                            shifted.put(position > i ? position - 1 : position, entry.getValue());
                        }
                    }
                    selectedIds.clear();
                    selectedIds.putAll(shifted);
                }
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, items.size() - i);
                return;
            }
        }
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_ai_img_video_history;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder holder, ListDTO item, int position) {
        View inlineContainer = holder.getView(R.id.container_inline);
        TextView inlineText = holder.getView(R.id.tv_inline);
        View makingContainer = holder.getView(R.id.container_making);
        View failedContainer = holder.getView(R.id.container_failed);
        TextView retryText = holder.getView(R.id.tv_retry);
        View successContainer = holder.getView(R.id.container_success);
        ImageView coverImage = holder.getView(R.id.img_normal_pic);
        ImageView playImage = holder.getView(R.id.img_video_play);
        TextView dateText = holder.getView(R.id.tv_video_date_time);
        TextView promptText = holder.getView(R.id.tv_prompt);
        View checkArea = holder.getView(R.id.view_check_area);
        CheckBox checkBox = holder.getView(R.id.cb_img_video_edit);

        dateText.setText(item.addTime);
        promptText.setText(item.prompt);
        // Test devices have no server cover: the first frame of the local video is shown.
        if (UserManage.isTestDevice() && !TextUtils.isEmpty(item.videoFilePath)) {
            Bitmap frame = VideoProcessManage.getInstance().getFirstFrame(item.videoFilePath);
            coverImage.setImageBitmap(frame);
        } else {
            ImageLoader.loadImage(context, coverImage, TextUtils.isEmpty(item.cover) ? item.firstImageUrl : item.cover, true);
        }

        inlineContainer.setVisibility(item.taskStatus == 0 ? View.VISIBLE : View.GONE);
        makingContainer.setVisibility(item.taskStatus == 50 ? View.VISIBLE : View.GONE);
        successContainer.setVisibility(item.taskStatus == 100 ? View.VISIBLE : View.GONE);
        failedContainer.setVisibility(item.getIsBornFailed() ? View.VISIBLE : View.GONE);
        if (item.taskStatus == 0) {
            inlineText.setText("排队中，预计等待" + (TextUtils.isEmpty(item.waitMin) ? "1" : item.waitMin) + "分钟");
        }

        // The check box shows only in edit mode; a task still being made cannot be checked.
        if (editing) {
            checkArea.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setEnabled(isSelectable(item));
            checkBox.setChecked(selectedIds.containsKey(position));
        } else {
            checkArea.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }

        setItemClick(holder, retryText, item, position);
        setItemClick(holder, successContainer, item, position);
        setItemClick(holder, playImage, item, position);
        setItemClick(holder, checkBox, item, position);
        setItemClick(holder, checkArea, item, position);
    }
}
