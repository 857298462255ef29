/*
 * Shows a list of crop images with a single selection held in `selectedIndex`. `bindItem` shows
 * the choose overlay only on the row whose position equals `selectedIndex` and gives each card a
 * `CropItemClickListener` carrying its position and entity. That listener, and `selectByTypeId`,
 * change `selectedIndex` and then refresh the list. `findByTypeId` and `selectByTypeId` look items
 * up by `aiImgVideoTypeId`.
 */
package app.cropper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.CropImageEntity;
import com.tormetra.baselib.utils.ImageLoader;

import java.util.Iterator;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import app.AppContextHolder.AppLifecycleManager;

public final class CropImageAdapter extends BaseRecyclerAdapter {
    public CropImageAdapter.OnCropImageSelectListener listener;
    /**
     * Left at the int default of 0, so the item at position 0 shows as selected until something
     * changes it.
     */
    public int selectedIndex;

    public interface OnCropImageSelectListener {
    }

    public CropImageAdapter(Context context, CropImageAdapter.OnCropImageSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * A linear scan that returns the first item with a matching type id, or null when none matches
     * or the list is empty.
     */
    public final CropImageEntity findByTypeId(int typeId) {
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            CropImageEntity entity = (CropImageEntity) iterator.next();
            if (entity.aiImgVideoTypeId == typeId) {
                return entity;
            }
        }

        return null;
    }

    @Override
    public final int getLayoutId(int type) {
        return (int) Integer.valueOf(R.layout.item_three_pic);
    }

    /**
     * Only the first match is used: the inner loop breaks after setting the index and refreshing,
     * and then the method returns. With no match, the selection and the list are left unchanged
     * and no refresh happens.
     */
    public final void selectByTypeId(int typeId) {
        Iterator iterator = this.items.iterator();

        while (true) {
            while (iterator.hasNext()) {
                CropImageEntity entity = (CropImageEntity) iterator.next();
                if (entity.aiImgVideoTypeId == typeId) {
                    // `indexOf` finds the entity's position in `items`, which is the same position
                    // `bindItem` compares against.
                    this.selectedIndex = this.items.indexOf(entity);
                    this.notifyDataChanged();
                    break;
                }
            }

            return;
        }
    }


    @Override
    public final void bindItem(BaseViewHolder holder, Object t, final int position) {
        CropImageEntity entity = (CropImageEntity) t;
        CardView cvM = (CardView) holder.findViewById(R.id.cv_m);
        ImageView imgIcon = holder.findViewById(R.id.img_icon);
        View viewChoose = holder.findViewById(R.id.v_choose);
        // The thumbnail always shows `sourceImgPath`, even for items that already have a crop
        // path.
        ImageLoader.loadImage(AppLifecycleManager.getCurrentActivity(),imgIcon,entity.sourceImgPath,true);
        if(this.selectedIndex==position){
            viewChoose.setVisibility(View.VISIBLE);
        }else {
            viewChoose.setVisibility(View.GONE);
        }
        // A new listener is made on each bind so it captures this row's current position and
        // entity.
        cvM.setOnClickListener(new CropItemClickListener(this, position, entity));
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }
}
