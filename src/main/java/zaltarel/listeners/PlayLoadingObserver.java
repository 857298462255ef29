/*
 * Mirrors a LiveData Boolean onto the play screen's loading indicator. True calls showLoading on
 * the activity and false calls hideLoading.
 */
package zaltarel.listeners;

import androidx.lifecycle.Observer;

import com.tormetra.libpicdance.ui.AiZaltaRelPlayActivity;

public final class PlayLoadingObserver implements Observer {

    public final AiZaltaRelPlayActivity activity;

    public PlayLoadingObserver(AiZaltaRelPlayActivity aiZaltaRelPlayActivity) {
        this.activity = aiZaltaRelPlayActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AiZaltaRelPlayActivity aiZaltaRelPlayActivity = this.activity;
        // Expects a non-null Boolean, because the cast and unboxing give null no branch.
        if (((Boolean) obj).booleanValue()) {
            aiZaltaRelPlayActivity.showLoading();
        } else {
            aiZaltaRelPlayActivity.hideLoading();
        }
    }
}
