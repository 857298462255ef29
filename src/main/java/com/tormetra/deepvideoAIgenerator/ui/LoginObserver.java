/*
 * Passes each value delivered to this Observer, cast to String, to the login activity's view model
 * handleResult.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import androidx.lifecycle.Observer;

public final class LoginObserver implements Observer {
    public final LoginActivity activity;

    public LoginObserver(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.activity.viewModel.handleResult((String) obj);
    }
}
