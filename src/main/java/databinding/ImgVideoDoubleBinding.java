/*
 * Holds the two-image-to-video fragment's views, supplied already found, as twenty-four final
 * fields that mirror the constructor's parameters one to one. The left and right image slots are
 * parallel groups: cancel button, image, local preview container, violation text and a select
 * button each. Per-slot code must pick the field set for the intended side. getRoot returns the
 * ConstraintLayout passed as root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of fragment_ai_img_video_double (two-image to video): the prompt printer and its scroll,
 * the DS mode switch, the left and right image slots (album button, local preview, cancel,
 * violation tip), the two inspiration lists, the AI-description button and the bottom prompt area.
 */
public final class ImgVideoDoubleBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final QuateTorPrinterEditText inputText;
    /**
     * dsModeView is the DS mode's ConstraintLayout; dsModeBtn further down is a separate ImageView
     * field.
     */
    public final ConstraintLayout dsModeView;
    public final ConstraintLayout auditHintView;
    public final ConstraintLayout clearBtn;
    /**
     * Left slot: cancel, image, local preview container and violation text, matched field for
     * field by the right slot below.
     */
    public final ImageView leftCancelBtn;
    public final ImageView leftImageView;
    public final ConstraintLayout leftShowLocalView;
    public final TextView leftViolationText;
    public final ImageView rightCancelBtn;
    public final ImageView rightImageView;
    public final ConstraintLayout rightShowLocalView;
    public final TextView rightViolationText;
    public final ImageView dsModeBtn;
    public final NestedScrollView scrollView;
    public final RecyclerView recommendRv;
    public final ConstraintLayout lingganHintView;
    public final RecyclerView imageRv;
    public final NestedScrollView editScrollView;
    /**
     * The select buttons sit apart from the other slot fields. leftSelectBtn pairs with the left
     * group above and rightSelectBtn with the right.
     */
    public final ConstraintLayout leftSelectBtn;
    public final ConstraintLayout rightSelectBtn;
    public final TextView makeVideoBtn;
    public final TextView words;
    /**
     * promptView is typed as plain View, so it offers only View methods without a cast; text
     * editing goes through inputText.
     */
    public final View promptView;

    /**
     * Parameters are assigned in declaration order with no lookup. Many share a type: nine
     * ConstraintLayouts counting root, five ImageViews, two NestedScrollViews and two
     * RecyclerViews. A misordered call compiles and can cross left and right or swap the two
     * lists.
     */
    public ImgVideoDoubleBinding(@NonNull ConstraintLayout root,
            @NonNull QuateTorPrinterEditText inputText,
            @NonNull ConstraintLayout dsModeView,
            @NonNull ConstraintLayout auditHintView,
            @NonNull ConstraintLayout clearBtn,
            @NonNull ImageView leftCancelBtn,
            @NonNull ImageView leftImageView,
            @NonNull ConstraintLayout leftShowLocalView,
            @NonNull TextView leftViolationText,
            @NonNull ImageView rightCancelBtn,
            @NonNull ImageView rightImageView,
            @NonNull ConstraintLayout rightShowLocalView,
            @NonNull TextView rightViolationText,
            @NonNull ImageView dsModeBtn,
            @NonNull NestedScrollView scrollView,
            @NonNull RecyclerView recommendRv,
            @NonNull ConstraintLayout lingganHintView,
            @NonNull RecyclerView imageRv,
            @NonNull NestedScrollView editScrollView,
            @NonNull ConstraintLayout leftSelectBtn,
            @NonNull ConstraintLayout rightSelectBtn,
            @NonNull TextView makeVideoBtn,
            @NonNull TextView words,
            @NonNull View promptView) {
        this.root = root;
        this.inputText = inputText;
        this.dsModeView = dsModeView;
        this.auditHintView = auditHintView;
        this.clearBtn = clearBtn;
        this.leftCancelBtn = leftCancelBtn;
        this.leftImageView = leftImageView;
        this.leftShowLocalView = leftShowLocalView;
        this.leftViolationText = leftViolationText;
        this.rightCancelBtn = rightCancelBtn;
        this.rightImageView = rightImageView;
        this.rightShowLocalView = rightShowLocalView;
        this.rightViolationText = rightViolationText;
        this.dsModeBtn = dsModeBtn;
        this.scrollView = scrollView;
        this.recommendRv = recommendRv;
        this.lingganHintView = lingganHintView;
        this.imageRv = imageRv;
        this.editScrollView = editScrollView;
        this.leftSelectBtn = leftSelectBtn;
        this.rightSelectBtn = rightSelectBtn;
        this.makeVideoBtn = makeVideoBtn;
        this.words = words;
        this.promptView = promptView;
    }

    /**
     * Returns the root given to the constructor, unchanged.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

