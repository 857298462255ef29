package app.pelrenor.select;

import android.view.View;

import com.tormetra.baselib.entities.aigoodsvcr.GoodsFileAttribute;
import com.tormetra.libaigoodsvcr.ui.AiPelreNorMakeFragment;

/**
 * Opens the image picker for this slot. Does nothing when the adapter has no callback. The
 * callback must be an AiPelreNorMakeFragment, or the cast throws.
 */
public final class AlbumOpenClickListener implements View.OnClickListener {
    public final UploadFileAdapter adapter;
    public final GoodsFileAttribute attribute;
    public final int position;

    public AlbumOpenClickListener(UploadFileAdapter adapter, GoodsFileAttribute attribute, int position) {
       this.adapter = adapter;
       this.attribute = attribute;
       this.position = position;
    }

    @Override
    public final void onClick(View v) {
        UploadFileAdapter.UploadFileCallback callback = adapter.callback;
        if (callback != null) {
            ((AiPelreNorMakeFragment) callback).onPickImage(attribute, position);
        }
    }
}
