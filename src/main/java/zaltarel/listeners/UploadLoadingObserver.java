/*
 * Mirrors a LiveData Boolean onto the upload screen's loading indicator. True calls showLoading on
 * the activity and false calls hideLoading.
 */
package zaltarel.listeners;

import androidx.lifecycle.Observer;

import com.tormetra.libpicdance.ui.AiZaltaRelUploadActivity;

public final class UploadLoadingObserver implements Observer {

    public final AiZaltaRelUploadActivity activity;

    public UploadLoadingObserver(AiZaltaRelUploadActivity aiZaltaRelUploadActivity) {
        this.activity = aiZaltaRelUploadActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AiZaltaRelUploadActivity aiZaltaRelUploadActivity = this.activity;
        // Expects a non-null Boolean, because the cast and unboxing leave no branch for null.
        if (((Boolean) obj).booleanValue()) {
            aiZaltaRelUploadActivity.showLoading();
        } else {
            aiZaltaRelUploadActivity.hideLoading();
        }
    }
}
