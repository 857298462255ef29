/*
 * Binds picture example rows. Each row shows one of three layouts, chosen by its position in a
 * pattern that repeats every six rows. The bean's image is loaded into the visible layout with 8dp
 * rounded corners and a drawable specific to that layout. The title, description and action texts
 * and the row itself each get a click listener that carries the bean. The view fields are
 * overwritten on every bind, so they always refer to the most recently bound row, not to any
 * particular item.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.PictureExampleResultBean;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.TypedClickListener;
import com.tormetra.deepvideoAIgenerator.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class PictureExampleAdapter extends BaseRecyclerAdapter {

    /**
     * Activity taken from the FragmentActivity; it supplies the context for image loading and
     * drawable lookups.
     */
    public final Activity activity;
    public ImageView imageA;
    public RelativeLayout layoutA;
    public TextView textTitle;
    public ImageView imageB;
    public RelativeLayout layoutB;
    public TextView textDesc;
    public ImageView imageC;
    public RelativeLayout layoutC;
    public TextView textAction;
    public PictureExampleListener listener;

    public PictureExampleAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        activity = (Activity) androidx.fragment.app.ActivityAndReportHelpers.asContext(fragmentActivity);
    }

    @Override
    public final void bindItem(BaseViewHolder baseViewHolder, Object o, int i) {
        PictureExampleResultBean bean = (PictureExampleResultBean) o;
        imageA = (ImageView) baseViewHolder.getView(R.id.image_view_example_a);
        layoutA = (RelativeLayout) baseViewHolder.getView(R.id.layout_example_a);
        textTitle = (TextView) baseViewHolder.getView(R.id.text_view_title);
        imageB = (ImageView) baseViewHolder.getView(R.id.image_view_example_b);
        layoutB = (RelativeLayout) baseViewHolder.getView(R.id.layout_example_b);
        textDesc = (TextView) baseViewHolder.getView(R.id.text_view_description);
        imageC = (ImageView) baseViewHolder.getView(R.id.image_view_example_c);
        layoutC = (RelativeLayout) baseViewHolder.getView(R.id.layout_example_c);
        textAction = (TextView) baseViewHolder.getView(R.id.text_view_action);

        //动态设置布局中的内容
        switch ((i + 1) % 6) {
            case 1:
            case 4:
                layoutA.setVisibility(View.GONE);
                layoutB.setVisibility(View.VISIBLE);
                layoutC.setVisibility(View.GONE);
                // The corner radius is 8dp converted to pixels, and the last argument passes the
                // loader the drawable that belongs to this layout.
                ImageLoader.loadRoundImage(activity, imageB, bean.getShowImgUrl(), DimenUtils.dp2px(8),
                        activity.getDrawable(R.drawable.picture_img_example_2));
                break;
            case 2:
            case 5:
                layoutA.setVisibility(View.VISIBLE);
                layoutB.setVisibility(View.GONE);
                layoutC.setVisibility(View.GONE);
                ImageLoader.loadRoundImage(activity, imageA, bean.getShowImgUrl(), DimenUtils.dp2px(8),
                        activity.getDrawable(R.drawable.picture_img_example_1));
                break;
            case 3:
            case 0:
                layoutA.setVisibility(View.GONE);
                layoutB.setVisibility(View.GONE);
                layoutC.setVisibility(View.VISIBLE);
                ImageLoader.loadRoundImage(activity, imageC, bean.getShowImgUrl(), DimenUtils.dp2px(8),
                        activity.getDrawable(R.drawable.picture_img_example_3));
                break;
        }
        // The title uses TypedClickListener with type 2, while description and action share
        // ChatActionClickListener with type 3, so those two texts behave alike.
        textTitle.setOnClickListener(new TypedClickListener(this, 2, bean));
        textDesc.setOnClickListener(new ChatActionClickListener(this, 3, bean));
        textAction.setOnClickListener(new ChatActionClickListener(this, 3, bean));
        // The whole row gets ItemClickHandler2 with code 0, the bind position and the bean.
        baseViewHolder.itemView.setOnClickListener(new ItemClickHandler2(i, 0, this, bean));
    }

    @Override
    public final int getLayoutId(int i) {
        return R.layout.item_picture_example;
    }

    @Override
    public final int[] getItemMargins() {
        // Returns an empty array, so no margin values are supplied to the base adapter.
        return new int[0];
    }


    public interface PictureExampleListener {
        void onExampleSelected(PictureExampleResultBean item);
    }
}
