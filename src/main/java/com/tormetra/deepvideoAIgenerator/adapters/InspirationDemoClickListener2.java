/*
 * Click handler that opens InspirationPlayDemoActivity for one HomeFunTab, passing its display
 * name, its serviceFunName and an empty third argument.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import app.ai.model.HomeFunTab;

import android.view.View;

import com.tormetra.deepvideoAIgenerator.ui.InspirationPlayDemoActivity;

public final class InspirationDemoClickListener2 implements View.OnClickListener {
    public final  HomeFunTab homeFunTab;
    public final  SelectableAdapter owner;

    public InspirationDemoClickListener2(SelectableAdapter owner, HomeFunTab homeFunTab) {
        this.owner = owner;
        this.homeFunTab = homeFunTab;
    }

    public final void onClick(View view) {
        // The adapter's listener is only checked for presence and is never called; without one,
        // the click does nothing.
        if (this.owner.listener != null) {
            HomeFunTab homeFunTab = this.homeFunTab;
            InspirationPlayDemoActivity.launch(homeFunTab.getDisplayName(), homeFunTab.serviceFunName, "");
        }
    }
}
