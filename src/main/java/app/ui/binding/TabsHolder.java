/*
 * Holds the views of a tab screen as a ViewBinding, filled by one of two constructors whose
 * argument types differ, so the same fields hold different widgets depending on which one ran. No
 * flag records the path, so callers must test with instanceof before casting a field. getRoot
 * returns root in both cases.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * 标签页 UI 持有者
 */
public final class TabsHolder implements ViewBinding {
    public final ConstraintLayout root;


    public final ViewGroup layoutOne;
    public final ImageView imageOne;
    public final ViewGroup containerTwo;
    /**
     * Typed View because it holds an ImageView or a TabLayout, depending on the constructor.
     */
    public final View viewOne;
    public final TextView textOne;
    public final View viewTwo;
    public final View viewThree;

    /**
     * Chosen when the second argument is a ConstraintLayout; viewOne then holds an ImageView and
     * viewThree a RecyclerView.
     */
    public TabsHolder(
            ConstraintLayout root,
            ConstraintLayout layoutOne,
            ConstraintLayout containerTwo,
            ImageView imageOne,
            ImageView viewOne,
            RecyclerView viewThree,
            TextView textOne,
            View viewTwo) {
        this.root = root;
        this.layoutOne = layoutOne;
        this.containerTwo = containerTwo;
        this.imageOne = imageOne;
        this.viewOne = viewOne;
        this.viewThree = viewThree;
        this.textOne = textOne;
        this.viewTwo = viewTwo;
    }

    /**
     * Chosen when the second argument is a FrameLayout; here layoutOne is a FrameLayout,
     * containerTwo a NestedScrollView and viewOne a TabLayout.
     */
    public TabsHolder(
            ConstraintLayout root,
            FrameLayout layoutOne,
            ImageView imageOne,
            NestedScrollView containerTwo,
            TabLayout viewOne,
            TextView textOne,
            View viewTwo,
            View viewThree) {
        this.root = root;
        this.layoutOne = layoutOne;
        this.imageOne = imageOne;
        this.containerTwo = containerTwo;
        this.viewOne = viewOne;
        this.textOne = textOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
