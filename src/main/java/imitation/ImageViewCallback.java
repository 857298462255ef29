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
        // callback. There the file is loaded only while the view still waits for it: once its
        // holder is bound to another item, the view shows that item's cover.
        imageView.post(() -> {
            if (filePath.equals(imageView.getTag())) {
                new TaskRunnable(this, filePath, imageView, 15).run();
            }
        });
    }

}
