/*
 * Drives the grid of chosen clip materials, images and videos, which may end with an add entry.
 * getItemViewType gives 3000 for a trailing add entry, 4000 for the other cells when the list
 * holds exactly three items, and 5000 otherwise. onCreateViewHolder and getLayoutId turn these
 * into a PlainItemHolder or a MaterialHolder and a layout. bindItem sizes cells by item count and
 * shows each material's violation state; images load through a DispatchRunnable posted on the
 * view, and video thumbnails load on a shared thread pool. onItemMove reorders the items on drag,
 * then reorders and saves the stored LastTrailerSet list to match.
 */
package meltefen.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ActivityAndReportHelpers;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.entities.trailer.PictureCheckUrlEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.libaitrailer.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.guide.SwitchRunnable;
import json.JsonParser;
import listener.ItemMoveListener;
import app.tasks2.DispatchRunnable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 说明:片段素材列表适配器(图片，视频)
 */
public final class TrailerSelectAdapter extends BaseRecyclerAdapter<MelteFenSelectEntity> implements ItemMoveListener {
    /**
     * Static, so every adapter instance shares one cached pool; idle threads are reused and new
     * ones are created when all are busy.
     */
    private static final ExecutorService THUMBNAIL_EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context context;

    public TrailerSelectAdapter(@NonNull FragmentActivity activity) {
        super(activity);

        context = (Context) ActivityAndReportHelpers.asContext(activity);
        UserManage.getLastTrailerSet();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The add entry cannot be dragged.
        if (items.get(fromPosition).getIsAddType()) {
            return false;
        }
        // Nothing may be dropped onto the last slot, so a trailing add entry stays at the end.
        if (toPosition == getItemCount() - 1) {
            return false;
        }

        List<MelteFenSelectEntity> origin = this.items;
        // Adjacent swaps shift every item in between by one. For example, moving index 1 to 3 in
        // [A,B,C,D,E] swaps (1,2) then (2,3), giving [A,C,D,B,E].
        if (fromPosition < toPosition) {
            // 往后移动
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(origin, i, i + 1);
            }
        } else {
            // 往前移动
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(origin, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // Every row between the two slots now stands at a new position, so each is bound again to
        // show its order number and report that position on a tap. The payload keeps each row in
        // its holder, so the card under the finger stays the one dragged.
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(toPosition - fromPosition) + 1, "order");
        //数据落库
        //排序->遍历items构建map->根据map同步排序
        HashMap<Integer, Integer> positionMap = new HashMap<>();
        // positionMap maps an index in the stored records to the new index in items, matched by
        // id. For example, if stored record 0 has the id of the item now at 2, the map holds 0 ->
        // 2.
        List<MelteFenSelectEntity> sourceList = this.items;
        LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();

        List<MelteFenSelectEntity> records = lastTrailerSet.getTrailerSelectList();
        new JsonParser().logJson(records);

        for (int i = 0; i < sourceList.size(); i++) {
            MelteFenSelectEntity itemI = sourceList.get(i);
            // The add entry has no stored record, so it gets no mapping.
            if (itemI.getIsAddType()) {
                continue;
            }
            for (int j = 0; j < records.size(); j++) {
                MelteFenSelectEntity itemJ = records.get(j);
                // Each stored record needs a non-null id, because equals is called on it.
                if (itemJ.id.equals(itemI.id)) {
                    //position map
                    positionMap.put(j, i);
                }
            }
        }

        // Sorts the stored records in place, using the index map and the list itself, before they
        // are written back.
        Collections.sort(records, new SelectOrderComparator(positionMap, records));

        new JsonParser().logJson(records);
        new JsonParser().logJson(positionMap);

        lastTrailerSet.setTrailerSelectList(records);
        // Saving the set makes the new order survive beyond this adapter.
        UserManage.saveLastTrailerSet(lastTrailerSet);

        // True reports the move as done; the two early false returns leave both lists untouched.
        return true;
    }

    /**
     * Holder for the add entry, which is any view type other than 4000 and 5000. It keeps the cell
     * root, whose height bindItem sets by item count, and the select button, which bindItem
     * resizes.
     */
    public final class PlainItemHolder extends BaseViewHolder {

        public View parentView;
        public ImageView selectBtn;
        public PlainItemHolder(View itemView) {
            super(itemView);
            parentView = itemView.findViewById(R.id.view_parent);
            TextView orderNumText = itemView.findViewById(R.id.tv_order_num);
            selectBtn = itemView.findViewById(R.id.select_album_btn);
        }
    }

    /**
     * Holder for material cells (types 4000 and 5000). It caches every view that bindItem toggles
     * for each material: card, image, play icon, delete button, violation label, disable mask and
     * order number.
     */
    public final class MaterialHolder extends BaseViewHolder {

        public ConstraintLayout cardLayout;
        public ImageView deleteBtn;
        public ImageView materialImage, playIcon;
        public TextView illegalText;
        public View disableMask;
        public TextView orderText;

        public MaterialHolder(View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.card_data);
            deleteBtn = itemView.findViewById(R.id.img_delete_material);
            materialImage = itemView.findViewById(R.id.img_material);
            playIcon = itemView.findViewById(R.id.img_video_play);
            illegalText = itemView.findViewById(R.id.tv_illegal_state);
            disableMask = itemView.findViewById(R.id.view_disable_click);
            orderText = itemView.findViewById(R.id.tv_order_num);
        }
    }

    /**
     * 加载视频素材对应的缩略图
     */
    public void loadThumbnail(MelteFenSelectEntity selectEntity, ImageView imageView) {

        String videoFilePath = selectEntity.videoFilePath;

        // The thumbnail is loaded on the shared pool, off the main thread, by a task that gets the
        // entity and the target view.
        THUMBNAIL_EXECUTOR.submit(new SwitchRunnable(selectEntity, 8, imageView));
    }

    /**
     * 根据viewType返回item布局id
     */
    @Override
    public int getLayoutId(int viewType) {
        // Type 3000 gets the add-entry layout and type 4000 the two_pic layout; type 5000 and any
        // other value fall to the default material layout.
        if (viewType == 3000) {//如果是添加入口类型，则返回
            return R.layout.ai_mv_chose_photo_list_add_pic_layout;
        } else if (viewType == 4000) {
            return R.layout.item_trailer_material_v2_layout_two_pic;
        } else {
            return R.layout.item_trailer_material_v2_layout;
        }
    }

    /**
     * 绑定item数据到布局中
     */
    @Override
    public void bindItem(BaseViewHolder viewHolder, MelteFenSelectEntity selectEntity, final int itemPosition) {

        if (getItemViewType(itemPosition) == 5000
                || getItemViewType(itemPosition) == 4000) {
            if (viewHolder instanceof MaterialHolder) {
                MaterialHolder materialHolder = (MaterialHolder) viewHolder;
                // Image height follows the list size: 2 items give dp_260, 3 give dp_192, and more
                // give dp_129. With a single item the height stays as the layout or the holder's
                // last bind left it.
                if (items.size() == 2) {
                    ViewGroup.LayoutParams layoutParams = materialHolder.materialImage.getLayoutParams();
                    layoutParams.height = getDimensionPx(com.tormetra.baselib.R.dimen.dp_260);
                    materialHolder.materialImage.setLayoutParams(layoutParams);
                } else if (items.size() == 3) {
                    ViewGroup.LayoutParams layoutParams = materialHolder.materialImage.getLayoutParams();
                    layoutParams.height = getDimensionPx(com.tormetra.baselib.R.dimen.dp_192);
                    materialHolder.materialImage.setLayoutParams(layoutParams);
                } else if (items.size() > 3) {
                    ViewGroup.LayoutParams layoutParams = materialHolder.materialImage.getLayoutParams();
                    layoutParams.height = getDimensionPx(com.tormetra.baselib.R.dimen.dp_129);
                    materialHolder.materialImage.setLayoutParams(layoutParams);
                }

                // Holders are recycled, so visibility is reset on every bind before the per-state
                // branches change it.
                materialHolder.cardLayout.setVisibility(View.VISIBLE);
                materialHolder.materialImage.setVisibility(View.VISIBLE);
                materialHolder.deleteBtn.setVisibility(View.VISIBLE);
                materialHolder.disableMask.setVisibility(View.GONE);
                // Order numbers are 1-based: the cell at position 0 shows 1.
                materialHolder.orderText.setText(String.valueOf(itemPosition + 1));
                final boolean hadPicWarnChecked = selectEntity.hadPicWarnChecked;

                // 播放按钮、违规状态显示
                if (selectEntity.getIsImageType()) {
                    materialHolder.playIcon.setVisibility(View.GONE);

                    // Once the check has run, picUrlEntity is read and must be non-null.
                    if (hadPicWarnChecked) {
                        com.tormetra.baselib.entities.trailer.PictureUrlResultEntity picUrlEntity = selectEntity.picUrlEntity;
                        if (picUrlEntity.isPass) {
                            materialHolder.illegalText.setVisibility(View.GONE);
                            materialHolder.disableMask.setVisibility(View.GONE);
                            materialHolder.materialImage.setVisibility(View.VISIBLE);
                            View view = materialHolder.materialImage;
                            // Posted to the view, so the load runs on the main thread after this
                            // bind returns.
                            view.post(new DispatchRunnable(this, selectEntity, view, 12));
                        } else {
                            // A failed image stays visible and only gains the violation label; the
                            // disable mask stays hidden.
                            materialHolder.illegalText.setVisibility(View.VISIBLE);//违规
                            materialHolder.disableMask.setVisibility(View.GONE);
                            materialHolder.materialImage.setVisibility(View.VISIBLE);
                            materialHolder.illegalText.setText("图片违规");
                            View view = materialHolder.materialImage;
                            view.post(new DispatchRunnable(this, selectEntity, view, 12));
                        }
                    } else {
                        materialHolder.illegalText.setVisibility(View.GONE);
                        View view = materialHolder.materialImage;
                        view.post(new DispatchRunnable(this, selectEntity, view, 12));
                    }
                } else {
                    // Read before the check flag is tested, but used only when hadPicWarnChecked
                    // is true.
                    PictureCheckUrlEntity frameCheckUrlEntity = selectEntity.getFrameCheckUrlEntity();
                    if (hadPicWarnChecked) {
                        // A video passes only when allPass is set; otherwise the play icon is
                        // hidden and the label says the video is in violation.
                        if (frameCheckUrlEntity.allPass) {
                            materialHolder.playIcon.setVisibility(View.VISIBLE);
                            materialHolder.illegalText.setVisibility(View.GONE);
                            materialHolder.materialImage.setVisibility(View.VISIBLE);
                            loadThumbnail(selectEntity, materialHolder.materialImage);
                        } else {
                            materialHolder.playIcon.setVisibility(View.GONE);
                            materialHolder.illegalText.setVisibility(View.VISIBLE);//违规
                            materialHolder.illegalText.setText("视频违规");
                            materialHolder.materialImage.setVisibility(View.VISIBLE);
                            loadThumbnail(selectEntity, materialHolder.materialImage);
                        }
                    } else {
                        // A video that has not been checked yet is shown as playable, with no
                        // label.
                        materialHolder.playIcon.setVisibility(View.VISIBLE);
                        materialHolder.illegalText.setVisibility(View.GONE);
                        loadThumbnail(selectEntity, materialHolder.materialImage);
                    }
                }
                // Both views report the position captured at this bind; onItemMove binds moved
                // rows again.
                setItemClick(materialHolder, materialHolder.materialImage, selectEntity, itemPosition);
                setItemClick(materialHolder, materialHolder.deleteBtn, selectEntity, itemPosition);
            }
        } else {
            //正常情况
            if (viewHolder instanceof PlainItemHolder) {
                PlainItemHolder plainItemHolder = (PlainItemHolder) viewHolder;
                // The add entry follows the same height steps as material cells, so every cell in
                // a row lines up.
                if (items.size() == 2) {
                    ViewGroup.LayoutParams layoutParams = plainItemHolder.parentView.getLayoutParams();
                    layoutParams.height = getDimensionPx(com.tormetra.baselib.R.dimen.dp_260);
                    plainItemHolder.parentView.setLayoutParams(layoutParams);
                } else if (items.size() == 3) {
                    ViewGroup.LayoutParams layoutParams = plainItemHolder.parentView.getLayoutParams();
                    layoutParams.height = getDimensionPx(com.tormetra.baselib.R.dimen.dp_192);
                    plainItemHolder.parentView.setLayoutParams(layoutParams);
                } else if (items.size() > 3) {
                    ViewGroup.LayoutParams layoutParams = plainItemHolder.parentView.getLayoutParams();
                    layoutParams.height = getDimensionPx(com.tormetra.baselib.R.dimen.dp_129);
                    plainItemHolder.parentView.setLayoutParams(layoutParams);
                }
                // The select button is 26dp when there are more than three items, and 34dp
                // otherwise.
                if (items.size() > 3) {
                    ViewGroup.LayoutParams btnParams = plainItemHolder.selectBtn.getLayoutParams();
                    btnParams.height = DimenUtils.dpToPx(26);
                    btnParams.width = DimenUtils.dpToPx(26);
                    plainItemHolder.selectBtn.setLayoutParams(btnParams);
                } else {
                    ViewGroup.LayoutParams btnParams = plainItemHolder.selectBtn.getLayoutParams();
                    btnParams.height = DimenUtils.dpToPx(34);
                    btnParams.width = DimenUtils.dpToPx(34);
                    plainItemHolder.selectBtn.setLayoutParams(btnParams);
                }
                // The whole add-entry cell is the tap target.
                setItemClick(plainItemHolder, plainItemHolder.parentView, selectEntity, itemPosition);
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // With a null parent, the layout root's layout_ attributes are not applied; RecyclerView
        // supplies default params, which bindItem then edits.
        if (viewType != 5000 && viewType != 4000) {
            return new PlainItemHolder(View.inflate(context, getLayoutId(viewType), null));
        } else {
            return new MaterialHolder(View.inflate(context, getLayoutId(viewType), null));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 3000:添加入口；4000:共三个item时的素材；5000:其它素材
        if (position == items.size() - 1 && items.get(position).getIsAddType()) {
            // Only the last position can be the add entry, and only when that item is flagged as
            // the add type.
            return 3000;
        } else {
            // The count includes a trailing add entry. For example, [A,B,add] gives 4000, 4000,
            // 3000; [A,B,C] gives 4000 three times; and [A,B,C,add] gives 5000 three times, then
            // 3000.
            if (items.size() == 3) {
                return 4000;
            } else {
                return 5000;
            }
        }
    }

    @Override
    public int[] getItemMargins() {
        // An empty array: no extra item margins are applied.
        return new int[]{};
    }
}
