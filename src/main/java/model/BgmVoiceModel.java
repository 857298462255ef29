package model;

import android.content.Context;

import adapter.BaseView;
import app.AppContextHolder;

/**
 * The view behind presenters that work for a manager or popup rather than a screen: requests
 * report to the current activity, and there is no loading indicator of its own.
 */
public class BgmVoiceModel implements BaseView {

    @Override
    public Context getViewContext() {
        Context current = AppContextHolder.getCurrentActivity();
        return current != null ? current : AppContextHolder.application;
    }
}
