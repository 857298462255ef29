package app.calnovik.listeners;

import android.text.TextUtils;

import com.tormetra.baselib.entities.CalnoVikSelfMode;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libaipicsing.widgets.CalnoVikModePlayWidget;
import com.tormetra.libaipicsing.widgets.CalnoVikModeUploadWidget;

public final class CalnoVikAudioListener implements FileUtils.FileCallback {

    public final CalnoVikModePlayWidget widget;

    public CalnoVikAudioListener(CalnoVikModePlayWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onFinished(String audioFilePath) {
        // "" is a failed or cancelled extraction: as for a video without sound, the widget goes
        // back to its upload state and the self mode stored for the video is dropped.
        if (TextUtils.isEmpty(audioFilePath)) {
            CalnoVikModeUploadWidget uploadWidget = (CalnoVikModeUploadWidget) widget.audioExecuteListener;
            uploadWidget.refreshLayout();
            uploadWidget.submitModePoints(0);
            return;
        }
        // Saves the path into the stored self mode first, so the persisted state and the loaded
        // audio name the same file.
        CalnoVikSelfMode selfMode = UserManage.getPicSingSelfMode();
        selfMode.audioPath = audioFilePath;
        UserManage.setPicSingSelfMode(selfMode);
        widget.loadAudio(audioFilePath);
    }
}
