package calsarix.ui;

import adapter.BaseRecyclerAdapter;

/** A row of an image list; owner is the adapter that binds it. */
public final class ImageHolder {
    public final BaseRecyclerAdapter owner;

    public ImageHolder(BaseRecyclerAdapter owner) {
        this.owner = owner;
    }
}
