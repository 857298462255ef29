package playback;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.pop.LoadingRobotPopView;
import com.tormetra.libaiperson.ui.DallaVoCorrectActivity;

/**
 * Result of submitting the corrected character video. The loading popup goes away either way. On
 * success the page closes, and the make page picks up the new character when it resumes; otherwise
 * the server message (or a network hint when there is no reply) is shown and the page stays.
 */
public final class PlaybackCallback implements Observer<HttpResult<String>> {
    public final DallaVoCorrectActivity activity;

    public PlaybackCallback(DallaVoCorrectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(HttpResult<String> result) {
        LoadingRobotPopView popup = activity.loadingPopup;
        if (popup != null) {
            popup.dismiss();
        }
        if (result == null) {
            Toast.makeText(activity, "网络环境异常，请检查后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.code == 1) {
            activity.finish();
            return;
        }
        Toast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show();
    }
}
