/*
 * Holds the root and the child views of an input row that comes in two layouts, with one
 * constructor each. No field records which constructor was used, so a caller has to test the
 * runtime type of inputField or dividerView to tell the layouts apart.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.widgets.QuateTorPointsView;

import androidx.viewbinding.ViewBinding;

/**
 * 多种布局共用的视图绑定，不保存根布局
 */
public final class InputBinding implements ViewBinding{
    public final ConstraintLayout root;

    public final ImageView clearIcon;
    public final ImageView searchIcon;
    public final TextView hintText;
    /**
     * A TextView in the first layout and an ImageView in the second.
     */
    public final View dividerView;
    public final View underlineView;
    public final View actionView;


    /**
     * First layout: a plain EditText input, with the divider and the underline both given as
     * TextViews.
     */
    public InputBinding(ConstraintLayout root, EditText inputField
, ImageView clearIcon, ImageView searchIcon, TextView hintText, TextView dividerView, TextView underlineView, View actionView){
        this.root = root;
        this.inputField = inputField;
        this.clearIcon = clearIcon;
        this.searchIcon = searchIcon;
        this.hintText = hintText;
        this.dividerView = dividerView;
        this.underlineView = underlineView;
        this.actionView = actionView;
    }
    /**
     * Second layout: the input field is a QuateTorPointsView and the divider an ImageView, while
     * the hint text stays a TextView.
     */
    public InputBinding(ConstraintLayout root, QuateTorPointsView inputField
, ImageView clearIcon, ImageView searchIcon, ImageView dividerView, TextView hintText, View underlineView, View actionView){
        this.root = root;
        this.inputField = inputField;
        this.clearIcon = clearIcon;
        this.searchIcon = searchIcon;
        this.dividerView = dividerView;
        this.hintText = hintText;
        this.actionView = underlineView;
        this.underlineView = actionView;
    }

    /**
     * Typed View because the second layout supplies an QuateTorPointsView instead of an EditText.
     */
    public final View inputField;

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
