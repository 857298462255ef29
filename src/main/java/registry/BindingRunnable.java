package registry;

import nodes.TextNode;

import app.pipeline.AbstractHandler;
import pipeline.DownloadManager;

import results.ResultNode;

import services.NodeService;

/**
 * Hands the stored argument to the handler; {@code kind} 0 uses the {@link NodeService}
 * overload, any other value the {@link ResultNode} one.
 */
public final class BindingRunnable implements Runnable {

    public final AbstractHandler target;
    public final TextNode argument;

    public final int kind;

    public BindingRunnable(final AbstractHandler target, final TextNode argument, final int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        // target must be a DownloadManager.TaskHandler, and argument must be of the type cast for
        // its kind. Otherwise run throws ClassCastException.
        switch (kind) {
            case 0:
                ((DownloadManager.TaskHandler) target).handle((NodeService) argument);
                break;

            default:
                ((DownloadManager.TaskHandler) target).handle((ResultNode) argument);
                break;
        }
    }
}
