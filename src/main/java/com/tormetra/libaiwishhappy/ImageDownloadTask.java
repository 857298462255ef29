/*
 * Applies the outcome of a voice-list load to the activity. With result 1 it fills the voice
 * adapter and restores the model selected in AiCalsaRixTaskManager into the upload view and voice
 * list. It then starts background downloads of voice files missing from the "ai_goods_trailer"
 * folder. Any other result shows errorMsg as a toast. All four values are fixed at construction,
 * so the task can be posted to run later.
 */
package com.tormetra.libaiwishhappy;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libaiwishhappy.entities.AiMakeModelEntity;
import com.tormetra.libaiwishhappy.entities.AiCalsaRixVoiceEntity;
import com.tormetra.libaiwishhappy.mgr.AiCalsaRixTaskManager;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixUploadPicView;

import java.io.File;
import java.util.List;

/**
 * Task that applies a loaded voice list, restores the selected model and
 * caches voice files that are not yet on disk; on failure it shows the error message.
 */
public final class ImageDownloadTask implements Runnable {
    public final AiCalsaRixMakeActivity activity;
    public final int result;
    public final List voices;
    public final String errorMsg;

    @Override
    public void run() {
        AiCalsaRixMakeActivity activity = this.activity;
        int result = this.result;
        List voices = this.voices;
        String errorMsg = this.errorMsg;
        if (result == 1) {

            activity.voiceAdapter.setData(voices);
            AiMakeModelEntity selectedModel = AiCalsaRixTaskManager.getSelectedModel();
            // Without a selected model, the upload view and the adapter's loadVoices step are left
            // untouched.
            if (selectedModel != null) {
                AiCalsaRixUploadPicView uploadPicView = activity.uploadPicView;
                // The entity is stored on the view before showPicture, so the view holds the model
                // matching the picture it displays.
                uploadPicView.modelEntity = selectedModel;

                uploadPicView.showPicture(selectedModel.showUrl);

                activity.voiceAdapter.loadVoices(selectedModel.imageTag);
            }
            String appFilesDir = FileUtils.getAppFilesDir(activity, "ai_goods_trailer");
            for (int i = 0; i < voices.size(); ++i) {

                AiCalsaRixVoiceEntity voiceEntity = (AiCalsaRixVoiceEntity) voices.get(i);
                // Entries with id -1 are skipped and never downloaded.
                if (voiceEntity.id != -1) {
                    String voiceUrl = voiceEntity.url;

                    if (!voiceUrl.isEmpty()) {
                        // The file name is derived from the URL by getShortPathKey, so the same
                        // URL maps to the same file and an existing copy prevents a repeat
                        // download.
                        String fileName = FileUtils.getShortPathKey(voiceUrl);
                        File targetFile = new File(appFilesDir, fileName);
                        if (!targetFile.exists()) {

                            // The download runs asynchronously with a null callback, so this loop
                            // does not wait and completion is not reported here.
                            FileUtils.downloadAsync(voiceUrl, appFilesDir, fileName, null);

                        }
                    }
                }
            }
        } else {
            activity.showToast(errorMsg);
        }

    }

    public ImageDownloadTask(AiCalsaRixMakeActivity activity, int result, List voices, String errorMsg) {
        this.result = result;
        this.activity = activity;
        this.voices = voices;
        this.errorMsg = errorMsg;
    }
}
