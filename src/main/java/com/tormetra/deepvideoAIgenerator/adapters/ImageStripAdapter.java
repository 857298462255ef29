/*
 * Fills a strip of images from twenty fixed drawable resource ids that the constructor adds in
 * order and hands to setData. Each bind loads one image through ImageLoader, passing dp_8 in
 * pixels as the last argument. It then replaces the row's layout params with new margin params, so
 * the first and last rows get wider outer spacing than the rows between. Resources come from the
 * activity that ActivityTracker reports as current when the adapter is created.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;

import java.util.ArrayList;
import app.AppContextHolder;
import com.tormetra.baselib.mgr.ActivityTracker;

public final class ImageStripAdapter extends BaseRecyclerAdapter {
    public ArrayList imageResIds = new ArrayList();
    /**
     * Captured once at construction; all later resource lookups and image loads use this activity,
     * even after another one becomes current.
     */
    public final Activity activity = AppContextHolder.ActivityTracker.getCurrentActivity();

    @Override
    public final int getLayoutId(int pos) {
        return 2131558816;
    }

    @Override
    public final void bindItem(BaseViewHolder viewHolder, Object itemData, int pos) {
        ImageView item = (ImageView) viewHolder.findView(R.id.image_home_item);

        // getDimension converts dp to pixels for the device and the cast truncates: at density
        // 1.33, 8dp is 10.64 px and becomes 10.
        int dp8 = (int) activity.getResources().getDimension(R.dimen.dp_8);
        // itemData must be an Integer resource id, which holds because the constructor fills the
        // list with ints.
        ImageLoader.load(activity, item, (Integer) itemData, dp8);

        ViewGroup.LayoutParams srcLayoutParams = viewHolder.itemView.getLayoutParams();
        // The new params copy only width and height, so margins left from an earlier bind of this
        // recycled view are dropped before this position's margins are set.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(srcLayoutParams.width, srcLayoutParams.height);
        // Position 0 is checked first, so a strip with a single item gets the first-row margins,
        // not the last-row ones.
        if (pos == 0) {
            int rightX = (int) activity.getResources().getDimension(R.dimen.dp_28);
            params.setMargins(rightX, 0, dp8, 0);
        } else if (pos == getItemCount() - 1) {
            int leftX = (int) activity.getResources().getDimension(R.dimen.dp_28);
            params.setMargins(0, 0, leftX, 0);
        } else {
            // Middle rows get only a dp_8 right margin as the gap before the next image.
            params.setMargins(0, 0, dp8, 0);
        }
        viewHolder.itemView.setLayoutParams(params);
    }

    @Override
    public final int[] getItemMargins() {
        return new int[]{};
    }

    public ImageStripAdapter(Context context) {
        super(context);
        // Ids are added in display order; each int is boxed to Integer in the raw list.
        imageResIds.add(2131755071);
        imageResIds.add(2131755072);
        imageResIds.add(2131755073);
        imageResIds.add(2131755074);
        imageResIds.add(2131755075);
        imageResIds.add(2131755076);
        imageResIds.add(2131755077);
        imageResIds.add(2131755078);
        imageResIds.add(2131755079);
        imageResIds.add(2131755080);
        imageResIds.add(2131755081);
        imageResIds.add(2131755082);
        imageResIds.add(2131755083);
        imageResIds.add(2131755084);
        imageResIds.add(2131755085);
        imageResIds.add(2131755086);
        imageResIds.add(2131755087);
        imageResIds.add(2131755088);
        imageResIds.add(2131755089);
        imageResIds.add(2131755090);
        // setData runs after all twenty ids are added, so the adapter starts with the full list.
        setData(imageResIds);
    }
}
