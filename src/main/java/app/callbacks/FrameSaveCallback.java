package app.callbacks;

import android.text.TextUtils;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libaiperson.DallaVoMakeActivity;
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity;
import com.tormetra.libaiperson.fragment.DallaVoMakeFragment;

import java.util.ArrayList;

/**
 * The test character of the talking-person page on a test device: once the first frame of the
 * test video is saved, a finished character ("Debug" + id) with that picture and video is added
 * to the page's character list and chosen, as DebugPicCallback does for the example videos. A
 * frame that could not be saved adds nothing.
 */
public final class FrameSaveCallback implements FileUtils.FileCallback {
    /** The id of the test character made from dallaVoFuncTestCharVideoPath. */
    public static final int TEST_CHARACTER_ID = 4;

    public final String sourceUrl;
    public final int debugId;
    public final DallaVoMakeActivity activity;
    public final DallaVoMakeFragment fragment;

    public FrameSaveCallback(String sourceUrl, int debugId, DallaVoMakeActivity activity) {
        this.sourceUrl = sourceUrl;
        this.debugId = debugId;
        this.activity = activity;
        this.fragment = null;
    }

    public FrameSaveCallback(DallaVoMakeFragment fragment, String sourceUrl) {
        this.sourceUrl = sourceUrl;
        this.debugId = TEST_CHARACTER_ID;
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onFinished(String picPath) {
        if (TextUtils.isEmpty(picPath)) {
            return;
        }
        DallaVoCharacterEntity entity = new DallaVoCharacterEntity(2);
        entity.taskId = "Debug" + debugId;
        entity.pic_url = picPath;
        entity.schedule = 2;
        entity.sourceUrl = sourceUrl;
        final ArrayList<DallaVoCharacterEntity> list = new ArrayList<>();
        list.add(entity);
        UserManage.setSelectedAPCharacterTaskId(entity.taskId);
        if (activity != null) {
            activity.runOnUiThread(() -> activity.rvAdapter.updateList(list.size(), list, false));
        } else {
            fragment.uiHandler.post(() -> fragment.rvAdapter.updateList(list.size(), list, false));
        }
    }
}
