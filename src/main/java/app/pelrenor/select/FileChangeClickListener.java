package app.pelrenor.select;

import android.view.View;

import com.tormetra.baselib.entities.aigoodsvcr.GoodsFileAttribute;
import com.tormetra.libaigoodsvcr.ui.AiPelreNorMakeFragment;

/**
 * Replacing a chosen image uses the same picker call as the first pick. There is no effect without
 * a callback, and the callback must be an AiPelreNorMakeFragment.
 */
public final class FileChangeClickListener implements View.OnClickListener {
    public final UploadFileAdapter adapter;
    public final GoodsFileAttribute attribute;
    public final int position;

    public FileChangeClickListener(UploadFileAdapter adapter, GoodsFileAttribute attribute, int position) {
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
