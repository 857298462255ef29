/*
 * Immutable wrapper holding one BgmListSubscriber of any type argument, fixed at construction.
 */
package app.pipeline;

import core.BgmListSubscriber;

public final class Holder {
    public final BgmListSubscriber<?> value;

    public Holder(BgmListSubscriber<?> value) {
        this.value = value;
    }
}
