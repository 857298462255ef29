/*
 * Mirrors a LiveData Boolean onto the upload-inspiration screen's loading indicator. True calls
 * showLoading and false calls hideLoading on the activity captured at construction.
 */
package zaltarel.listeners;

import androidx.lifecycle.Observer;

import com.tormetra.libpicdance.ui.AiZaltaRelUploadInspirationActivity;

public final class InspirationLoadingObserver implements Observer {

    public final AiZaltaRelUploadInspirationActivity activity;

    public InspirationLoadingObserver(AiZaltaRelUploadInspirationActivity aiZaltaRelUploadInspirationActivity) {
        this.activity = aiZaltaRelUploadInspirationActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AiZaltaRelUploadInspirationActivity aiZaltaRelUploadInspirationActivity = this.activity;
        // Expects a non-null Boolean, because the cast and unboxing leave no branch for a null
        // emission.
        if (((Boolean) obj).booleanValue()) {
            aiZaltaRelUploadInspirationActivity.showLoading();
        } else {
            aiZaltaRelUploadInspirationActivity.hideLoading();
        }
    }
}
