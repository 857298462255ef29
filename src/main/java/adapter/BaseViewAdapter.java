package adapter;

import android.content.Context;

/**
 * A list adapter whose rows hold items of any type ({@link BaseRecyclerAdapter} over Object):
 * subclasses cast each item to what their rows show.
 */
public abstract class BaseViewAdapter extends BaseRecyclerAdapter<Object> {

    public BaseViewAdapter(Context context) {
        super(context);
    }
}
