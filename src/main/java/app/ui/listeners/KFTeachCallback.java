/*
 * Stores the personal-center container for a KFTeach popup listener. The class body adds nothing
 * beyond keeping that reference.
 */
package app.ui.listeners;

import com.tormetra.baselib.pop.PopKFTeach;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;

public final class KFTeachCallback implements PopKFTeach.KFTeachListener {
    public final QuateTorPersonalCenterFuncContainer container;

    public KFTeachCallback(QuateTorPersonalCenterFuncContainer container) {
        this.container = container;
    }
}
