/*
 * Binds one of three item kinds into a list with a single selected position. bindItem reads
 * selectedIndex to decide which row shows as checked, and selectPosition changes that index.
 * Storyboard scene rows also show one of four states: born, failed, illegal, or the loaded image.
 * getBornEntity finds the first scene flagged as born.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.entities.PictureSizeEntity;
import com.tormetra.baselib.entities.RenewalReasonEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.tormetra.deepvideoAIgenerator.R;

import java.util.Locale;

import android.support.v4.media.PhotoViewListener;

/**
 * One adapter for three modes. Mode 0 binds AiStoryBoardEntity, mode 1 PictureSizeEntity, and any
 * other mode RenewalReasonEntity. The mode fixes the layout, the spacing and the item class, and
 * items of another class fail the casts in bindItem.
 */
public final class StoryBoardAdapter extends BaseRecyclerAdapter {
    public final Context context;
    public final int mode;
    /**
     * In mode 2 it starts at -1, which no position matches, so nothing is checked. Every other
     * mode starts with position 0 checked.
     */
    public int selectedIndex;

    public StoryBoardAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
        switch (mode) {
            case 2:
                selectedIndex = -1;
                break;
            default:
                selectedIndex = 0;
                break;
        }
        this.context = (Context) PhotoViewListener.getWeakContext(context);
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object item, int position) {
        switch (mode) {
            case 0:
                AiStoryBoardEntity entity = (AiStoryBoardEntity) item;
                CheckBox cbOption = holder.findViewById(R.id.cbOption);
                ImageView ivCover = holder.findViewById(R.id.ivCovert);
                TextView tvIndex = holder.findViewById(R.id.tvIndex);
                boolean isBorn = entity.getIsBorn();
                boolean isFailed = entity.getIsFailed();
                boolean isiilegal = entity.getIsIllegal();
                QuateTorCircleBallLoadWidget ballLoadWidget = holder.findViewById(R.id.ballLoadWidget);
                ImageView ivIllegal = holder.findViewById(R.id.ivIllegal);
                LottieAnimationView lottieView = holder.findViewById(R.id.lottieView);
                View rootView = holder.findViewById(R.id.view_click_check);
                cbOption.setChecked(selectedIndex == position);
                // sort is formatted with %s, so any value becomes text inside the fixed scene
                // label, and null prints as "null".
                tvIndex.setText(String.format(Locale.CHINA, "第%s幕", entity.sort));
                setItemClick(holder, rootView, entity, position);
                // All four views are reset before the state checks because holders are reused.
                // After that, at most one state replaces the cover, in the priority born, failed,
                // illegal. Example: an entity flagged both born and failed shows only
                // ballLoadWidget.
                ballLoadWidget.setVisibility(View.GONE);
                ivIllegal.setVisibility(View.GONE);
                lottieView.setVisibility(View.GONE);
                ivCover.setVisibility(View.VISIBLE);
                if (isBorn) {
                    ballLoadWidget.setVisibility(View.VISIBLE);
                    ivCover.setVisibility(View.GONE);
                } else if (isFailed) {
                    lottieView.setVisibility(View.VISIBLE);
                    ivCover.setVisibility(View.GONE);
                } else if (isiilegal) {
                    ivIllegal.setVisibility(View.VISIBLE);
                    ivCover.setVisibility(View.GONE);
                } else {
                    // The image loads only when no state flag is set, so a flagged row never
                    // fetches it.
                    ImageLoader.load(context, ivCover, entity.imgUrl, true);
                }
                break;
            case 1:
                PictureSizeEntity sizeEntity = (PictureSizeEntity) item;
                View viewBorder = holder.findViewById(R.id.viewBorder);
                View viewBg = holder.findViewById(R.id.viewBg);
                ImageView ivIcon = holder.findViewById(R.id.ivIcon);
                TextView tvSize = holder.findViewById(R.id.tvSize);
                float ratio = sizeEntity.getRatio();
                int selectId;
                int unselectId;
                // These are exact float comparisons. A ratio matches a branch only if getRatio
                // returns the same float as the expression, for example 9/16 as 0.5625f. Any other
                // ratio gets the last icon pair.
                if (ratio == 0.75f) {
                    selectId = 2131757671;
                    unselectId = 2131757670;
                } else if (ratio == 4 / 3f) {
                    selectId = 2131757673;
                    unselectId = 2131757672;
                } else if (ratio == (float) 9 / 16) {
                    selectId = 2131757675;
                    unselectId = 2131757674;
                } else if (ratio == (float) 16 / 9) {
                    selectId = 2131757669;
                    unselectId = 2131757668;
                } else {
                    selectId = 2131757667;
                    unselectId = 2131757666;
                }
                tvSize.setText(sizeEntity.getSizeRatio(false));
                // Selected and unselected rows swap colour 2131101051 between border and
                // background. The selected row clears the border tint and tints the background
                // with it; the unselected row tints the border with it instead.
                if (selectedIndex == position) {
                    // 选中
                    ivIcon.setImageResource(selectId);
                    viewBorder.setBackgroundTintList(null);
                    viewBg.setBackgroundTintList(ColorStateList.valueOf(context.getColor(2131101051)));
                    tvSize.setTextColor(context.getColor(2131100099));
                } else {
                    // 未选中
                    ivIcon.setImageResource(unselectId);
                    viewBorder.setBackgroundTintList(ColorStateList.valueOf(context.getColor(2131101051)));
                    viewBg.setBackgroundTintList(ColorStateList.valueOf(context.getColor(2131099742)));
                    tvSize.setTextColor(context.getColor(2131100151));
                }
                // Mode 1 registers its click through bindItemClick on the holder, while the other
                // modes pass a specific view to setItemClick.
                bindItemClick(holder, sizeEntity, position);
                break;
            default:
                RenewalReasonEntity renewalReasonEntity = (RenewalReasonEntity) item;
                final CheckBox cb = holder.findViewById(R.id.checkbox);
                cb.setText(renewalReasonEntity.reason);
                cb.setChecked(selectedIndex == position);
                setItemClick(holder, cb, renewalReasonEntity, position);
                break;
        }
    }

    /**
     * Mode 0 returns three pixel values read from dimension resources, mode 1 returns three with
     * only the middle one non-zero, and any other mode returns none.
     */
    @Override
    public final int[] getItemMargins() {
        switch (mode) {
            case 0:
                return new int[]{0, getDimensionPx(R.dimen.dp_14), getDimensionPx(R.dimen.dp_4)};
            case 1:
                return new int[]{0, getDimensionPx(R.dimen.dp_12), 0};
            default:
                return new int[0];
        }
    }

    /**
     * Returns the first item whose isBorn is true, or null for an empty list or no match. Every
     * item is cast to AiStoryBoardEntity, so call it only in mode 0.
     */
    public final AiStoryBoardEntity getBornEntity() {
        for (int i = 0; i < items.size(); i++) {
            AiStoryBoardEntity entity = (AiStoryBoardEntity) items.get(i);
            if (entity.getIsBorn()) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Every branch stores the position unchanged, so -1 or an index past the list leaves no row
     * checked. Rows read selectedIndex only when bound, which is why notifyDataChanged follows the
     * store.
     */
    public final void selectPosition(int position) {
        switch (mode) {
            case 0:
            case 1:
                selectedIndex = position;
                break;
            default:
                selectedIndex = position;
                break;
        }
        notifyDataChanged();
    }

    /**
     * The layout is chosen by mode alone; viewType is ignored.
     */
    @Override
    public final int getLayoutId(int viewType) {
        switch (mode) {
            case 0:
                return 2131558786;
            case 1:
                return 2131558870;
            default:
                return 2131558861;
        }
    }
}
