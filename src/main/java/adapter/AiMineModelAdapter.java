/*
 * Shows the user's uploaded models as a grid behind a fixed upload entry at position 0, so after
 * setData a model's position is its index in the given list plus one. setData rebuilds items with
 * a blank entity at the front, getItemViewType and getLayoutId give that entry its own layout, and
 * bindItem draws every other row in one of three states. selectedIndex, editMode and busy are
 * plain fields read when rows are bound, so changing them takes refresh, setSelectedIndex or
 * setData to redraw the rows concerned.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaiwishhappy.entities.AiMineModelEntity;
import com.tormetra.libimitation.R;

import java.util.List;

/**
 * "我的"祝福形象列表（AiCalsaRixModelListView）：第 0 项是上传入口（id 为 0 的空形象），用户上传的形象从 1 开始。
 * 形象的格子和动作模版列表的相同（生成中、违规/失败、成功三种状态，管理模式下显示删除）。
 */
public final class AiMineModelAdapter extends BaseRecyclerAdapter<AiMineModelEntity> {

    /**
     * 列表数据（含第 0 项上传入口），和 items 是同一个列表
     */
    public final List<AiMineModelEntity> data = items;
    /**
     * A second alias of items, so a change made through data, models or items touches the same
     * list.
     */
    public final List<AiMineModelEntity> models = items;
    /**
     * 选中的形象，-1 表示没有选中（第 0 项上传入口不能选中）
     */
    public int selectedIndex = -1;
    /**
     * 管理（删除）模式
     */
    public boolean editMode;
    /**
     * 管理模式下上传入口不响应
     */
    public boolean busy;

    public AiMineModelAdapter(Context context) {
        super(context);
    }

    /**
     * 换成新的形象列表，前面加上上传入口
     */
    @Override
    public void setData(List<? extends AiMineModelEntity> list) {
        // Clearing and then re-adding the blank entity keeps the upload entry at position 0 even
        // for a null or empty list, which leaves a list of size 1.
        items.clear();
        items.add(new AiMineModelEntity());
        if (list != null) {
            items.addAll(list);
        }
        notifyDataChanged();
    }

    public void setItems(List<? extends AiMineModelEntity> list) {
        setData(list);
    }

    /**
     * 进入、退出管理模式后重画
     */
    public void refresh() {
        // busy just copies editMode each time refresh is called.
        busy = editMode;
        notifyDataChanged();
    }

    /**
     * 选中 index 的形象并重画新旧两项
     */
    public void setSelectedIndex(int index) {
        // Selecting the index already selected returns without any redraw.
        if (selectedIndex == index) {
            return;
        }
        int old = selectedIndex;
        selectedIndex = index;
        // Only positions from 1 up to the last row are redrawn, so -1 (none) and 0 (the upload
        // entry) are skipped; setSelectedIndex(0) stores 0 but redraws nothing. For example,
        // moving from 3 to -1 redraws row 3 only.
        if (old > 0 && old < items.size()) {
            refreshItem(old);
        }
        if (index > 0 && index < items.size()) {
            refreshItem(index);
        }
    }

    public AiMineModelEntity getSelected() {
        // The bound matches setSelectedIndex: -1 or 0 gives null, as does an index left past the
        // end after setData shrank the list.
        if (selectedIndex > 0 && selectedIndex < items.size()) {
            return items.get(selectedIndex);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the upload entry gets view type 1, which getLayoutId turns into the add layout.
        return position == 0 ? 1 : 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == 1) {
            return R.layout.item_ai_add_imitation_layout;
        }
        return R.layout.item_imitation_list_layout;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, AiMineModelEntity item, int position) {
        // The upload entry's layout has none of the model views, so it returns before the lookups
        // below.
        if (position == 0) {
            FrameLayout uploadView = holder.getView(R.id.frame_upload_module);
            uploadView.setSelected(false);
            setItemClick(holder, uploadView, item, position);
            return;
        }
        TextView bornContent = holder.getView(R.id.tv_born_content);
        ConstraintLayout containerIllegal = holder.getView(R.id.container_illegal);
        TextView illegalMsg = holder.getView(R.id.tv_illegal_msg);
        ConstraintLayout containerData = holder.getView(R.id.container_data);
        ImageView cover = holder.getView(R.id.img_module_cover);
        CheckBox checkBox = holder.getView(R.id.cb_checked);
        TextView iKnow = holder.getView(R.id.tv_i_know);
        ImageView delete = holder.getView(R.id.img_delete);
        View play = holder.getView(R.id.view_play);
        View funcChecked = holder.getView(R.id.view_func_checked);
        Group groupBorn = holder.getView(R.id.group_born);

        // Generating is tested before success, so an entity reporting both is drawn as generating.
        if (item.getIsMaking()) {
            groupBorn.setVisibility(View.VISIBLE);
            bornContent.setText("形象生成中");
            containerIllegal.setVisibility(View.GONE);
            containerData.setVisibility(View.GONE);
        } else if (item.getIsSuccess()) {
            groupBorn.setVisibility(View.GONE);
            containerIllegal.setVisibility(View.GONE);
            containerData.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, cover, item.url, true);
        } else {
            // 失败或违规：显示原因，点"我知道了"删除
            groupBorn.setVisibility(View.GONE);
            containerData.setVisibility(View.GONE);
            containerIllegal.setVisibility(View.VISIBLE);
            illegalMsg.setText(item.failReason);
        }

        boolean selectable = item.getIsSuccess();
        // In edit mode only the delete button shows, except on a generating model, which falls to
        // the else branch where selectable is false and so every control stays hidden, delete
        // included.
        if (editMode && !item.getIsMaking()) {
            play.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            funcChecked.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
            play.setVisibility(selectable ? View.VISIBLE : View.GONE);
            checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
            funcChecked.setVisibility(selectable ? View.VISIBLE : View.GONE);
            // The tick follows selectedIndex rather than the check box's own state, so a recycled
            // row cannot keep an earlier tick.
            checkBox.setChecked(selectable && selectedIndex == position);
        }
        // Clicks are wired on every bind, even on hidden views, so they carry the item and
        // position now shown in this row.
        setItemClick(holder, play, item, position);
        setItemClick(holder, funcChecked, item, position);
        setItemClick(holder, delete, item, position);
        setItemClick(holder, iKnow, item, position);
    }
}
