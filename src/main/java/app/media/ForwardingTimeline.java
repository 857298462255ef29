package app.media;

import androidx.media3.common.u117d_2;

/**
 * Delegates every call to the wrapped u117d_2. The final methods always forward; subclasses can
 * override only Ῥ, ኸ, ๆ and ᘭ to adjust what the wrapped instance returns. Index and flag
 * arguments are passed through untouched.
 */
public abstract class ForwardingTimeline extends u117d_2 {
    public final u117d_2 timeline;

    public ForwardingTimeline(u117d_2 timeline) {
        this.timeline = timeline;
    }

    @Override // androidx.media3.common.u117d_2
    public final int 㭜(int index, int mode, boolean shuffled) {
        return this.timeline.㭜(index, mode, shuffled);
    }

    @Override // androidx.media3.common.u117d_2
    public final int 䁒(int index, int mode, boolean shuffled) {
        return this.timeline.䁒(index, mode, shuffled);
    }

    @Override // androidx.media3.common.u117d_2
    public final int ᐸ(boolean shuffled) {
        return this.timeline.ᐸ(shuffled);
    }

    @Override // androidx.media3.common.u117d_2
    public final int 〼() {
        return this.timeline.〼();
    }

    @Override // androidx.media3.common.u117d_2
    public u117d_2.u1149_2 Ῥ(int index, u117d_2.u1149_2 period, boolean setIds) {
        return this.timeline.Ῥ(index, period, setIds);
    }

    @Override // androidx.media3.common.u117d_2
    public final int 㧤() {
        return this.timeline.㧤();
    }

    @Override // androidx.media3.common.u117d_2
    public int ኸ(Object uid) {
        return this.timeline.ኸ(uid);
    }

    @Override // androidx.media3.common.u117d_2
    public Object ๆ(int index) {
        return this.timeline.ๆ(index);
    }

    @Override // androidx.media3.common.u117d_2
    public final int ᅉ(boolean shuffled) {
        return this.timeline.ᅉ(shuffled);
    }

    @Override // androidx.media3.common.u117d_2
    public u117d_2.u12b8_2 ᘭ(int index, u117d_2.u12b8_2 window, long positionOffset) {
        return this.timeline.ᘭ(index, window, positionOffset);
    }
}
