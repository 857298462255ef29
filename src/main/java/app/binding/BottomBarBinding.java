/*
 * Holds the root ConstraintLayout and three child views of a bottom bar. It is built either
 * through a constructor that takes any views plus a layout number, or through one tied to layout 3
 * with specific widget types. getRoot returns the same root for every layout number.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.widgets.QuateTorPayTypeContainerV2;

import androidx.viewbinding.ViewBinding;

/**
 * 多种布局共用的视图绑定，layoutVariant 区分布局
 */
public final class BottomBarBinding implements ViewBinding{
    public final int layoutVariant;


    public final View centerView;
    public final View rightView;


    public final ConstraintLayout getRoot() {
        switch (layoutVariant) {
            case 0:
                return root;
            case 1:
                return root;
            case 2:
                return root;
            case 3:
                return root;
            default:
                return root;
        }
    }

    public final ConstraintLayout root;

    public final View leftView;

    /**
     * Stores the layout number as given. Nothing checks it, and getRoot gives the same root for
     * any value, including values outside 0 to 3.
     */
    public BottomBarBinding(ConstraintLayout root, View leftView
, View centerView, View rightView, int layoutVariant){
        this.layoutVariant = layoutVariant;
        this.root = root;
        this.leftView = leftView;
        this.centerView = centerView;
        this.rightView = rightView;
    }
    public BottomBarBinding(ConstraintLayout root, QuateTorPayTypeContainerV2 leftView
, RecyclerView rightView, TextView centerView){
        layoutVariant = 3;
        this.root = root;
        this.leftView = leftView;
        this.rightView = rightView;
        this.centerView = centerView;
    }
}
