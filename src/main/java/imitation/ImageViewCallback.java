package imitation;

import android.widget.ImageView;

import com.tormetra.baselib.utils.FileUtils;

import app.wellevex.work.TaskRunnable;

public final class ImageViewCallback implements FileUtils.FileCallback {

    public final ImageView imageView;

    public final ImitationListAdapter adapter;

    public ImageViewCallback(final ImitationListAdapter listAdapter, final ImageView view) {
        adapter = listAdapter;
        imageView = view;
    }

    @Override
    public void onFinished(final String filePath) {
        // View.post queues the work on the view's UI thread, whatever thread delivers the file
        // callback.
        imageView.post(new TaskRunnable(this, filePath, imageView, 15));
    }

}
