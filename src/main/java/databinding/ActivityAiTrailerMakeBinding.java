package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_ai_trailer_make (MelteFenMakeActivity), which looks them up itself and hands
 * them to the constructor: the bgm/voice widget, the script printer, the parameter and ratio rows,
 * the clear, history and close icons, the size list, the script scroll area, the texts (AI idea,
 * illegal-content remind, input count, remind, caption tag, caption settings, generate, ratio) and
 * the top bar.
 */
public final class ActivityAiTrailerMakeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /** ai_box_bgm_voice, a MelteFenBgmVoiceSelectWidget. */
    public final View bgmVoiceWidget;
    /** ai_printer, a QuateTorPrinterEditText. */
    public final View inputEditText;
    public final ConstraintLayout paramTitleLayout;
    public final ConstraintLayout videoRatioLayout;
    public final ImageView clearButton;
    public final ImageView historyView;
    public final ImageView backButton;
    public final RecyclerView sizeRecyclerView;
    public final NestedScrollView scrollView;
    public final TextView ideaTextView;
    public final TextView illegalRemindView;
    public final TextView inputCountView;
    public final TextView remindView;
    public final TextView captionTagView;
    public final TextView captionConfigView;
    public final TextView makeButton;
    public final TextView videoRatioView;
    public final View topBar;

    public ActivityAiTrailerMakeBinding(ConstraintLayout rootView, View bgmVoiceWidget, View inputEditText,
            ConstraintLayout paramTitleLayout, ConstraintLayout videoRatioLayout, ImageView clearButton,
            ImageView historyView, ImageView backButton, RecyclerView sizeRecyclerView, NestedScrollView scrollView,
            TextView ideaTextView, TextView illegalRemindView, TextView inputCountView, TextView remindView,
            TextView captionTagView, TextView captionConfigView, TextView makeButton, TextView videoRatioView,
            View topBar) {
        this.rootView = rootView;
        this.bgmVoiceWidget = bgmVoiceWidget;
        this.inputEditText = inputEditText;
        this.paramTitleLayout = paramTitleLayout;
        this.videoRatioLayout = videoRatioLayout;
        this.clearButton = clearButton;
        this.historyView = historyView;
        this.backButton = backButton;
        this.sizeRecyclerView = sizeRecyclerView;
        this.scrollView = scrollView;
        this.ideaTextView = ideaTextView;
        this.illegalRemindView = illegalRemindView;
        this.inputCountView = inputCountView;
        this.remindView = remindView;
        this.captionTagView = captionTagView;
        this.captionConfigView = captionConfigView;
        this.makeButton = makeButton;
        this.videoRatioView = videoRatioView;
        this.topBar = topBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
