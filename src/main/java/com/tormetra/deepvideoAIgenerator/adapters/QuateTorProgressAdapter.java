/*
 * Binds progress cells that show an entity's target space as the title and load its image url. A
 * row with no url keeps its status group visible and starts an endlessly repeating animation on
 * the loading icon, then stores the returned object in the icon's tag. A later bind of the same
 * view finds that object there. A row with a url hides the status group.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.app.Activity;
import android.content.Context;
import android.support.v4.media.DatabaseHelper;
import android.support.v4.media.SpecialEffectsHelper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import com.tormetra.baselib.entities.QuateTorProgressEntity;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.R;

public final class QuateTorProgressAdapter
        extends BaseRecyclerAdapter {

    /**
     * Resolved once from the activity in the constructor, and used for both the animation and
     * image loading.
     */
    public final Context context;

    public QuateTorProgressAdapter(Activity activity) {
        super(activity);
        this.context = (Context) DatabaseHelper.getActivityRef(activity);
        new SparseArray<>();
    }

    @Override
    public final int getLayoutId(int type) {
        return R.layout.item_quatetor_progress_cell;
    }

    @Override
    public final void bindItem(BaseViewHolder h,
                         Object o, int p) {

        QuateTorProgressEntity entity = (QuateTorProgressEntity) o;

        FrameLayout container   = (FrameLayout) h.findViewById(R.id.container);
        ImageView   ivImage     = (ImageView) h.findViewById(R.id.iv_image);
        ImageView   loadingIcon = (ImageView) h.findViewById(R.id.iv_loading);
        TextView    tvTitle     = (TextView) h.findViewById(R.id.tv_title);
        TextView    tvTakeSpace = (TextView) h.findViewById(R.id.tv_take_space);
        Group       groupStatus = (Group) h.findViewById(R.id.group_status);

        tvTitle.setText(entity.targetSpace);
        // This is shown on every bind and hidden again below when a url exists, so a recycled view
        // does not keep the previous row's state.
        groupStatus.setVisibility(View.VISIBLE);
        // The spin an earlier bind started on this icon stops; an empty image starts a new one.
        if (loadingIcon.getTag() instanceof Animator) {
            ((Animator) loadingIcon.getTag()).cancel();
        }

        String imgUrl = entity.imgUrl;
        if (TextUtils.isEmpty(imgUrl)) {
            // When the environment tag equals "myautotest", no animation is started on the icon.
            if (!PlaybackStats.getEnvTag().equals("myautotest")) {
                ButtonPulseAnimator anim = new ButtonPulseAnimator();
                anim.setContext(context);
                anim.target      = loadingIcon;
                anim.repeatCount = ValueAnimator.INFINITE;
                anim.update(1000, new float[]{0f, 360f});
                anim.animator    = new LinearInterpolator();
                // The next bind cancels this tag only if startAnimation returned an Animator.
                loadingIcon.setTag(anim.startAnimation(0));
            }
        } else {
            groupStatus.setVisibility(View.GONE);
        }

        ivImage.setVisibility(View.VISIBLE);

        // Loading is requested for every row, including a row with an empty url.
        ImageLoader.load(context, ivImage, imgUrl, true);
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }
}
