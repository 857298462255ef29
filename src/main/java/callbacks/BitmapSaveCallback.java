package callbacks;

import android.text.TextUtils;

import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.libpicdance.widgets.AiZaltaRelPicPicker;

/**
 * Told where the downscaled copy of a picked picture was written; from then on the picker hands
 * out that copy instead of the original. A failed save (empty path) keeps the original.
 */
public final class BitmapSaveCallback implements AppDirUtils.FileCallback {
    public final AiZaltaRelPicPicker picker;

    public BitmapSaveCallback(AiZaltaRelPicPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onFinished(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            picker.picturePath = filePath;
        }
    }
}
