/*
 * Holds the root and the child views of a list item that comes in two layouts, with one
 * constructor each; getRoot returns the root directly.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

/**
 * 多种布局共用的视图绑定，不保存根布局
 */
public final class ListItemBinding2 implements ViewBinding{
    public final ConstraintLayout root;

    public final ImageView imageView;
    /**
     * A RecyclerView in the first layout and a LottieAnimationView in the second. With no layout
     * number stored, callers test its type to know which layout they have.
     */
    public final View contentView;
    public final TextView titleText;
    /**
     * A plain View in the first layout and a FrameLayout in the second.
     */
    public final View footerView;


    public ListItemBinding2(ConstraintLayout root, ImageView imageView
, RecyclerView contentView, TextView titleText, View footerView){
        this.root = root;
        this.imageView = imageView;
        this.contentView = contentView;
        this.titleText = titleText;
        this.footerView = footerView;
    }
    public ListItemBinding2(ConstraintLayout root, ImageView imageView
, LottieAnimationView contentView, FrameLayout footerView, TextView titleText){
        this.root = root;
        this.imageView = imageView;
        this.contentView = contentView;
        this.footerView = footerView;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
