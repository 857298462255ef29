package androidx.core.content.res;

import com.tormetra.libaimusic.viewmodel.AiMusicPlayViewModel;

/**
 * UI-thread end of an answered request that carries one int value; kind picks the target.
 * 5: the music play view model publishes the like/dislike state the server accepted.
 */
public final class ActionRunnable implements Runnable {
    public final int value;
    public final Object target;
    public final int kind;

    public ActionRunnable(int value, Object target, int kind) {
        this.value = value;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                ((AiMusicPlayViewModel) target).indexLiveData.setValue(value);
                break;
            default:
                break;
        }
    }
}
