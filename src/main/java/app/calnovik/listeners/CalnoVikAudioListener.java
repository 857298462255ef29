package app.calnovik.listeners;

import com.tormetra.baselib.entities.CalnoVikSelfMode;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libaipicsing.widgets.CalnoVikModePlayWidget;

public final class CalnoVikAudioListener implements FileUtils.FileCallback {

    public final CalnoVikModePlayWidget widget;

    public CalnoVikAudioListener(CalnoVikModePlayWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onFinished(String audioFilePath) {
        // Saves the path into the stored self mode first, so the persisted state and the loaded
        // audio name the same file.
        CalnoVikSelfMode selfMode = UserManage.getPicSingSelfMode();
        selfMode.audioPath = audioFilePath;
        UserManage.setPicSingSelfMode(selfMode);
        widget.loadAudio(audioFilePath);
    }
}
