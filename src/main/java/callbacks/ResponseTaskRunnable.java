/*
 * Runs one reply-handling step picked by kind, using the owner, activity and body fixed at
 * construction. For kind 13 it hides the loading view, reads the body into a VideoStyleEntity and
 * hands the widget either the server's style list or the built-in one. The widget always gets a
 * list, whether the reply was good, bad or unreadable. Any other kind throws.
 */
package callbacks;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.VideoStyleEntity;
import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.widgets.AiDrawPicStyleSelectWidget;

import java.util.List;

import json.JsonParser;

/**
 * Applies a reply body on the main thread, chosen by kind. 13: the picture styles of
 * query_video_style (v2) for an AiDrawPicStyleSelectWidget; a failed code, an empty or unreadable
 * reply falls back to the built-in style list, as the failure path does.
 */
public final class ResponseTaskRunnable implements Runnable {
    /**
     * Cast in run to the type its kind expects, so owner and kind must be passed as a matching
     * pair.
     */
    public final Object owner;
    public final BaseBindActivity activity;
    public final String body;
    public final int kind;

    public ResponseTaskRunnable(Object owner, BaseBindActivity activity, String body, int kind) {
        this.owner = owner;
        this.activity = activity;
        this.body = body;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 13: {
                AiDrawPicStyleSelectWidget widget = (AiDrawPicStyleSelectWidget) owner;
                // Done before parsing, so the loading view also goes away when parsing throws and
                // the fallback list is used.
                activity.hideLoading();
                List<VideoStyleEnum> styles;
                try {
                    VideoStyleEntity entity = JsonParser.parseJson(VideoStyleEntity.class, body);
                    // The null test on the code comes before the != 1 comparison, which unboxes
                    // the Integer. For example, code 1 with an empty result still falls back to
                    // the built-in styles.
                    if (entity == null || entity.getCode() == null || entity.getCode() != 1
                            || entity.getResult() == null || entity.getResult().isEmpty()) {
                        UserManage.reportRequestErrorDetail("query_video_style_v2", body, "&code=0");
                        styles = VideoStyleEnum.getVideoStyleList();
                    } else {
                        styles = entity.getResult();
                    }
                } catch (RuntimeException e) {
                    // A RuntimeException from parsing is reported with its message and handled
                    // like a failed code.
                    UserManage.reportRequestError("query_video_style_v2", e.getMessage());
                    styles = VideoStyleEnum.getVideoStyleList();
                }
                AiDrawPicStyleSelectWidget.applyStyleList(widget, styles);
                return;
            }
            default:
                throw new IllegalArgumentException("ResponseTaskRunnable has no kind " + kind);
        }
    }
}
