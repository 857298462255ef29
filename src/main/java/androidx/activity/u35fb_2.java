package androidx.activity;

import functions.Action;

/**
 * Index 0 reports the activity fully drawn. Any other index passes null to the sink. Both branches
 * return null.
 */
public final class u35fb_2 implements Action {
    public final Object ᑾ;

    public final int 㘭;

    public u35fb_2(int index, Object obj) {
        this.㘭 = index;
        this.ᑾ = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.㘭) {
            case 0:
                ComponentActivity activity = (ComponentActivity) this.ᑾ;
                int id = 0;
                activity.reportFullyDrawn();
                return null;
            default:
                ((app.ai.callback.NullResultAction) this.ᑾ).invoke();
                return null;
        }
    }
}
