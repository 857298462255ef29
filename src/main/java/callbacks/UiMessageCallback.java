/*
 * Forwards every finished path, empty or not, to the UI thread as a SwitchDispatchRunnable tagged
 * 22 that carries this callback and, through it, the manager.
 */
package callbacks;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;

import app.AppLifecycleManager;

public final class UiMessageCallback implements FileUtils.FileCallback {
    public final AiImgVideoManager manager;

    public UiMessageCallback(AiImgVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFinished(String path) {
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new SwitchDispatchRunnable(UiMessageCallback.this, 22, path));
    }
}
