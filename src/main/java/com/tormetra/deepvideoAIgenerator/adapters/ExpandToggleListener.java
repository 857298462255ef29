/*
 * Collapses or expands a section on click, using the arrow's rotation as the open/closed state: at
 * rotation 0 the section is open, and a click hides the group and turns the arrow to 180.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

public final class ExpandToggleListener implements View.OnClickListener {

    public final ImageView arrowView;

    public final Group contentGroup;

    public ExpandToggleListener(ImageView arrowView, Group contentGroup) {
        this.arrowView = arrowView;
        this.contentGroup = contentGroup;
    }

    @Override
    public void onClick(View view) {
        // Any rotation other than exactly 0, not only 180, counts as collapsed, so the click
        // reopens the group and resets the arrow to 0.
        if (this.arrowView.getRotation() == (float)0) {
            this.arrowView.setRotation((float)180);
            this.contentGroup.setVisibility(View.GONE);
        } else {
            this.arrowView.setRotation((float)0);
            this.contentGroup.setVisibility(View.VISIBLE);
        }
    }
}
