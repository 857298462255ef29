/*
 * Popup with no layout: the constructor passes a null context and installs the null view that
 * onCreateContentView returns.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.view.View;

import razerdp.basepopup.BasePopupWindow;

public class PopAlreadyDynamicBoardRemind extends BasePopupWindow {
    public final View onCreateContentView() {
        return null;
    }

    protected PopAlreadyDynamicBoardRemind() {
        super((android.content.Context) null);
        setContentView(onCreateContentView());
    }
}
