/*
 * Holds the views of a progress screen as a ViewBinding built by a single 39-argument constructor
 * that stores each argument in the field of the same name. The widgets include video clip and
 * load-clip views, a video view, an effect progress bar, a Lottie animation, a plain ProgressBar,
 * groups, texts, images and two dividers. getRoot returns root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorVideoClipView;
import com.tormetra.baselib.widgets.QuateTorVideoLoadClipView;
import com.tormetra.baselib.widgets.QuateTorVideoView;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorEffectProgressBar;

/**
 * 进度界面 UI 持有者
 */
public final class ProgressScreenHolder implements ViewBinding {
    /**
     * The first constructor argument, and the view getRoot returns.
     */
    public final ConstraintLayout root;


    // ConstraintLayout 容器 1-7
    public final QuateTorVideoClipView clipView;
    /**
     * clipView heads this block but is an QuateTorVideoClipView. The 1-7 count covers layoutOne to
     * layoutSeven only.
     */
    public final ConstraintLayout layoutOne;
    public final ConstraintLayout layoutTwo;
    public final ConstraintLayout layoutThree;
    public final ConstraintLayout layoutFour;
    public final ConstraintLayout layoutFive;
    public final ConstraintLayout layoutSix;
    public final ConstraintLayout layoutSeven;

    // Group 组件 1-3
    public final Group groupOne;
    public final Group groupTwo;
    public final Group groupThree;

    // TextView 文本视图 1-13
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final TextView textFive;
    public final TextView textSix;
    public final TextView textSeven;
    public final TextView textEight;
    public final TextView textNine;
    public final TextView textTen;
    public final TextView textEleven;
    public final TextView textTwelve;
    public final TextView textThirteen;

    // ImageView 图片视图 1-5
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;

    // ProgressBar 进度条
    public final ProgressBar loadingBar;

    // 其他视图
    public final LinearLayoutCompat compatLayout;
    public final LinearLayout containerLayout;
    public final LottieAnimationView lottieView;

    // 视频加载裁剪视图
    public final QuateTorVideoLoadClipView loadClipView;
    /**
     * videoView is the fifth argument, right after loadClipView.
     */
    public final QuateTorVideoView videoView;

    // 进度条效果
    public final QuateTorEffectProgressBar effectProgressBar;

    // 分隔线
    public final View dividerOne;
    public final View dividerTwo;

    /**
     * The parameter list does not follow the field order: the four video-related widgets come
     * straight after root, and compatLayout sits between layoutSix and layoutSeven. Counting root
     * as 1, layoutSeven is argument 13 and textOne argument 25.
     */
    public ProgressScreenHolder(
            ConstraintLayout root,
            QuateTorEffectProgressBar effectProgressBar,
            QuateTorVideoClipView clipView,
            QuateTorVideoLoadClipView loadClipView,
            QuateTorVideoView videoView,
            ConstraintLayout layoutOne,
            ConstraintLayout layoutTwo,
            ConstraintLayout layoutThree,
            ConstraintLayout layoutFour,
            ConstraintLayout layoutFive,
            ConstraintLayout layoutSix,
            LinearLayoutCompat compatLayout,
            ConstraintLayout layoutSeven,
            Group groupOne,
            Group groupTwo,
            Group groupThree,
            ImageView imageOne,
            ImageView imageTwo,
            ImageView imageThree,
            ImageView imageFour,
            ImageView imageFive,
            LottieAnimationView lottieView,
            LinearLayout containerLayout,
            ProgressBar loadingBar,
            TextView textOne,
            TextView textTwo,
            TextView textThree,
            TextView textFour,
            TextView textFive,
            TextView textSix,
            TextView textSeven,
            TextView textEight,
            TextView textNine,
            TextView textTen,
            TextView textEleven,
            TextView textTwelve,
            TextView textThirteen,
            View dividerOne,
            View dividerTwo) {
        // Each of the 39 parameters is assigned to exactly one field and none is shared, so each
        // field refers to the view passed in its own slot. There is no null check, so a null
        // argument gives a null field.
        this.root = root;
        this.effectProgressBar = effectProgressBar;
        this.clipView = clipView;
        this.loadClipView = loadClipView;
        this.videoView = videoView;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.layoutSix = layoutSix;
        // Assigned between layoutSix and layoutSeven, matching its parameter slot rather than its
        // place among the fields.
        this.compatLayout = compatLayout;
        this.layoutSeven = layoutSeven;
        // The three Groups are arguments 14 to 16, directly after layoutSeven.
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
        this.groupThree = groupThree;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        // lottieView, containerLayout and loadingBar are arguments 22 to 24, between imageFive and
        // textOne.
        this.lottieView = lottieView;
        this.containerLayout = containerLayout;
        this.loadingBar = loadingBar;
        // The thirteen TextViews are adjacent parameters of the same type, so passing them out of
        // order compiles and simply puts text in the wrong field. textOne must be the 25th
        // argument and textThirteen the 37th.
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.textThirteen = textThirteen;
        // The two dividers are the last arguments, 38th and 39th, and are typed as plain View.
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns root, not layoutOne. The ConstraintLayout return type narrows the View that
        // ViewBinding declares.
        return root;
    }
}
