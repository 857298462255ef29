package toolbarlayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the app message page: the back button, the message list, and the group shown while
 * there are no messages. layoutVariant records which layout built it.
 */
public final class AppMessageBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View backButton;
    public final ImageView emptyImage;
    public final Group emptyGroup;
    public final View messageRecycler;
    public final TextView titleText;
    public final View topBackground;
    public final int layoutVariant;

    public AppMessageBinding(ConstraintLayout root, ImageView backButton, ImageView emptyImage, Group emptyGroup,
            RecyclerView messageRecycler, TextView titleText, View topBackground, int layoutVariant) {
        this.root = root;
        this.backButton = backButton;
        this.emptyImage = emptyImage;
        this.emptyGroup = emptyGroup;
        this.messageRecycler = messageRecycler;
        this.titleText = titleText;
        this.topBackground = topBackground;
        this.layoutVariant = layoutVariant;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
