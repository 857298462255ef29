/*
 * Lists storyboard pictures with a cover image and a status overlay, and lets the user pick one
 * finished picture. Each bind loads the cover, stops any rotation left on the reused loading icon,
 * then shows the spinner, the processing text or the failed text for status 1, 2 or 3. Tapping a
 * cover whose item has status 4 toggles the pick at that position and refreshes every item,
 * because each row's mark, root visibility and background depend on selectMode and
 * selectedPosition. The type given at construction picks one of three item layouts.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormetra.baselib.entities.StoryboardPictureEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.R;

public final class StoryboardPictureAdapter extends BaseRecyclerAdapter {

    public final Context context;
    public int type;

    //    点击选中模式
    public ImageView coverImage, loadingIcon, selectedMark;
    public TextView failedText, processingText;
    /**
     * The mark shows only at selectedPosition while selectMode is true; tapping the picked item
     * again clears the pick by setting selectMode false and the position to -1.
     */
    public Boolean selectMode = false;
    public int selectedPosition = 0;//选中的下标
    public RelativeLayout rootLayout;

    public StoryboardPictureAdapter(Context context, int type) {
        super(context);
        this.context = (Context) android.support.v4.media.PhotoViewListener.getWeakContext(context);
        this.type = type;
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object obj, int position) {
        StoryboardPictureEntity entity = (StoryboardPictureEntity) obj;
        coverImage = holder.findView(R.id.iv_cover_image);
        loadingIcon = holder.findView(R.id.iv_loading_icon);
        failedText = holder.findView(R.id.tv_failed_text);
        processingText = holder.findView(R.id.tv_processing_text);
        rootLayout = holder.findView(R.id.rl_root_layout);
        selectedMark = holder.findView(R.id.iv_selected_mark);

        ImageLoader.loadImage(context, coverImage, entity.imgUrl, true);
        // The cancel must come first because holders are reused: an animator left in the tag by an
        // earlier status 1 bind would keep running on a row that no longer needs it.
        cancelPulse(loadingIcon);

        if (entity.getStatus() == 1) {
            loadingIcon.setVisibility(View.VISIBLE);
            json.JsonParser gsonHelper = UserManage.gsonHelper;
            // When the auto test tag is "myautotest" the icon is still shown but no rotation is
            // started.
            if (!PlaybackStats.getAutoTestTag().equals("myautotest")) {
                ButtonPulseAnimator pulseAnimator = new ButtonPulseAnimator();
                pulseAnimator.init(context);
                pulseAnimator.target = loadingIcon;
                pulseAnimator.repeatCount = -1;
                pulseAnimator.animator = android.support.v4.media.FormBodyHelper.addLinearRotation(pulseAnimator, 1000, new float[]{0.0F, 360.0F});
                // The animator returned by start is kept in the icon's tag, which is where
                // cancelPulse looks for it on the next bind.
                loadingIcon.setTag(pulseAnimator.start(0));
            }
            processingText.setVisibility(View.GONE);
            failedText.setVisibility(View.GONE);
        } else if (entity.getStatus() == 2) {
            loadingIcon.setVisibility(View.GONE);
            failedText.setVisibility(View.GONE);
            processingText.setVisibility(View.VISIBLE);
        } else if (entity.getStatus() == 3) {
            loadingIcon.setVisibility(View.GONE);
            processingText.setVisibility(View.GONE);
            failedText.setVisibility(View.VISIBLE);
        } else {
            loadingIcon.setVisibility(View.GONE);
            processingText.setVisibility(View.GONE);
            failedText.setVisibility(View.GONE);
        }
        // The whole list is scanned on each bind: if no item has status 4, no row shows the mark
        // or the highlight color, even when selectMode is on.
        boolean selectMask = false;
        for (int i = 0; i < items.size(); i++) {
            StoryboardPictureEntity data = (StoryboardPictureEntity) items.get(i);
            if (data.getStatus() == 4) {
                selectMask = true;
                break;
            }
        }
        selectedMark.setVisibility(selectMask && selectMode && selectedPosition == position ? View.VISIBLE : View.GONE);
        // The root layout is shown on every row only while selectMode is on, so clearing the pick
        // hides it on all rows after the refresh.
        rootLayout.setVisibility(!selectMode ? View.GONE : View.VISIBLE);
        rootLayout.setBackgroundColor(context.getColor(selectMask && selectMode && selectedPosition == position ? R.color.color_336AF4 : R.color.color_7B87A0));
        coverImage.setOnClickListener(v -> {
            // The status is read from items at tap time, with the position captured at bind.
            // Example: with nothing picked, tapping item 2 sets selectMode true and
            // selectedPosition 2; tapping item 2 again sets false and -1; tapping item 5 instead
            // moves the pick to 5.
            if (((StoryboardPictureEntity) items.get(position)).getStatus() == 4) {
                if (selectMode && selectedPosition == position) {
                    StoryboardPictureAdapter.this.selectMode = false;
                    StoryboardPictureAdapter.this.selectedPosition = -1;
                } else {
                    StoryboardPictureAdapter.this.selectMode = true;
                    StoryboardPictureAdapter.this.selectedPosition = position;
                }
                notifyDataChanged();
            }
        });
    }


    @Override
    public int getLayoutId(int position) {
        // Types 1 and 2 get their own layouts; every other value, including 0, gets the third.
        if (type == 1) {
            return R.layout.item_storyboard778_picture_layout;
        } else if (type == 2) {
            return R.layout.item_storyboard1024_picture_layout;
        } else {
            return R.layout.item_storyboard1080_picture_layout;
        }

    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    /**
     * Only an Animator found in the tag is cancelled, but the tag is cleared in every case, so a
     * later bind starts with no stale animator.
     */
    private static void cancelPulse(View view) {
        Object tag = view.getTag();
        if (tag instanceof android.animation.Animator) {
            ((android.animation.Animator) tag).cancel();
        }
        view.setTag(null);
    }

}
