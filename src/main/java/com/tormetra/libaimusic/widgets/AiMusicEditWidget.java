/*
 * Builds the music prompt editor: it inflates a layout with an idea-mode box, a words-mode box, a
 * text input, a limit label, a music toggle and a scroll area, and listens to all of them itself.
 * Checking a box goes through onCheckedChanged, which calls the two update methods in a fixed
 * order, recolours the panel, swaps tips, hint and limit, and reports mode 0 or 1 to the listener
 * as an AiMusicFragment. Words mode starts a looping animator on the tips text, which the attach
 * and detach callbacks restart and cancel. Tapping the music text flips isMusicWithWordsMode and
 * makes the fragment clear its input and reload inspirations.
 */
package com.tormetra.libaimusic.widgets;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.media.MediaHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.libaimusic.R;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.SubscribeProtocolDialog;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.libaimusic.ui.fragment.AiMusicFragment;

import app.ui.binding.SettingsBinding;

import listeners.EditScrollTouchListener;

import views.ViewFinder;

public class AiMusicEditWidget extends FrameLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnScrollChangeListener {

    /**
     * Starts true, so the words box is shown until the music text is first tapped.
     */
    public boolean isMusicWithWordsMode = true;
    /**
     * Set true only when the words box is checked, and cleared by idea mode or by turning words
     * off.
     */
    public boolean isSongWordsMode;
    /**
     * Kept current by onScrollChange; true until the first scroll event arrives.
     */
    public boolean isScrolledToBottom = true;
    /**
     * Gates the music toggle in onClick; when false, taps on the music text do nothing.
     */
    public boolean isModeToggleEnabled = true;

    public SettingsBinding binding;
    public OnMusicBornModeSelectListener bornModeListener;
    public final Context context;
    public FunnelEventReporter manager;

    /**
     * Holds the latest words-mode animator so idea mode and the window callbacks can cancel or
     * restart it.
     */
    public AnimatorSet wordsAnimator;
    public TextView tipsText;
    public QuateTorPrinterEditText inputEdit;
    public CheckBox ideaModeBox;
    public CheckBox wordsModeBox;
    public TextView musicModeText;
    public TextView wordsLimitText;
    public TextView clearWordsText;
    public ScrollView editScroll;

    public AiMusicEditWidget(Context context) {
        this(context, null);
    }

    public AiMusicEditWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiMusicEditWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = MediaHelper.getWeakContext(context);
        manager = FunnelEventReporter.getInstance();
        // Inflated without attaching, so it joins this FrameLayout only through addView at the end
        // of the constructor.
        View root = LayoutInflater.from(this.context).inflate(R.layout.layout_ai_music_edit_widget, this, false);
        int id;
        QuateTorPrinterEditText boxPrinter;
        Barrier barrier;
        CheckBox ideaMode;
        CheckBox wordsMode;
        CardView containerEdit;
        ConstraintLayout editContainer;
        ImageView imgTips;
        LinearLayout linearEditTips;
        ScrollView scrollEdit;
        ConstraintLayout tabContainer;
        TextView clearWords;
        TextView editTips;
        TextView musicMode;
        TextView wordsLimit;
        View guideLine;
        // Stops at the first missing child view and reports its id
        if ((boxPrinter = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id = R.id.ai_box_printer, root)) == null
                || (barrier = (Barrier) ViewFinder.findChildViewById(id = R.id.barrier, root)) == null
                || (ideaMode = (CheckBox) ViewFinder.findChildViewById(id = R.id.cb_idea_mode, root)) == null
                || (wordsMode = (CheckBox) ViewFinder.findChildViewById(id = R.id.cb_words_mode, root)) == null
                || (containerEdit = (CardView) ViewFinder.findChildViewById(id = R.id.container_edit, root)) == null
                || (editContainer = (ConstraintLayout) ViewFinder.findChildViewById(id = R.id.edit_container, root)) == null
                || (imgTips = (ImageView) ViewFinder.findChildViewById(id = R.id.img_tips, root)) == null
                || (linearEditTips = (LinearLayout) ViewFinder.findChildViewById(id = R.id.linear_edit_tips, root)) == null
                || (scrollEdit = (ScrollView) ViewFinder.findChildViewById(id = R.id.scroll_edit, root)) == null
                || (tabContainer = (ConstraintLayout) ViewFinder.findChildViewById(id = R.id.tab_container, root)) == null
                || (clearWords = (TextView) ViewFinder.findChildViewById(id = R.id.tv_clear_words, root)) == null
                || (editTips = (TextView) ViewFinder.findChildViewById(id = R.id.tv_edit_tips, root)) == null
                || (musicMode = (TextView) ViewFinder.findChildViewById(id = R.id.tv_music_mode, root)) == null
                || (wordsLimit = (TextView) ViewFinder.findChildViewById(id = R.id.tv_words_limit, root)) == null
                || (guideLine = ViewFinder.findChildViewById(id = R.id.view_guide_line, root)) == null) {
            // The id lookup uses the last id assigned in the chain, and the throw stops
            // construction so no widget exists with some views unbound.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new SettingsBinding((ConstraintLayout) root, boxPrinter, barrier, ideaMode, wordsMode,
                containerEdit, editContainer, imgTips, linearEditTips, scrollEdit, tabContainer, clearWords,
                editTips, musicMode, wordsLimit, guideLine);
        tipsText = editTips;
        inputEdit = boxPrinter;
        wordsLimitText = wordsLimit;
        ideaModeBox = ideaMode;
        wordsModeBox = wordsMode;
        musicModeText = musicMode;
        clearWordsText = clearWords;
        editScroll = scrollEdit;
        // The scroll area gets its own touch listener as well as the click and scroll listeners
        // set below.
        editScroll.setOnTouchListener(new EditScrollTouchListener(this));

        inputEdit.addTextChangedListener(new CryptoUtils(this));
        inputEdit.setWidgetEditable(true);
        ideaModeBox.setOnCheckedChangeListener(this);
        wordsModeBox.setOnCheckedChangeListener(this);
        musicModeText.setOnClickListener(this);
        clearWordsText.setOnClickListener(this);
        editScroll.setOnClickListener(this);
        editScroll.setOnScrollChangeListener(this);
        // Styles the idea box's label as if it were checked, since idea mode is the starting
        // state.
        typeText(ideaModeBox);
        addView(binding.getRoot());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only in words mode and only if the animator is not already running, so a
        // reattach never starts it twice.
        if (isSongWordsMode && wordsAnimator != null && !wordsAnimator.isStarted()) {
            wordsAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (wordsAnimator != null) {
            // Cancelled before super so the looping animator stops driving tipsText once the view
            // leaves the window.
            wordsAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public boolean getIsMusicWithWordsMode() {
        return isMusicWithWordsMode;
    }

    public boolean getIsSongWordsMode() {
        return isSongWordsMode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks are ignored; the update methods uncheck the other box, and that call re-enters
        // here with false and falls through.
        if (isChecked) {
            if (buttonView == ideaModeBox) {
                isSongWordsMode = false;
                // Words is updated first and idea last, because each update sets the music text's
                // visibility and the last call wins, leaving it visible here.
                updateWordsModeBox(false);
                updateIdeaModeBox(true);
                binding.footer.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.color_333560)));
                binding.extra.setBackgroundColor(context.getColor(R.color.color_333560));
                binding.panel.setBackgroundResource(R.drawable.shape_corner_solid_stroke_pur_16dp);
                tipsText.setText(R.string.string_edit_idea_mode_tips);
                inputEdit.setHint(R.string.string_idea_edit_hint);
                // Idea mode uses a fixed limit of 100, so the label reads 0/100.
                wordsLimitText.setText(String.format("0/100"));
                // Resets the tips text's horizontal offset before stopping the words animator, so
                // idea mode shows its tips unshifted.
                if (wordsAnimator != null) {
                    tipsText.setTranslationX(0);
                    wordsAnimator.cancel();
                }
                if (bornModeListener != null) {
                    ((AiMusicFragment) bornModeListener).onModeChanged(0);
                }
            } else if (buttonView == wordsModeBox){
                isSongWordsMode = true;
                // Idea first, words last, so updateWordsModeBox's GONE is the music text's final
                // visibility in words mode.
                updateIdeaModeBox(false);
                updateWordsModeBox(true);
                binding.footer.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.color_2A433D)));
                binding.extra.setBackgroundColor(context.getColor(R.color.color_2A433D));
                binding.panel.setBackgroundResource(R.drawable.shape_corner_solid_stroke_green_16dp);
                tipsText.setText(R.string.string_edit_words_mode_tips);
                inputEdit.setHint(R.string.string_words_edit_hint);
                // The limit comes from UserManage: thumbHeight when isTgSwitchOn() is true,
                // otherwise pageSize, shown after 0/.
                wordsLimitText.setText(String.format("0/" + (UserManage.isTgSwitchOn() ? UserManage.thumbHeight : UserManage.pageSize)));
                // 从右向左，循环滚动
                ViewGroup.LayoutParams layoutParams = tipsText.getLayoutParams();
                // Keyframes below are width, 0, -width from the layout-param width; for a width of
                // 300 they run 300, 0, -300.
                int width = layoutParams.width;
                ButtonPulseAnimator animator = new ButtonPulseAnimator();
                animator.attach(context);
                animator.target = tipsText;
                // -1 repeats until the animator is cancelled, which happens when idea mode is
                // selected or the widget is detached; it restarts on reattach in words mode.
                animator.repeatCount = -1;
                animator.loop(10000, new float[]{width, 0.0F, -width});
                animator.interpolator = new LinearInterpolator();
                // A new animator is built on every words selection and replaces the stored
                // reference.
                wordsAnimator = animator.autoplay(0);
                if (bornModeListener != null) {
                    ((AiMusicFragment) bornModeListener).onModeChanged(1);
                }
            }
        }
    }


    @Override
    public final void onClick(View v) {
        if (v == musicModeText) {
            if (isModeToggleEnabled) {
                // Each accepted tap inverts the flag, so two taps return to the starting state.
                isMusicWithWordsMode = !isMusicWithWordsMode;
                if (isMusicWithWordsMode) {
                    musicModeText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.music_close, 0);
                    wordsModeBox.setVisibility(View.VISIBLE);
                } else {
                    musicModeText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.music_open, 0);
                    wordsModeBox.setVisibility(View.GONE);
                    // Turning words off also leaves words mode, so isSongWordsMode cannot stay
                    // true while its box is hidden.
                    isSongWordsMode = false;
                }
                if (bornModeListener != null) {
                    boolean withWords = isMusicWithWordsMode;
                    // The listener is always the hosting fragment; its input is cleared before switching
                    AiMusicFragment fragment = (AiMusicFragment) bornModeListener;
                    fragment.inputEdit.setTextNow("");
                    fragment.inputEdit.refresh();
                    // The new flag value picks which inspirations the fragment loads.
                    fragment.loadInspirations(withWords);
                }
            }
        } else if (v == clearWordsText) {
            // Empties the widget's own input; setTextNow is followed by refresh, the same pair the
            // fragment's input gets in the toggle path.
            inputEdit.setTextNow("");
            inputEdit.refresh();
        }
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // canScrollVertically(1) is false when no further downward scroll is possible, including
        // content shorter than the scroll area, so the flag is then true.
        isScrolledToBottom = !v.canScrollVertically(1);
    }

    public void setInputContent(String content) {
        // Uses plain setText, unlike the clear paths, which use setTextNow and refresh.
        inputEdit.setText(content);
    }

    /**
     * Declares no methods; callers of it are cast to AiMusicFragment to be notified.
     */
    public interface OnMusicBornModeSelectListener {
    }

    public void setOnMusicBornModeSelectListener(OnMusicBornModeSelectListener listener) {
        this.bornModeListener = listener;
    }


    /**
     * Restyles the idea box for the given state and sets the enabled states of both boxes, so the
     * checked box cannot be tapped again and the other can.
     */
    public final void updateIdeaModeBox(boolean isChecked) {
        // When the box already has this state, setChecked causes no callback, so the call from
        // onCheckedChanged does not recurse.
        ideaModeBox.setChecked(isChecked);
        ViewGroup.LayoutParams ideaLayoutParams = ideaModeBox.getLayoutParams();
        int ideaHeight;
        if (isChecked) {
            //创意模式
            ideaHeight = (int) context.getResources().getDimension(R.dimen.dp_48);
            typeText(ideaModeBox);
            ideaModeBox.setElevation(1);
        } else {
            //普通模式
            ideaHeight = (int) context.getResources().getDimension(R.dimen.dp_45);
            // Replaces the label with its plain string, so any styled text is gone from the
            // unchecked box.
            ideaModeBox.setText(ideaModeBox.getText().toString());
            ideaModeBox.setElevation(0);
        }
        ideaLayoutParams.height = ideaHeight;
        ideaModeBox.setLayoutParams(ideaLayoutParams);
        musicModeText.setVisibility(View.VISIBLE);
        wordsModeBox.setEnabled(isChecked);
        ideaModeBox.setEnabled(!isChecked);
    }

    /**
     * Mirrors updateIdeaModeBox for the words box with its own heights, and it hides the music
     * text instead of showing it.
     */
    public final void updateWordsModeBox(boolean isChecked) {
        wordsModeBox.setChecked(isChecked);
        ViewGroup.LayoutParams wordsLayoutParams = wordsModeBox.getLayoutParams();
        int wordsHeight;
        if (isChecked) {
            //歌词模式
            wordsHeight = (int) context.getResources().getDimension(R.dimen.dp_33);
            typeText(wordsModeBox);
            wordsModeBox.setElevation(1);
        } else {
            //普通模式
            wordsHeight = (int) context.getResources().getDimension(R.dimen.dp_30);
            // As in the idea box, the unchecked label is replaced by its plain string.
            wordsModeBox.setText(wordsModeBox.getText().toString());
            wordsModeBox.setElevation(0);
        }
        wordsLayoutParams.height = wordsHeight;
        wordsModeBox.setLayoutParams(wordsLayoutParams);
        musicModeText.setVisibility(View.GONE);
        ideaModeBox.setEnabled(isChecked);
        wordsModeBox.setEnabled(!isChecked);
    }


    /**
     * Sets up a SubscribeProtocolDialog with the given box as target and the box's label as both
     * label and text, capped with setLimit(15, false), then calls prepare and show in that order.
     */
    public final void typeText(CheckBox ideaMode) {
        String str = ideaMode.getText().toString();
        SubscribeProtocolDialog dialog = new SubscribeProtocolDialog();
        dialog.context = context;
        dialog.target = ideaMode;
        dialog.setLabel(str);
        dialog.text = str;
        dialog.setLimit(15, false);
        dialog.prepare();
        dialog.show();
    }
}
