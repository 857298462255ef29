package com.tormetra.baselib.widgets;

import android.content.Context;

/**
 * The loading indicator of the web and personal-centre pages: the same spinner as LoadingPopView,
 * shown with show() while a page loads and dismissed when it has finished.
 */
public class LoadingView extends LoadingPopView {

    public LoadingView(Context context) {
        super(context);
    }
}
