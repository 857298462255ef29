package app.zaltarel.list;

import android.view.View;

/**
 * The dance style list: bannerPhoto is the banner view whose thread item updates are posted to.
 */
public final class DanceListHolder {
    public final View bannerPhoto;

    public DanceListHolder(View bannerPhoto) {
        this.bannerPhoto = bannerPhoto;
    }
}
