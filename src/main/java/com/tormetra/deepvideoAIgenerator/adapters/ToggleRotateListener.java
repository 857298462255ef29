/*
 * Toggles a collapsible section on each click, using the arrow's rotation as the state: 0 means
 * expanded and 180 means collapsed with the group hidden.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

public final class ToggleRotateListener implements View.OnClickListener {
    public final ImageView arrowView;
    public final Group contentGroup;

    public ToggleRotateListener(ImageView arrowView, Group contentGroup) {
        this.arrowView = arrowView;
        this.contentGroup = contentGroup;
    }

    @Override
    public final void onClick(View v) {
        // The comparison with 0 is exact. Any other rotation, including one set elsewhere, counts
        // as collapsed, so the click resets it to 0 and shows the group.
        if (arrowView.getRotation() == 0) {
            arrowView.setRotation(180); // 旋转180度
            contentGroup.setVisibility(View.GONE);
        } else {
            arrowView.setRotation(0); // 恢复默认角度
            contentGroup.setVisibility(View.VISIBLE);
        }
    }
}
