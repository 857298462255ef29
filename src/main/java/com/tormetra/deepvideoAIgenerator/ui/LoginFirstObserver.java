/*
 * Passes each value delivered to this Observer, cast to String, to the login-first activity's view
 * model handleResult.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import androidx.lifecycle.Observer;

public final class LoginFirstObserver implements Observer {
    public final LoginFirstActivity loginActivity;

    public LoginFirstObserver(LoginFirstActivity loginFirstActivity) {
        this.loginActivity = loginFirstActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.loginActivity.viewModel.handleResult((String) obj);
    }
}
