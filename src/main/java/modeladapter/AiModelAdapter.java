package modeladapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libgoodstrailer.R;
import com.tormetra.libgoodstrailer.entities.AiModelEntity;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * The "我的" model list of the goods trailer (AiModelListView): item 0 is the upload slot (an empty
 * model with id 0), the models the user uploaded follow from 1. A model shows as checking, failed
 * (with its reason and an "I know" button that deletes it) or passed; in edit mode a delete button
 * replaces the play and check views. Taps on the slot and on the item's buttons go to
 * onItemChildClickListener.
 */
public final class AiModelAdapter extends BaseRecyclerAdapter<AiModelEntity> {

    /** The list shown, upload slot included; the same list as items. */
    public final List<AiModelEntity> models = items;
    /** The checked model, -1 when none is (the upload slot cannot be checked). */
    public int checkedPosition = -1;
    /** Edit (delete) mode. */
    public boolean editMode;
    /** While an upload runs, the upload slot does not respond. */
    public boolean isLoading;
    public BaseViewHolder.ItemChildClickListener<AiModelEntity> onItemChildClickListener;

    public AiModelAdapter(Context context) {
        super(context);
    }

    /** Replaces the models, with the upload slot put in front. */
    public void setModels(List<AiModelEntity> list) {
        items.clear();
        items.add(new AiModelEntity());
        if (list != null) {
            items.addAll(list);
        }
        notifyDataChanged();
    }

    /** Redraws the list after edit mode was entered or left. */
    public void refresh() {
        notifyDataChanged();
    }

    public AiModelEntity getCheckedEntity() {
        if (checkedPosition > 0 && checkedPosition < items.size()) {
            return items.get(checkedPosition);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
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
    public void bindItem(BaseViewHolder holder, AiModelEntity item, int position) {
        if (position == 0) {
            FrameLayout uploadView = holder.getView(R.id.frame_upload_module);
            uploadView.setSelected(false);
            setChildClick(holder, uploadView, item);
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

        boolean checking = !item.getIsSuccess() && !item.getIsFailed();
        if (checking) {
            groupBorn.setVisibility(View.VISIBLE);
            bornContent.setText("形象检测中");
            containerIllegal.setVisibility(View.GONE);
            containerData.setVisibility(View.GONE);
        } else if (item.getIsSuccess()) {
            groupBorn.setVisibility(View.GONE);
            containerIllegal.setVisibility(View.GONE);
            containerData.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, cover, item.url, true);
        } else {
            groupBorn.setVisibility(View.GONE);
            containerData.setVisibility(View.GONE);
            containerIllegal.setVisibility(View.VISIBLE);
            illegalMsg.setText(item.failReason);
        }

        boolean selectable = item.getIsSuccess();
        if (editMode && !checking) {
            play.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            funcChecked.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
            play.setVisibility(selectable ? View.VISIBLE : View.GONE);
            checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
            funcChecked.setVisibility(selectable ? View.VISIBLE : View.GONE);
            checkBox.setChecked(selectable && checkedPosition == position);
        }
        setChildClick(holder, play, item);
        setChildClick(holder, funcChecked, item);
        setChildClick(holder, delete, item);
        setChildClick(holder, iKnow, item);
    }

    private void setChildClick(BaseViewHolder holder, View view, AiModelEntity item) {
        view.setOnClickListener(v -> {
            if (onItemChildClickListener != null) {
                onItemChildClickListener.onItemChildClick(holder, v, item, holder.getAdapterPosition());
            }
        });
    }
}
