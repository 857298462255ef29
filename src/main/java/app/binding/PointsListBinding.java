/*
 * Keeps the root and three child views of a points list that comes in two layouts, with one
 * constructor each setting layoutVariant to 0 or 1. getRoot returns root directly, ignoring the
 * variant.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.widgets.QuateTorPointsView;

import androidx.viewbinding.ViewBinding;

/**
 * 多种布局共用的视图绑定，layoutVariant 区分布局
 */
public final class PointsListBinding implements ViewBinding{
    public final int layoutVariant;
    public final ConstraintLayout root;


    public final TextView titleText;

    /**
     * A RecyclerView in layout 0 and a TextView in layout 1, so callers check layoutVariant before
     * casting.
     */
    public final View listView;


    /**
     * An ImageView in layout 0 and an QuateTorPointsView in layout 1.
     */
    public final View pointsView;

    public PointsListBinding(ConstraintLayout root, ImageView pointsView
, RecyclerView listView, TextView titleText, View footerView){
        layoutVariant = 0;
        this.root = root;
        this.pointsView = pointsView;
        this.listView = listView;
        this.titleText = titleText;
        this.footerView = footerView;
    }
    /**
     * Layout 1 has the same argument order as layout 0; the compiler picks the overload from the
     * pointsView and listView types.
     */
    public PointsListBinding(ConstraintLayout root, QuateTorPointsView pointsView
, TextView listView, TextView titleText, View footerView){
        layoutVariant = 1;
        this.root = root;
        this.pointsView = pointsView;
        this.listView = listView;
        this.titleText = titleText;
        this.footerView = footerView;
    }

    public final View footerView;

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
