/*
 * Base for handlers that keep a fragment context, an optional text node and an int state, and
 * leave it to subclasses to build a listener from an input and config.
 */
package app.pipeline;

import core.UserBusyPopupTask;
import handler.Config;
import handler.PhotoViewListener;
import input.Input;
import node.TextNode;

public abstract class AbstractHandler implements UserBusyPopupTask {
    public final DallaVoFragment context;
    public TextNode listener;
    /**
     * Starts at zero, meaning inactive; isActive reports true for any other value.
     */
    public int state;

    public AbstractHandler(DallaVoFragment context) {
        this.context = context;
        this.state = 0;
        this.listener = null;
    }

    public abstract PhotoViewListener create(Input subject, Config config);

    public final boolean isActive() {
        return this.state != 0;
    }
}
