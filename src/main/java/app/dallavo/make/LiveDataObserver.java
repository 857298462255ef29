/*
 * Sends each LiveData value to one of three screens, chosen by the type code given at
 * construction. Code 0 parses a tip reply into list rows, code 1 passes the string to a static
 * handler on the config fragment, and any other code posts it to the sound-record activity's
 * handler. The target must match the type its code casts to.
 */
package app.dallavo.make;

import androidx.lifecycle.Observer;

import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;
import com.tormetra.libaiperson.RecordMeiyanVideoActivity;
import com.tormetra.libaiperson.entities.AiRecordTipEntity;
import com.tormetra.libaiperson.manager.VideoTaskManager;
import com.tormetra.libaippt.ui.fragment.ElvoLiaConfigFragment;
import com.tormetra.libaiwishhappy.SoundRecordActivity;

import json.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;

public final class LiveDataObserver implements Observer {
    public final int type;
    public final Object target;

    public LiveDataObserver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                RecordMeiyanVideoActivity recordMeiyanVideoActivity = (RecordMeiyanVideoActivity) this.target;
                String str = (String) obj;
                int i = RecordMeiyanVideoActivity.DEFAULT_FLAG;
                recordMeiyanVideoActivity.getClass();
                JsonParser jsonParser = new JsonParser();
                // Parses the incoming string as a tip reply. A parse failure that returns null
                // would throw on the next line.
                AiRecordTipEntity aiRecordTipEntity = jsonParser.fromJson(AiRecordTipEntity.class, str);
                // Any code other than 1 shows an empty tip list. A null code throws on intValue.
                if (!(aiRecordTipEntity.getCode().intValue() == 1)) {
                    VideoTaskManager.TaskListener taskListener = VideoTaskManager.taskListener;
                    recordMeiyanVideoActivity.hideLoading();
                    recordMeiyanVideoActivity.tipAdapter.setData(new ArrayList<String>());
                    return;
                }
                // Loading is hidden on both paths, so the spinner never stays on after a reply
                // arrives.
                recordMeiyanVideoActivity.hideLoading();
                // Each blank-line-separated block becomes one row. For example, "a\n\nb\nc" gives
                // the two rows "a" and "b\nc".
                recordMeiyanVideoActivity.tipAdapter.setData(Arrays.asList(aiRecordTipEntity.getResult().getText().split("\n\n")));
                return;
            case 1:
                ElvoLiaConfigFragment.onIdeaReportResult((ElvoLiaConfigFragment) this.target, (String) obj);
                return;
            default:
                SoundRecordActivity soundRecordActivity = (SoundRecordActivity) this.target;
                // Posts the value as UiActionRunnable code 23, so the sound-record activity
                // handles it on its handler's thread instead of inside this callback.
                soundRecordActivity.handler.post(new UiActionRunnable(soundRecordActivity, 23, (String) obj));
                return;
        }
    }
}
