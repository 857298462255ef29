package history;

import android.content.Intent;

/**
 * The history page held as QuateTorHistoryRefresher.tertiaryTarget, the page that set itself as
 * the refresher's current list. A detail screen that deleted a record hands it the result intent
 * (the record's id or token), and the page takes the record off its list.
 */
public interface TertiaryRefreshTarget {
    void onHandleIntent(Intent intent);
}
