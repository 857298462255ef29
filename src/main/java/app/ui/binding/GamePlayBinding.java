/*
 * Puts several different layouts behind one set of generic View fields, with layoutKind recording
 * which variant built the object. The first constructor fixes layoutKind at 2. The other two take
 * it from their last argument, so their kind is whatever the caller passes. Code that reads a
 * field must know the kind before casting it back to a concrete widget.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayEditWidget;

import androidx.viewbinding.ViewBinding;

public final class GamePlayBinding implements ViewBinding {

    // Which of the layout variants this binding was built for
    public final int layoutKind;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ViewGroup containerGroup;

    @NonNull
    public final View contentView;

    @NonNull
    public final View bottomView;

    @NonNull
    public final View topView;

    @NonNull
    public final View sideView;

    /**
     * Builds kind 2: the AiGamePlayEditWidget becomes containerGroup, consText goes to topView,
     * ivBrush (a LottieAnimationView) goes to bottomView and the RecyclerView playLayout goes to
     * sideView.
     */
    public GamePlayBinding(@NonNull ConstraintLayout rootView, @NonNull AiGamePlayEditWidget brush, @NonNull LinearLayoutCompat brushTypeWrapper, @NonNull LinearLayoutCompat consText, @NonNull LottieAnimationView ivBrush, @NonNull RecyclerView playLayout) {
        this.layoutKind = 2;
        this.rootLayout = rootView;
        this.containerGroup = brush;
        this.contentView = brushTypeWrapper;
        this.topView = consText;
        this.bottomView = ivBrush;
        this.sideView = playLayout;
    }

    /**
     * The fourth argument goes to sideView, the fifth to bottomView and the sixth to topView. The
     * third constructor uses another order, so the same field holds a different argument position
     * depending on which constructor built the object.
     */
    public GamePlayBinding(@NonNull ConstraintLayout rootView, @NonNull ViewGroup dreamHost, @NonNull ViewGroup overlayView, @NonNull TextView compositeProgress, @NonNull TextView progressBarContainer, @NonNull View settingsContainer, int i) {
        this.layoutKind = i;
        this.rootLayout = rootView;
        this.containerGroup = dreamHost;
        this.contentView = overlayView;
        this.sideView = compositeProgress;
        this.bottomView = progressBarContainer;
        this.topView = settingsContainer;
    }

    public GamePlayBinding(@NonNull ConstraintLayout rootView, @NonNull ViewGroup label, @NonNull View tvWave, @NonNull ImageView eraserButton, @NonNull ImageView keyboardButton, @NonNull View revokeButton, int i) {
        this.layoutKind = i;
        this.rootLayout = rootView;
        this.containerGroup = label;
        this.contentView = tvWave;
        this.bottomView = eraserButton;
        this.topView = keyboardButton;
        this.sideView = revokeButton;
    }

    /**
     * Every branch, default included, returns rootLayout, so the result never depends on
     * layoutKind and always equals getRoot.
     */
    @NonNull
    public final ConstraintLayout getRootLayout() {
        switch (layoutKind) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            case 2:
                return rootLayout;
            case 3:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
