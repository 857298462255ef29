package tasks;

import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBgmVoiceSelectWidget;

/**
 * Shows a choice on the selector widget, posted after a popup picked it. Kind 0 is the background
 * music: its description goes on bgmView (the placeholder when none was picked).
 */
public final class BgmUpdateTask implements Runnable {
    public final QuateTorBgmVoiceSelectWidget widget;
    public final int kind;
    public final BgmVoiceEntity entity;

    public BgmUpdateTask(QuateTorBgmVoiceSelectWidget widget, int kind, BgmVoiceEntity entity) {
        this.widget = widget;
        this.kind = kind;
        this.entity = entity;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            widget.bgmView.setText(entity == null ? "选择背景音" : entity.description);
        }
    }
}
