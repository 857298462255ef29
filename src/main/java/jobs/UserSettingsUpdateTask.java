package jobs;

import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.InspirationTSBean;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;

import org.greenrobot.greendao.AbstractDao;

/**
 * The test-device result of an inspiration picture task in the drawing page (kind 2: picture to
 * picture; MultiResultObserver inserts the row and posts this 1000 ms later): loading ends, the
 * row of the fragment's current talkId is marked generated (picBornState 1) in the database and
 * in the list, and the prompt stays in the input.
 */
public final class UserSettingsUpdateTask implements Runnable {
    public final AiDrawingFragment fragment;
    public final String promptText;
    public final InspirationTSBean tsBean;
    public final AbstractDao dao;
    public final int kind;

    public UserSettingsUpdateTask(AiDrawingFragment fragment, String promptText, InspirationTSBean tsBean,
                                  AbstractDao dao, int kind) {
        this.fragment = fragment;
        this.promptText = promptText;
        this.tsBean = tsBean;
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                fragment.hideLoading();
                for (Object item : fragment.historyAdapter.items) {
                    AiPicDbDataEntity entity = (AiPicDbDataEntity) item;
                    if (entity != null && fragment.talkId != null && fragment.talkId.equals(entity.talkId)) {
                        entity.picBornState = 1;
                        entity.picBase64 = tsBean.imgResultPath;
                        dao.update(entity);
                    }
                }
                fragment.historyAdapter.notifyDataChanged();
                fragment.binding.promptEdit.setText(promptText);
                return;
            }
            default:
                throw new IllegalArgumentException("UserSettingsUpdateTask has no kind " + kind);
        }
    }
}
