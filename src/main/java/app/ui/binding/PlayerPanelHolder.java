/*
 * Holds the views of a player panel as a ViewBinding, built by one of two constructors that take
 * different widget sets and record which one ran in mode. Many fields are typed as View or
 * ViewGroup because the two paths store different concrete widgets in them; videoContainer, for
 * example, gets a SwipeRefreshLayout on one path and a VideoView on the other. getRoot and
 * getRootLayout both return rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.PicDeepAiHelperInputView;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 播放器面板 UI 持有者
 */
public final class PlayerPanelHolder implements ViewBinding {

    // 记录由哪个构造方法创建：0 或 1
    public final int mode;

    /**
     * Both constructors take the root as their first argument and store it here.
     */
    public final ConstraintLayout rootLayout;

    // ConstraintLayout 容器 1-9
    public final ConstraintLayout layoutOne;
    public final ConstraintLayout layoutTwo;
    public final ConstraintLayout layoutThree;
    public final ConstraintLayout layoutFour;
    public final ConstraintLayout layoutFive;
    public final ConstraintLayout layoutSix;
    public final ConstraintLayout layoutSeven;
    public final ConstraintLayout layoutEight;
    public final ConstraintLayout layoutNine;

    /**
     * panelView is a PicDeepAiHelperInputView on the mode 1 path and a TextView on the mode 0
     * path.
     */
    public final View panelView;

    // ImageView 图片视图 1-5
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;

    public final View viewOne;
    public final View viewTwo;
    /**
     * Typed QuateTorPointsView on both paths. It is the 19th argument of the mode 1 overload and
     * the second of the mode 0 overload.
     */
    public final QuateTorPointsView pointsView;
    public final View viewThree;
    public final View viewFour;
    public final View viewFive;
    public final View viewSix;
    /**
     * Typed ViewGroup so it can hold either a SwipeRefreshLayout (mode 1) or a VideoView (mode 0);
     * check mode before casting it to either.
     */
    public final ViewGroup videoContainer;

    // TextView 文本视图 1-3
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;

    public final ImageView imageSix;
    public final View viewSeven;
    public final View viewEight;

    /**
     * This 30-argument overload sets mode to 1. Its parameters follow the field declaration order
     * exactly, so panelView is the 11th argument and videoContainer the 24th.
     */
    public PlayerPanelHolder(
            ConstraintLayout rootLayout,
            ConstraintLayout layoutOne,
            ConstraintLayout layoutTwo,
            ConstraintLayout layoutThree,
            ConstraintLayout layoutFour,
            ConstraintLayout layoutFive,
            ConstraintLayout layoutSix,
            ConstraintLayout layoutSeven,
            ConstraintLayout layoutEight,
            ConstraintLayout layoutNine,
            PicDeepAiHelperInputView panelView,
            ImageView imageOne,
            ImageView imageTwo,
            ImageView imageThree,
            ImageView imageFour,
            ImageView imageFive,
            LinearLayout viewOne,
            NestedScrollView viewTwo,
            QuateTorPointsView pointsView,
            RecyclerView viewThree,
            RecyclerView viewFour,
            RecyclerView viewFive,
            RecyclerView viewSix,
            SwipeRefreshLayout videoContainer,
            TextView textOne,
            TextView textTwo,
            TextView textThree,
            ImageView imageSix,
            View viewSeven,
            View viewEight) {
        this.mode = 1;
        this.rootLayout = rootLayout;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.layoutSix = layoutSix;
        this.layoutSeven = layoutSeven;
        this.layoutEight = layoutEight;
        this.layoutNine = layoutNine;
        this.panelView = panelView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.pointsView = pointsView;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
        this.viewSix = viewSix;
        this.videoContainer = videoContainer;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.imageSix = imageSix;
        this.viewSeven = viewSeven;
        this.viewEight = viewEight;
    }

    /**
     * Both switch branches return rootLayout, so for mode 0 and mode 1 alike the result is the
     * same object getRoot returns.
     */
    public final ConstraintLayout getRootLayout() {
        switch (mode) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

    /**
     * This overload sets mode to 0 and takes its arguments in a different order from the fields.
     * pointsView is second and viewSeven third, while textThree, panelView and viewOne to
     * viewThree are mixed in near the end. On this path viewFour to viewSix receive ImageViews and
     * viewEight a Space.
     */
    public PlayerPanelHolder(
            ConstraintLayout rootLayout,
            QuateTorPointsView pointsView,
            View viewSeven,
            ConstraintLayout layoutOne,
            ConstraintLayout layoutTwo,
            ConstraintLayout layoutThree,
            ConstraintLayout layoutFour,
            ConstraintLayout layoutFive,
            TextView textOne,
            TextView textTwo,
            ImageView imageOne,
            ImageView imageTwo,
            ImageView imageThree,
            ImageView imageFour,
            ImageView imageFive,
            ImageView imageSix,
            ImageView viewFour,
            ImageView viewFive,
            ImageView viewSix,
            VideoView videoContainer,
            ConstraintLayout layoutSix,
            ConstraintLayout layoutSeven,
            TextView textThree,
            TextView panelView,
            ConstraintLayout layoutEight,
            ConstraintLayout layoutNine,
            TextView viewOne,
            Space viewEight,
            TextView viewTwo,
            TextView viewThree) {
        this.mode = 0;
        this.rootLayout = rootLayout;
        this.pointsView = pointsView;
        this.viewSeven = viewSeven;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
        this.viewSix = viewSix;
        this.videoContainer = videoContainer;
        this.layoutSix = layoutSix;
        this.layoutSeven = layoutSeven;
        this.textThree = textThree;
        // A TextView goes into panelView here, so code that treats panelView as a
        // PicDeepAiHelperInputView must first check that mode is 1.
        this.panelView = panelView;
        this.layoutEight = layoutEight;
        this.layoutNine = layoutNine;
        // viewOne, viewTwo and viewThree all receive TextViews on this path, whereas the mode 1
        // path stores a LinearLayout, a NestedScrollView and a RecyclerView in them.
        this.viewOne = viewOne;
        this.viewEight = viewEight;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
    }

    /**
     * Returns the same field as getRootLayout. The ViewBinding interface requires this method, and
     * Java allows the narrower ConstraintLayout return type.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
