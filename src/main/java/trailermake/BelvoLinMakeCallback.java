package trailermake;

import ai.belvolin.make.BelvoLinMakeFragment;
import callbacks.CheckCallback;

/**
 * Text-audit callback of the goods trailer make page. The fragment supplies the audit answer in an
 * anonymous subclass; outer (the fragment) lets the runnable the answer posts (ActionRunner action
 * 9, the test-device path) reach the page and refresh its voice list.
 */
public abstract class BelvoLinMakeCallback extends CheckCallback {
    public final BelvoLinMakeFragment outer;

    public BelvoLinMakeCallback(BelvoLinMakeFragment fragment) {
        this.outer = fragment;
    }
}
