/*
 * Supplies the tabs of a paid video-tools screen, built once in the constructor from a fixed order
 * plus entries that depend on UserManage flags. Each tab is keyed by its aiType; selectDefaultTab
 * turns the user's attribution type into a list position and stores it in selectedIndex. bindItem
 * compares each position with selectedIndex to check the box and to choose colors, tints or
 * selected icons.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.media.MediaHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.entities.PlayGuideDataEntity;
import com.tormetra.baselib.entities.VipPayVideoTabEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.R;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import chattooltypes.ToolType;

public final class PayVideoTabAdapter extends BaseRecyclerAdapter {
    public final Context context;
    /**
     * Position, not aiType, of the highlighted tab; it stays 0 until selectDefaultTab sets it.
     */
    public int selectedIndex;
    /** The tabs in display order, as built in the constructor. */
    public final List<VipPayVideoTabEntity> datas;

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_pay_vide_tab;
    }

    public PayVideoTabAdapter(Context context) {
        super(context);
        this.context = MediaHelper.getWeakContext(context);
        ArrayList<VipPayVideoTabEntity> arrayList = new ArrayList<>();
        // Positions shift with the flags: without this tab, aiType 3 is at index 0; with it,
        // aiType 3 is at index 1. This is why the default tab is looked up by aiType.
        if (UserManage.isHsGameplay()) {
            arrayList.add(new VipPayVideoTabEntity(200, "春节同款", 2131757559, 2131757560, true));
        }
        arrayList.add(new VipPayVideoTabEntity(3, "视频生成", 2131757801, true));
        arrayList.add(new VipPayVideoTabEntity(15, ToolType.AI_GOODS_TRAILER.name, 2131757576, true));
        // The photo-animation tab (aiType 100) is added only when both the payment video URL and
        // its cover URL are non-empty.
        if (UserManage.isPlayGuideEnabled() && !TextUtils.isEmpty(UserManage.getPlayGuideData().paymentVideoUrl) && !TextUtils.isEmpty(UserManage.getPlayGuideData().paymentVideoCoverUrl)) {
            arrayList.add(new VipPayVideoTabEntity(100, "照片动起来", 2131757593));
        }
        // Exactly one aiType 7 tab is always added; only its title and icons depend on which flag
        // holds.
        if (UserManage.isAttributedOrToutiao()) {
            arrayList.add(new VipPayVideoTabEntity(7, "Deep助手", 2131755128, 2131755129));
        } else if (UserManage.isDeepSeekV4On()) {
            arrayList.add(new VipPayVideoTabEntity(7, "DeepSeek", 2131757561, 2131757562));
        } else {
            arrayList.add(new VipPayVideoTabEntity(7, "DeepSeek", 2131755128, 2131755129));
        }
        arrayList.add(new VipPayVideoTabEntity(2, "AI绘图", 2131755042, true));
        arrayList.add(new VipPayVideoTabEntity(1, "一键成片", 2131757872, true));
        arrayList.add(new VipPayVideoTabEntity(9, "照片跳舞", 2131757885, true));
        arrayList.add(new VipPayVideoTabEntity(5, "一键成曲", 2131757873, true));
        arrayList.add(new VipPayVideoTabEntity(10, ToolType.AI_PERSON.name, 2131755431, true));
        arrayList.add(new VipPayVideoTabEntity(12, "照片唱歌", 2131757883, true));
        arrayList.add(new VipPayVideoTabEntity(11, "局部重绘", 2131757566, 2131757567));
        arrayList.add(new VipPayVideoTabEntity(6, "一键PPT", 2131757571));
        // aiType 16 is always the last tab; its title comes from UserManage.getFestivalTitle in
        // both branches.
        if (UserManage.isSpringFestival()) {
            arrayList.add(new VipPayVideoTabEntity(16, UserManage.getFestivalTitle(), 2131757579, 2131757580, true, true));
        } else {
            arrayList.add(new VipPayVideoTabEntity(16, UserManage.getFestivalTitle(), 2131757590, 2131757591, true));
        }
        // The same list instance backs both datas and the base adapter's data.
        datas = arrayList;
        setData(arrayList);
    }

    /**
     * Returns the live list, not a copy.
     */
    public final List<VipPayVideoTabEntity> getDataList() {
        return datas;
    }

    /** The screen that hears tab clicks. */
    public final void setItemClickListener(BaseViewHolder.ItemClickListener listener) {
        itemLongClickListener = listener;
    }

    /**
     * If the play guide is on but its data or either URL is missing, the default falls back to
     * aiType 3. The first tab whose aiType matches wins, and with no match index 0 is used.
     * Example with the optional flags off: the order is 3,15,7,2,1,9, so attributionAdType 9
     * selects index 5. The selection is stored, a rebind is requested and the index is returned.
     */
    public final int selectDefaultTab() {
        int defaultAiType = UserManage.getUserBean().attributionAdType;
        if (UserManage.isPlayGuideEnabled()) {
            PlayGuideDataEntity playGuideDataEntity = UserManage.getPlayGuideData();
            if (playGuideDataEntity == null || TextUtils.isEmpty(playGuideDataEntity.paymentVideoUrl) || TextUtils.isEmpty(playGuideDataEntity.paymentVideoCoverUrl)) {
                defaultAiType = 3;
            }
        }
        List<VipPayVideoTabEntity> list = this.datas;
        int i = 0;
        int j = 0;
        while (true) {
            if (j >= list.size()) {
                break;
            }
            if (list.get(j).aiType == defaultAiType) {
                i = j;
                break;
            }
            j++;
        }
        this.selectedIndex = i;
        notifyDataChanged();
        return i;
    }

    @Override
    public final void bindItem(BaseViewHolder viewHolder, Object object, int position) {
        int textColor;
        VipPayVideoTabEntity entity = (VipPayVideoTabEntity) object;
        final CompoundButton checkBox = (CheckBox) viewHolder.findViewById(R.id.checkbox_chat_history);
        final ImageView tabIcon = (ImageView) viewHolder.findViewById(R.id.tab_icon);
        ImageView imageTag = (ImageView) viewHolder.findViewById(R.id.image_tag);
        TextView tabName = (TextView) viewHolder.findViewById(R.id.tab_name);
        ImageView imageTagBig = (ImageView) viewHolder.findViewById(R.id.image_tag_big);
        // Only one of the two tag views is visible at a time; isBigImg chooses which one.
        if (entity.isBigImg) {
            imageTag.setVisibility(View.GONE);
            imageTagBig.setVisibility(View.VISIBLE);
            imageTagBig.setImageResource(entity.tabTagRes);
        } else {
            imageTagBig.setVisibility(View.GONE);
            imageTag.setVisibility(View.VISIBLE);
            imageTag.setImageResource(entity.tabTagRes);
        }
        tabName.setText(entity.tabName);
        final boolean isCurrent = this.selectedIndex == position;
        checkBox.setChecked(isCurrent);
        // A zero selected resource means the tab has a single tag image, which is tinted amber
        // when current and normal-colored otherwise.
        if (entity.tabTabSelectedRes == 0) {
            if (isCurrent) {
                textColor = this.context.getColor(R.color.amber_main_color);
            } else {
                textColor = this.context.getColor(R.color.tab_normal_color);
            }
            tabName.setTextColor(textColor);
            tabIcon.setImageTintList(ColorStateList.valueOf(textColor));
            if (entity.isBigImg) {
                imageTag.setVisibility(View.GONE);
                imageTagBig.setVisibility(View.VISIBLE);
                imageTagBig.setImageTintList(ColorStateList.valueOf(textColor));
            } else {
                imageTagBig.setVisibility(View.GONE);
                imageTag.setVisibility(View.VISIBLE);
                imageTag.setImageTintList(ColorStateList.valueOf(textColor));
            }
        } else {
            // Tabs with a separate selected image swap drawables instead and clear the tint so the
            // drawable's own colors show; the name and main icon are still tinted.
            if (entity.isBigImg) {
                imageTag.setVisibility(View.GONE);
                imageTagBig.setVisibility(View.VISIBLE);
                imageTagBig.setImageTintList(null);
                if (isCurrent) {
                    textColor = this.context.getColor(R.color.amber_main_color);
                    imageTagBig.setImageResource(entity.tabTabSelectedRes);
                } else {
                    textColor = this.context.getColor(R.color.tab_normal_color);
                    imageTagBig.setImageResource(entity.tabTagRes);
                }
            } else {
                imageTagBig.setVisibility(View.GONE);
                imageTag.setVisibility(View.VISIBLE);
                imageTag.setImageTintList(null);
                if (isCurrent) {
                    textColor = this.context.getColor(R.color.amber_main_color);
                    imageTag.setImageResource(entity.tabTabSelectedRes);
                } else {
                    textColor = this.context.getColor(R.color.tab_normal_color);
                    imageTag.setImageResource(entity.tabTagRes);
                }
            }
            tabName.setTextColor(textColor);
            tabIcon.setImageTintList(ColorStateList.valueOf(textColor));
        }
        // The checkbox is passed to the base class's click wiring along with the entity and
        // position.
        setItemClick(viewHolder, checkBox, entity, position);
    }

    @Override
    public final int[] getItemMargins() {
        // Three pixel sizes from dimension resources, 0, dp_24 and dp_8, read by the base adapter.
        return new int[]{0, getDimensionPx(R.dimen.dp_24), getDimensionPx(R.dimen.dp_8)};
    }
}
