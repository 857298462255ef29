/*
 * Holds the text-to-video fragment's views, passed in already located, as thirteen final fields
 * including the root. It performs no inflation or lookup. The ConstraintLayout given as root is
 * what getRoot returns, so it has to be the top of the tree the other views belong to.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.libimgvideo.widgets.CustomHorizontalScrollView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of fragment_ai_word_video_outer (text to video): the prompt printer and its scroll, the DS
 * mode switch, the style and people inspiration lists, the horizontal inspiration scroller and the
 * AI-description button.
 */
public final class FragmentAiWordVideoOuterBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final QuateTorPrinterEditText quateTorPrinter;
    public final ConstraintLayout cDsModeView;
    /**
     * clearEdit is a ConstraintLayout rather than a button widget, so a click listener on it
     * covers the whole container.
     */
    public final ConstraintLayout clearEdit;
    public final ImageView imgSetDsDoor;
    public final NestedScrollView imgVideoScrollview;
    public final LinearLayout lShowView;
    public final RecyclerView lingganRv;
    public final RecyclerView peopleLingganRv;
    public final NestedScrollView scrollEdit;
    public final CustomHorizontalScrollView svLinggan;
    public final TextView tvAiDes;
    public final TextView tvWords;

    /**
     * Arguments are stored in the order given. The two NestedScrollViews (imgVideoScrollview,
     * scrollEdit), the two RecyclerViews, the two TextViews and the two ConstraintLayouts after
     * the root share types. Swapping any pair compiles and wires the wrong view.
     */
    public FragmentAiWordVideoOuterBinding(@NonNull ConstraintLayout root,
            @NonNull QuateTorPrinterEditText quateTorPrinter,
            @NonNull ConstraintLayout cDsModeView,
            @NonNull ConstraintLayout clearEdit,
            @NonNull ImageView imgSetDsDoor,
            @NonNull NestedScrollView imgVideoScrollview,
            @NonNull LinearLayout lShowView,
            @NonNull RecyclerView lingganRv,
            @NonNull RecyclerView peopleLingganRv,
            @NonNull NestedScrollView scrollEdit,
            @NonNull CustomHorizontalScrollView svLinggan,
            @NonNull TextView tvAiDes,
            @NonNull TextView tvWords) {
        this.root = root;
        this.quateTorPrinter = quateTorPrinter;
        this.cDsModeView = cDsModeView;
        this.clearEdit = clearEdit;
        this.imgSetDsDoor = imgSetDsDoor;
        this.imgVideoScrollview = imgVideoScrollview;
        this.lShowView = lShowView;
        this.lingganRv = lingganRv;
        this.peopleLingganRv = peopleLingganRv;
        this.scrollEdit = scrollEdit;
        this.svLinggan = svLinggan;
        this.tvAiDes = tvAiDes;
        this.tvWords = tvWords;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

