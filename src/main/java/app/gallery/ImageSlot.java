package app.gallery;

import adapter.BaseRecyclerAdapter;

/** One picture slot of a gallery list; owner is the adapter that binds it. */
public final class ImageSlot {
    public final BaseRecyclerAdapter owner;

    public ImageSlot(BaseRecyclerAdapter owner) {
        this.owner = owner;
    }
}
