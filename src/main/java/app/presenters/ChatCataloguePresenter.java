package app.presenters;

import android.text.TextUtils;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.TOSUploadUtils;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixUploadPicView;

/**
 * The compressed copy of a goods picture an AiCalsaRixUploadPicView picked has been saved: it is
 * uploaded, and the upload result goes to the view. A failed save uploads the picked file itself.
 */
public final class ChatCataloguePresenter implements FileUtils.FileCallback {
    public final AiCalsaRixUploadPicView view;
    public final String picPath;

    public ChatCataloguePresenter(AiCalsaRixUploadPicView view, String picPath) {
        this.view = view;
        this.picPath = picPath;
    }

    @Override
    public final void onFinished(String savedPath) {
        String path = TextUtils.isEmpty(savedPath) ? picPath : savedPath;
        view.pickedFilePath = path;
        view.baseActivity.showLoading();
        TOSUploadUtils.uploadImage(path, view);
    }
}
