package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.PictureExampleResultBean;

/**
 * Click on a whole list row, chosen by kind; owner and data must have the types that kind casts
 * to. 0: a picture example card; the example adapter's listener gets the example.
 */
public final class ItemClickHandler2 implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final Object owner;
    public final Object data;

    public ItemClickHandler2(int position, int kind, Object owner, Object data) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                PictureExampleAdapter adapter = (PictureExampleAdapter) owner;
                // Without a listener the tap is dropped.
                if (adapter.listener != null) {
                    adapter.listener.onExampleSelected((PictureExampleResultBean) data);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("ItemClickHandler2 has no kind " + kind);
        }
    }
}
