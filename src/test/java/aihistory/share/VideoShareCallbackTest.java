/*
 * Checks that sharing a downloaded video starts a system chooser. The intent inside the chooser
 * points at the file through the app's file provider as a content URI, not a file path. The test
 * writes a small file into AiHistoryDownloader's download directory and calls
 * VideoShareCallback.onFinished with its path. It then reads the chooser from the activity in
 * front.
 */
package aihistory.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.AppContextHolder;

import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My works, share: a downloaded work is handed to the other app as a content URI of the app's file provider. */
@RunWith(RobolectricTestRunner.class)
public class VideoShareCallbackTest {

    @Test
    public void downloadedWorkOpensChooserWithContentUri() throws Exception {
        // Drops the static context left by an earlier test before the application's onCreate runs
        // again.
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        // The chooser is read from this activity's started intents, so it must be in front before
        // onFinished runs.
        ArithmeticActivity activity = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        File video = new File(AiHistoryDownloader.getDownloadDir(), "video_1.mp4");
        // A fresh sandbox may lack the download directory, and FileOutputStream needs the parent
        // to exist.
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Sixteen zero bytes are enough; the share only needs an existing file.
            out.write(new byte[16]);
        }

        new VideoShareCallback(AiHistoryDownloader.getInstance()).onFinished(video.getPath());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        // The chooser carries the intent to be shared in EXTRA_INTENT; its data and type are what
        // the receiving app sees.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.tormetra.deepvideoAIgenerator.fileprovider", uri.getAuthority());
        assertEquals("video/*", view.getType());
    }
}
