/*
 * Groups the root and the child views of a crop or preview page that comes in three layouts, with
 * one constructor per layout and each setting layoutVariant itself. The constructors differ in
 * parameter types, so the compiler picks the layout from the argument types. Each field uses the
 * widest type that all three layouts share, and getRoot returns the same root whatever the
 * variant.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.widgets.QuateTorControlVideoView;
import com.tormetra.baselib.widgets.QuateTorPayTypeContainerV2;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.libpicdance.widgets.FuncTestAnimVideoSettingWidget;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yy.mobile.rollingtextview.RollingTextView;

import androidx.viewbinding.ViewBinding;

/**
 * 多种布局共用的视图绑定，layoutVariant 区分布局
 */
public final class CropPageBinding implements ViewBinding{
    public final int layoutVariant;
    /**
     * Typed ViewGroup because the layouts supply a ConstraintLayout, an QuateTorControlVideoView or
     * an QuateTorPayTypeContainerV2 here.
     */
    public final ViewGroup mainContainer;


    /**
     * An ImageView in layout 0, a plain View in layout 2 and a TextView in layout 1.
     */
    public final View previewImage;
    /**
     * A CropImageView in layout 0, a FuncTestAnimVideoSettingWidget in layout 2 and a TextView in
     * layout 1.
     */
    public final View cropView;
    public final TextView titleText;



    public final ConstraintLayout getRoot() {
        switch (layoutVariant) {
            case 0:
                return root;
            case 1:
                return root;
            case 2:
            default:
                return root;
        }
    }

    public final ConstraintLayout root;

    public CropPageBinding(ConstraintLayout root, ConstraintLayout mainContainer
, ConstraintLayout topBar, ConstraintLayout cardPanel, CropImageView cropView, ImageView previewImage, RecyclerView listView, TextView titleText){
        layoutVariant = 0;
        this.root = root;
        this.mainContainer = mainContainer;
        this.topBar = topBar;
        this.cardPanel = cardPanel;
        this.cropView = cropView;
        this.previewImage = previewImage;
        this.listView = listView;
        this.titleText = titleText;
    }
    /**
     * Layout 2. Here topBar is an QuateTorTopBarView and cardPanel is a CardView.
     */
    public CropPageBinding(ConstraintLayout root, QuateTorControlVideoView mainContainer
, QuateTorTopBarView topBar, CardView cardPanel, FuncTestAnimVideoSettingWidget cropView, TextView titleText, View previewImage, View listView){
        layoutVariant = 2;
        this.root = root;
        this.mainContainer = mainContainer;
        this.topBar = topBar;
        this.cardPanel = cardPanel;
        this.cropView = cropView;
        this.titleText = titleText;
        this.previewImage = previewImage;
        this.listView = listView;
    }
    /**
     * Layout 1: topBar is a CheckBox and cardPanel a RollingTextView, and listView comes fourth in
     * the argument list rather than seventh.
     */
    public CropPageBinding(ConstraintLayout root, QuateTorPayTypeContainerV2 mainContainer
, CheckBox topBar, RecyclerView listView, RollingTextView cardPanel, TextView titleText, TextView cropView, TextView previewImage){
        layoutVariant = 1;
        this.root = root;
        this.mainContainer = mainContainer;
        this.topBar = topBar;
        this.listView = listView;
        this.cardPanel = cardPanel;
        this.titleText = titleText;
        this.cropView = cropView;
        this.previewImage = previewImage;
    }



    /**
     * topBar is a ConstraintLayout in layout 0 and a CheckBox in layout 1; cardPanel is a
     * ConstraintLayout in layout 0 and a RollingTextView in layout 1.
     */
    public final View topBar;
    public final View cardPanel;

    /**
     * A RecyclerView in layouts 0 and 1 and a plain View in layout 2.
     */
    public final View listView;
}
