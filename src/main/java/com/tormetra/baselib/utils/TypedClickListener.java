package com.tormetra.baselib.utils;

import android.view.View;

import com.tormetra.baselib.entities.PictureExampleResultBean;
import com.tormetra.deepvideoAIgenerator.adapters.PictureExampleAdapter;

/**
 * Click on a list row's view, chosen by type; owner and data must have the types that type casts
 * to. 2: the title of a picture example; the example adapter's listener gets the example, as for
 * the rest of the card.
 */
public final class TypedClickListener implements View.OnClickListener {
    public final Object owner;
    public final int type;
    public final Object data;

    public TypedClickListener(Object owner, int type, Object data) {
        this.owner = owner;
        this.type = type;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 2: {
                PictureExampleAdapter adapter = (PictureExampleAdapter) owner;
                // Without a listener the tap is dropped.
                if (adapter.listener != null) {
                    adapter.listener.onExampleSelected((PictureExampleResultBean) data);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("TypedClickListener has no type " + type);
        }
    }
}
