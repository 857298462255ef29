/*
 * Wraps a ConstraintLayout root so it can serve as a ViewBinding. The constructor takes the root
 * followed by a Group, three images and four texts, and getRoot returns the layout passed as
 * rootLayout.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;

/**
 * 容器分组覆盖层绑定。
 */
public final class GroupOverlayBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;
    public GroupOverlayBinding(
        ConstraintLayout rootLayout,
        Group group,
        ImageView firstImage,
        ImageView secondImage,
        ImageView thirdImage,
        TextView firstText,
        TextView secondText,
        TextView thirdText,
        TextView fourthText
    ) {
        this.rootLayout = rootLayout;
    }

    /**
     * Returns the stored root without any view lookup.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
