/*
 * Moves the size selection when a tile other than the selected one is clicked. It casts the
 * adapter's listener to PopThreeChooseSize, sets that popup's size adapter to the clicked position
 * and redraws it. A click on the selected tile, or with no listener set, does nothing.
 */
package imgvideo.adapter;

import android.view.View;

import com.tormetra.libimgvideo.pop.PopThreeChooseSize;

import size.SizeItem;

public final class SizeClickListener implements View.OnClickListener {
    public final SizeAdapter adapter;
    public final int position;

    public SizeClickListener(final SizeAdapter adapter, final int position, final SizeItem item) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.selectedPosition == position) {
            return;
        }
        if (adapter.listener != null) {
            SizeAdapter sizeAdapter = ((PopThreeChooseSize) adapter.listener).sizeAdapter;
            sizeAdapter.selectedPosition = position;
            sizeAdapter.notifyDataSetChanged();
        }
    }
}
