/*
 * Holds the three-image tab's views in final fields: one set per slot (left, middle, right) plus
 * the shared prompt, scroll and inspiration views, so a caller can reach each slot's views by
 * name. Nothing here inflates or looks up views. Every reference arrives through the constructor,
 * and getRoot() returns the root that was passed in.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.libimgvideo.widgets.CustomHorizontalScrollView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of fragment_ai_img_video_three (three-image to video): the prompt printer and its scroll,
 * the three image slots (album button, local preview, cancel, violation tip, crop mark), the
 * inspiration list and the bottom spacer.
 */
public final class AiImgVideoThreeBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * printText is the prompt editor, a QuateTorPrinterEditText from baselib; only the reference
     * is kept here.
     */
    public final QuateTorPrinterEditText printText;
    public final ConstraintLayout cSingleEditView;
    public final ConstraintLayout clearEdit;
    public final NestedScrollView imgVideoScrollView;
    public final RecyclerView lingganRv;
    public final ConstraintLayout lingganView;
    public final NestedScrollView scrollEdit;
    /**
     * Slot fields follow one naming pattern per position: select…AlbumBtn, …ChooseLocal,
     * …ShowLocalView, …CancelChoose, …Violation and three…Crop. Code that handles a slot by
     * position can therefore pick the matching six views.
     */
    public final ConstraintLayout selectThirdLeftAlbumBtn;
    public final ConstraintLayout selectThirdMiddleAlbumBtn;
    public final ConstraintLayout selectThirdRightAlbumBtn;
    /**
     * svLinggan is a CustomHorizontalScrollView, separate from the two NestedScrollView fields,
     * which scroll vertically.
     */
    public final CustomHorizontalScrollView svLinggan;
    public final ImageView thirdLeftCancelChoose;
    public final ImageView thirdLeftChooseLocal;
    public final ConstraintLayout thirdLeftShowLocalView;
    public final TextView thirdLeftViolation;
    public final ImageView thirdMiddleCancelChoose;
    public final ImageView thirdMiddleChooseLocal;
    public final ConstraintLayout thirdMiddleShowLocalView;
    public final TextView thirdMiddleViolation;
    public final ImageView thirdRightCancelChoose;
    public final ImageView thirdRightChooseLocal;
    public final ConstraintLayout thirdRightShowLocalView;
    public final TextView thirdRightViolation;
    /**
     * The crop marks are plain Views, unlike each slot's other views, so without a cast only View
     * methods apply to them.
     */
    public final View threeLeftCrop;
    public final View threeMiddleCrop;
    public final View threeRightCrop;
    public final TextView tvAiDes;
    public final TextView tvWords;
    public final View vBottom;

    public AiImgVideoThreeBinding(@NonNull ConstraintLayout root,
            @NonNull QuateTorPrinterEditText printText,
            @NonNull ConstraintLayout cSingleEditView,
            @NonNull ConstraintLayout clearEdit,
            @NonNull NestedScrollView imgVideoScrollView,
            @NonNull RecyclerView lingganRv,
            @NonNull ConstraintLayout lingganView,
            @NonNull NestedScrollView scrollEdit,
            @NonNull ConstraintLayout selectThirdLeftAlbumBtn,
            @NonNull ConstraintLayout selectThirdMiddleAlbumBtn,
            @NonNull ConstraintLayout selectThirdRightAlbumBtn,
            @NonNull CustomHorizontalScrollView svLinggan,
            @NonNull ImageView thirdLeftCancelChoose,
            @NonNull ImageView thirdLeftChooseLocal,
            @NonNull ConstraintLayout thirdLeftShowLocalView,
            @NonNull TextView thirdLeftViolation,
            @NonNull ImageView thirdMiddleCancelChoose,
            @NonNull ImageView thirdMiddleChooseLocal,
            @NonNull ConstraintLayout thirdMiddleShowLocalView,
            @NonNull TextView thirdMiddleViolation,
            @NonNull ImageView thirdRightCancelChoose,
            @NonNull ImageView thirdRightChooseLocal,
            @NonNull ConstraintLayout thirdRightShowLocalView,
            @NonNull TextView thirdRightViolation,
            @NonNull View threeLeftCrop,
            @NonNull View threeMiddleCrop,
            @NonNull View threeRightCrop,
            @NonNull TextView tvAiDes,
            @NonNull TextView tvWords,
            @NonNull View vBottom) {
        // Each assignment copies the reference as passed; no view is examined or changed here.
        this.root = root;
        this.printText = printText;
        this.cSingleEditView = cSingleEditView;
        this.clearEdit = clearEdit;
        this.imgVideoScrollView = imgVideoScrollView;
        this.lingganRv = lingganRv;
        this.lingganView = lingganView;
        this.scrollEdit = scrollEdit;
        this.selectThirdLeftAlbumBtn = selectThirdLeftAlbumBtn;
        this.selectThirdMiddleAlbumBtn = selectThirdMiddleAlbumBtn;
        this.selectThirdRightAlbumBtn = selectThirdRightAlbumBtn;
        this.svLinggan = svLinggan;
        this.thirdLeftCancelChoose = thirdLeftCancelChoose;
        this.thirdLeftChooseLocal = thirdLeftChooseLocal;
        this.thirdLeftShowLocalView = thirdLeftShowLocalView;
        this.thirdLeftViolation = thirdLeftViolation;
        this.thirdMiddleCancelChoose = thirdMiddleCancelChoose;
        this.thirdMiddleChooseLocal = thirdMiddleChooseLocal;
        this.thirdMiddleShowLocalView = thirdMiddleShowLocalView;
        this.thirdMiddleViolation = thirdMiddleViolation;
        this.thirdRightCancelChoose = thirdRightCancelChoose;
        this.thirdRightChooseLocal = thirdRightChooseLocal;
        this.thirdRightShowLocalView = thirdRightShowLocalView;
        this.thirdRightViolation = thirdRightViolation;
        this.threeLeftCrop = threeLeftCrop;
        this.threeMiddleCrop = threeMiddleCrop;
        this.threeRightCrop = threeRightCrop;
        this.tvAiDes = tvAiDes;
        this.tvWords = tvWords;
        this.vBottom = vBottom;
    }

    /**
     * Returns the root passed in, the same object on every call.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

