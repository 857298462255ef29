/*
 * Binds the trailer material grid, where each entity is either the add slot or an image or video
 * material. Card height follows the saved trailer aspect ratio, and the cover and violation label
 * depend on the item's content check result. Image covers are posted onto the cover view's own
 * queue, while video covers run on a shared thread pool. Dragging reorders the adapter's items
 * with adjacent swaps, then sorts the saved selection list against the new positions and persists
 * it through UserManage.
 */
package meltefen.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.entities.trailer.PictureCheckUrlEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.libaitrailer.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import json.JsonParser;
import listener.ItemMoveListener;
import app.ai.tasks.UiTaskRunnable;
import app.wellevex.work.TaskRunnable;

public final class MaterialAdapter extends BaseRecyclerAdapter implements ItemMoveListener {
    /**
     * One cached pool is shared by every MaterialAdapter instance. It starts threads as cover
     * tasks arrive and reuses idle ones, so rows bound together run their video cover tasks in
     * parallel.
     */
    private static final ExecutorService COVER_EXECUTOR = Executors.newCachedThreadPool();

    public final Context context;

    public final LastTrailerSetEntity lastTrailerSet;

    public MaterialAdapter(Context context) {
        super(context);
        new Handler(Looper.getMainLooper());
        this.context = (Context) android.support.v4.media.PhotoViewListener.getWeakContext(context);
        // Read once here, and bindItem sizes cards from this snapshot. The add-slot limit check
        // and onItemMove fetch UserManage.getLastTrailerSet() again each time.
        lastTrailerSet = UserManage.getLastTrailerSet();
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_trailer_material_layout;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object obj, int position) {
        MelteFenSelectEntity item = (MelteFenSelectEntity) obj;
        CardView cardView = holder.findViewById(R.id.card_data);
        TextView tvUploadPic = holder.findViewById(R.id.tv_upload_pic);
        ImageView imgDeleteMaterial = holder.findViewById(R.id.img_delete_material);
        ImageView imgMaterialCover = holder.findViewById(R.id.img_material);
        ImageView imgVideoPlay = holder.findViewById(R.id.img_video_play);
        TextView tvIllegalState = holder.findViewById(R.id.tv_illegal_state);
        View viewDisableClick = holder.findViewById(R.id.view_disable_click);
        // Heights divide before they multiply, so they truncate. With 154dp at 462px, 16:9 gives
        // 462 / 16 = 28, times 9 = 252, and 9:16 gives 462 / 9 = 51, times 16 = 816. If no ratio
        // flag is set, the card keeps the height its layout params already carry.
        int screenWidth = DimenUtils.dpToPx(154);
        lastTrailerSet.getVideoSizeId();
        if (lastTrailerSet.getIsVideoSize169()) {
            int viewHeight = screenWidth / 16 * 9;
            cardView.getLayoutParams().height = viewHeight;
        } else if (lastTrailerSet.getIsVideoSize11()) {
            cardView.getLayoutParams().height = screenWidth;
        } else if (lastTrailerSet.getIsVideoSize916()) {
            int viewHeight = screenWidth / 9 * 16;
            cardView.getLayoutParams().height = viewHeight;
        }
        // The add slot shows only the upload prompt. It disappears once the saved selection holds
        // toastMaxTimes entries or more.
        if (item.getIsAddType()) {
            tvIllegalState.setVisibility(View.GONE);
            viewDisableClick.setVisibility(View.GONE);
            imgMaterialCover.setVisibility(View.GONE);
            tvUploadPic.setVisibility(View.VISIBLE);
            imgDeleteMaterial.setVisibility(View.GONE);
            imgVideoPlay.setVisibility(View.GONE);
            if (UserManage.getLastTrailerSet().getTrailerSelectList().size() >= UserManage.toastMaxTimes) {
                cardView.setVisibility(View.GONE);
            } else {
                cardView.setVisibility(View.VISIBLE);
            }
            setItemClick(holder, cardView, item, position);
        } else {
            cardView.setVisibility(View.VISIBLE);
            imgMaterialCover.setVisibility(View.VISIBLE);
            tvUploadPic.setVisibility(View.GONE);
            imgDeleteMaterial.setVisibility(View.VISIBLE);
            viewDisableClick.setVisibility(View.GONE);
            // Before the content check has run, a material is shown as normal. After it, a failing
            // item has its cover replaced by a violation label.
            boolean hadWarnCheck = item.hadPicWarnChecked;
            if (item.getIsImageType()) {
                imgVideoPlay.setVisibility(View.GONE);
                if (hadWarnCheck) {
                    if (item.picUrlEntity.isPass) {
                        tvIllegalState.setVisibility(View.GONE);
                        viewDisableClick.setVisibility(View.GONE);
                        imgMaterialCover.setVisibility(View.VISIBLE);
                        // Posting defers the image cover work until the view's queue runs it,
                        // after this bind returns.
                        imgMaterialCover.post(new UiTaskRunnable(this, item, imgMaterialCover, 9));
                    } else {
                        tvIllegalState.setVisibility(View.VISIBLE);
                        viewDisableClick.setVisibility(View.VISIBLE);
                        imgMaterialCover.setVisibility(View.GONE);
                        tvIllegalState.setText("图片违规\n请删除");
                    }
                } else {
                    tvIllegalState.setVisibility(View.GONE);
                    imgMaterialCover.post(new UiTaskRunnable(this, item, imgMaterialCover, 9));
                }
            } else {
                // A video is judged by its frame check result, which must report allPass, while an
                // image uses picUrlEntity.isPass.
                PictureCheckUrlEntity checkUrlEntity = item.getFrameCheckUrlEntity();
                if (hadWarnCheck) {
                    if (checkUrlEntity.allPass) {
                        imgVideoPlay.setVisibility(View.VISIBLE);
                        tvIllegalState.setVisibility(View.GONE);
                        imgMaterialCover.setVisibility(View.VISIBLE);
                        // Video covers are produced off the main thread, on the shared cover pool.
                        COVER_EXECUTOR.submit(new TaskRunnable(this, item, imgMaterialCover, 12));
                    } else {
                        imgVideoPlay.setVisibility(View.GONE);
                        tvIllegalState.setVisibility(View.VISIBLE);
                        tvIllegalState.setText("视频违规\n请删除");
                        imgMaterialCover.setVisibility(View.GONE);
                    }
                } else {
                    imgVideoPlay.setVisibility(View.VISIBLE);
                    tvIllegalState.setVisibility(View.GONE);
                    COVER_EXECUTOR.submit(new TaskRunnable(this, item, imgMaterialCover, 12));
                }
            }
        }
        // These run for every item, including the add slot whose cover and delete views are
        // hidden.
        setItemClick(holder, imgMaterialCover, item, position);
        setItemClick(holder, imgDeleteMaterial, item, position);
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        // Moves of the add slot and moves onto the last position are refused. Otherwise the item
        // shifts one step at a time: moving 0 to 2 in [A, B, C] gives [B, A, C], then [B, C, A].
        List<MelteFenSelectEntity> trailerList = this.items;
        if (trailerList.get(fromPosition).getIsAddType()) return false;//添加按钮不能拖动
        if (toPosition == getItemCount() - 1) return false;
        if (fromPosition < toPosition) {//处理剪辑列表
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(trailerList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(trailerList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // Maps each index in the saved selection list to the adapter position of the item with the
        // same id. Add slots are skipped, saved entries with no match get no key, and with
        // repeated ids the last matching position wins.
        HashMap<Integer, Integer> fileIndexMap = new HashMap<>();
        List<MelteFenSelectEntity> modelInfoList = this.items;
                        /*
                        遍历剪辑列表，转为Map集合，剔除添加按钮
                         */
        LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();
        List<MelteFenSelectEntity> trailerSelectList = lastTrailerSet.getTrailerSelectList();
        new JsonParser().dump(trailerSelectList);
        for (int i = 0; i < modelInfoList.size(); i++) {
            MelteFenSelectEntity modelInfo = modelInfoList.get(i);
            if (modelInfo.getIsAddType()) continue;
            for (int j = 0; j < trailerSelectList.size(); j++) {
                MelteFenSelectEntity trailerInfo = trailerSelectList.get(j);
                if (trailerInfo.id.equals(modelInfo.id)) {
                    fileIndexMap.put(j, i);
                }
            }
        }
        // The saved list is sorted in place by a comparator built from this map and the list. It
        // is then written back and persisted with saveLastTrailerSet before true is returned.
        Collections.sort(trailerSelectList, new SelectOrderComparator(fileIndexMap, trailerSelectList));
        new JsonParser().dump(trailerSelectList);
        new JsonParser().dump(fileIndexMap);
        lastTrailerSet.setTrailerSelectList(trailerSelectList);
        UserManage.saveLastTrailerSet(lastTrailerSet);
        return true;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }
}
