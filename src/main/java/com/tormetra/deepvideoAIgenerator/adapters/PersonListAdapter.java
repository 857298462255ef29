/*
 * Shows extracted-person entries in a RecyclerView, with one of two row layouts per item chosen
 * from its isShow flag. getItemViewType maps isShow 1 to type 1001 and every other value to 1002,
 * and getLayoutId turns that type into a layout. bindItem fills only type-1001 rows, with a
 * rounded icon and the character name.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.entities.ExtractPersonEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;

/**
 * 提取人物头像列表适配器
 */
public final class PersonListAdapter extends BaseRecyclerAdapter {

    public final Context context;
    /**
     * Views of the row bound most recently; bindItem reassigns both on each type-1001 bind, so
     * they refer to one row at a time.
     */
    public ImageView img_logo;
    public TextView tv_name;
    public PersonListAdapter(Context context) {
        super(context);
        this.context = (Context) android.support.v4.media.PhotoViewListener.getWeakContext(context);
    }

    // 获取条目类型
    @Override
    public int getItemViewType(int position) {
        // Any isShow other than 1, such as 0 or 2, gives type 1002.
        if (((ExtractPersonEntity.ResultBean.PeopleListBean) items.get(position)).getIsShow() == 1){
            // 展示型
            return 1001;
        }
        // 非展示型
        return 1002;
    }

    // 获取条目ID
    @Override
    public int getLayoutId(int viewType) {
        if (viewType == 1001){
            // 展示型
            return R.layout.item_fragment_person_show_head_icon;
        }
        // 非展示型
        return R.layout.item_fragment_person_head_type;
    }

    // 设置条目间距
    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object data, int position) {
        ExtractPersonEntity.ResultBean.PeopleListBean peopleItem = (ExtractPersonEntity.ResultBean.PeopleListBean) data;
        // The type is worked out again from the item, not read from the holder. Type-1002 rows
        // receive no data, so their layout stays as it was inflated.
        if ((getItemViewType(position) != 1002)){
            // 展示型
            img_logo = holder.findView(R.id.img_logo);
            tv_name = holder.findView(R.id.tv_character_name);
            // The corner radius is the dp_8 dimension converted to pixels.
            ImageLoader.loadRoundImage(context,img_logo,peopleItem.getIcon(),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_8),R.drawable.images_person_load_fail);
            tv_name.setText(peopleItem.getCharacterName());
        }

    }
}
