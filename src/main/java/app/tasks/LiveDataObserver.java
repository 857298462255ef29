package app.tasks;

import androidx.lifecycle.Observer;

import com.tormetra.libaiperson.RecordVideoActivity;
import com.tormetra.libaiperson.entities.AiRecordTipEntity;

import json.JsonParser;

import java.util.Arrays;

/**
 * LiveData observer whose action depends on type; the target must match the class cast in that
 * case. Type 3 fills RecordVideoActivity's script list from the tip request's body.
 */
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
            case 3:
            default:
                RecordVideoActivity recordVideoActivity = (RecordVideoActivity) this.target;
                String body = (String) obj;
                recordVideoActivity.hideLoading();
                // An empty body means the request failed; the list then stays empty.
                if (body == null || body.isEmpty()) {
                    return;
                }
                AiRecordTipEntity tipEntity = new JsonParser().fromJson(AiRecordTipEntity.class, body);
                if (tipEntity == null || tipEntity.getCode() == null || tipEntity.getCode().intValue() != 1
                        || tipEntity.getResult() == null || tipEntity.getResult().getText() == null) {
                    return;
                }
                // Tips are separated by blank lines: "a\nb\n\nc" gives two items, "a\nb" and "c".
                recordVideoActivity.adapter.setData(Arrays.asList(tipEntity.getResult().getText().split("\n\n")));
                return;
        }
    }
}
