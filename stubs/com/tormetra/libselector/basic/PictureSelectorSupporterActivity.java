// Stand-in for the PictureSelector library, which Maven Central does not serve; only the members this app calls.
package com.tormetra.libselector.basic;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;

import com.tormetra.baselib.utils.SelectorLauncher;
import com.tormetra.libselector.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import selection.SelectorConfig;

/**
 * The picker screen: hands the choice to the system picker (ACTION_GET_CONTENT) for the kinds the
 * active SelectorConfig allows, turns the chosen items into LocalMedia (copied into the app's
 * cache, so each has a file path) and returns them through the config's result callback, or as
 * the "extra_result_media" list of this activity's result.
 */
public class PictureSelectorSupporterActivity extends Activity {

    public static final String EXTRA_RESULT_MEDIA = "extra_result_media";
    private static final int REQUEST_SYSTEM_PICKER = 1;

    private SelectorConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = SelectorConfig.active != null ? SelectorConfig.active : new SelectorConfig();
        if (savedInstanceState == null) {
            startActivityForResult(buildPickIntent(), REQUEST_SYSTEM_PICKER);
        }
    }

    private Intent buildPickIntent() {
        // Picking goes to the system content picker through ACTION_GET_CONTENT, unlike
        // PictureSelector, whose supporter activity shows the library's own album screen built
        // from MediaStore queries.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        switch (config.chooseMode) {
            case 1:
                intent.setType("image/*");
                break;
            case 2:
                intent.setType("video/*");
                break;
            case 3:
                intent.setType("audio/*");
                break;
            default:
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                break;
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount() > 1);
        return intent;
    }

    private int maxCount() {
        return config.selectionMode == 1 ? 1 : Math.max(1, config.maxSelectNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM_PICKER) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Copying videos can take a while: it runs off the main thread, the result goes back on it.
        new Thread(() -> {
            final ArrayList<LocalMedia> result = toLocalMedia(uris);
            runOnUiThread(() -> deliver(result));
        }).start();
    }

    private ArrayList<LocalMedia> toLocalMedia(List<Uri> uris) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        SelectorLauncher.SandboxFileEngine fileEngine = config.sandboxFileEngine != null
                ? config.sandboxFileEngine : new SelectorLauncher.SandboxFileEngine();
        int videos = 0;
        for (Uri uri : uris) {
            if (uri == null || result.size() >= maxCount()) {
                continue;
            }
            String mimeType = getContentResolver().getType(uri);
            if (!config.accepts(mimeType)) {
                continue;
            }
            boolean isVideo = mimeType.startsWith("video");
            if (isVideo && config.maxVideoSelectNum >= 0 && videos >= config.maxVideoSelectNum) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            try {
                media.id = ContentUris.parseId(uri);
            } catch (RuntimeException e) {
                media.id = Math.abs((long) uri.toString().hashCode());
            }
            media.path = uri.toString();
            media.mimeType = mimeType;
            media.realPath = fileEngine.copyToSandbox(this, uri, mimeType);
            if (media.realPath == null) {
                continue;
            }
            if (isVideo || mimeType.startsWith("audio")) {
                media.duration = readDuration(uri);
            }
            if (isVideo) {
                videos++;
            }
            result.add(media);
        }
        return result;
    }

    private long readDuration(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, uri);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(ArrayList<LocalMedia> result) {
        if (config.isResultListenerBack && config.resultCallback != null) {
            config.resultCallback.onResult(result);
            setResult(RESULT_OK);
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(EXTRA_RESULT_MEDIA, result);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
