/*
 * Clears a chosen image from an upload slot by emptying its path and MD5 and dropping the
 * violation flag. It then rebinds just that row and calls checkCanSubmit(false) on the fragment
 * callback. With no callback, only the data and the row change.
 */
package app.pelrenor.select;

import android.view.View;

import com.tormetra.baselib.entities.aigoodsvcr.GoodsFileAttribute;
import com.tormetra.libaigoodsvcr.ui.AiPelreNorMakeFragment;

public final class FileClearClickListener implements View.OnClickListener {
    public final UploadFileAdapter adapter;
    public final GoodsFileAttribute attribute;
    public final int position;

    public FileClearClickListener(UploadFileAdapter adapter, GoodsFileAttribute attribute, int position) {
        this.adapter = adapter;
        this.attribute = attribute;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        attribute.picPathOrUrl = "";
        attribute.isViolation = false;
        attribute.originalPicMD5 = "";

        adapter.refreshItem(position);

        UploadFileAdapter.UploadFileCallback callback = adapter.callback;
        if (callback != null) {
            ((AiPelreNorMakeFragment) callback).checkCanSubmit(false);
        }
    }
}
