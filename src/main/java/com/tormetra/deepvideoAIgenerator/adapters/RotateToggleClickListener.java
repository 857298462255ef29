/*
 * Toggles a collapsible section: an arrow at rotation 0 marks it open, and each click turns the
 * arrow by 180 degrees and hides or shows the constraint group.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

public final class RotateToggleClickListener implements View.OnClickListener {

    public final ImageView arrowView;
    public final Group group;

    public RotateToggleClickListener(ImageView imageView, Group group) {
        this.arrowView = imageView;
        this.group = group;
    }

    @Override
    public final void onClick(View v) {
        // Only an exact rotation of 0 counts as open; any other angle takes the branch that
        // reopens the group.
        if (arrowView.getRotation() == 0) {
            arrowView.setRotation(180);
            group.setVisibility(View.GONE);
        } else {
            arrowView.setRotation(0);
            group.setVisibility(View.VISIBLE);
        }
    }
}
