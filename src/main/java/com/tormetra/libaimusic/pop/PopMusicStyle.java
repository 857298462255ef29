/*
 * Builds a bottom-anchored popup whose content is made in the constructor: a row of four
 * equal-width tabs above a four-column grid of choices. Selecting a tab highlights it and redraws
 * the grid for that part. The first selection also sends the style info request, and its reply
 * reaches styleState, whose refreshView redraws the grid again. The four chosen values and
 * styleType are shared by drawing and click handling, so a click is stored under whichever part is
 * shown at that moment. Until the info arrives, the grid holds only the random choice.
 */
package com.tormetra.libaimusic.pop;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetra.baselib.entities.aimusic.AiMusicStyleInfoEntity;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.support.v4.media.SpecialEffectsHelper;
import app.boardchange.UiDispatchTask;
import kotlin.jvm.functions.Function3;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import razerdp.basepopup.BasePopupWindow;

/**
 * Style picker of the lyrics screen: four parts (1 genre, 2 emotion, 3 instruments, 4 rhythm) as
 * tabs, each offering "随机" and the choices of the music style info (/papp/ai_audio/setting_info),
 * loaded once per popup. Picking a choice stores it for the shown part, hands the parts to
 * listener as (instruments, genre, emotion, or rhythm for part 4) and closes the popup. The views
 * are built in code.
 */
public class PopMusicStyle extends BasePopupWindow implements View.OnClickListener {
    /**
     * Shown as the first choice of every part and stored as it is when picked; an empty stored
     * value also marks it as the chosen entry.
     */
    public static final String RANDOM = "随机";

    public final Activity activity;
    /**
     * Parts are numbered 1 to 4; every branch below treats any value other than 1, 2 or 3 as
     * rhythm.
     */
    public int styleType = 1;
    /**
     * An empty value means nothing has been picked for that part yet.
     */
    public String musicType = "";
    public String musicEmotion = "";
    public String musicInstruments = "";
    public String musicRhythm = "";
    /**
     * Invoked with three values on each choice; its return value is ignored.
     */
    public Function3<Object, Object, Object, Object> listener;
    /** Holds the loaded style info; the info request's reply redraws the popup through it. */
    public final MusicStyleCallback.StylePopup styleState = new MusicStyleCallback.StylePopup() {
        @Override
        public void refreshView() {
            showOptions();
        }
    };

    /**
     * The tab at index i shows part i + 1.
     */
    public final TextView[] tabs = new TextView[4];
    public final GridLayout optionGrid;
    /**
     * Keeps the info request to one per popup while it is pending or has succeeded; it is cleared
     * again only on a network failure.
     */
    public boolean infoRequested;

    public PopMusicStyle(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFF1D1D1D);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);
        LinearLayout tabRow = new LinearLayout(activity);
        String[] titles = {"曲风", "情绪", "乐器", "节奏"};
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = optionView(titles[i]);
            tab.setOnClickListener(this);
            tabs[i] = tab;
            // Zero width with weight 1 splits the row into four equal tabs.
            tabRow.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(tabRow);
        optionGrid = new GridLayout(activity);
        optionGrid.setColumnCount(4);
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridParams.topMargin = dp(12);
        root.addView(optionGrid, gridParams);
        setContentView(root);
        setPopupGravity(Gravity.BOTTOM);
    }

    /** Shows the choices of a part (1 genre, 2 emotion, 3 instruments, 4 rhythm). */
    public final void selectStyleType(int type) {
        styleType = type;
        for (int i = 0; i < tabs.length; i++) {
            // For part 2, the second tab turns white and the other three grey.
            tabs[i].setTextColor(i == type - 1 ? Color.WHITE : 0xFF888888);
        }
        showOptions();
        // Later tab switches reuse the loaded info; after a network failure, the next switch sends
        // the request again.
        if (!infoRequested) {
            infoRequested = true;
            requestStyleInfo();
        }
    }

    /** Fills the grid with "随机" and the loaded choices of the shown part, marking the current one. */
    public final void showOptions() {
        optionGrid.removeAllViews();
        List<String> options = new ArrayList<>();
        options.add(RANDOM);
        AiMusicStyleInfoEntity info = styleState.styleInfo;
        // Before the info arrives, or when a part's list is null, the grid shows only the random
        // choice.
        if (info != null && info.result != null) {
            List<String> loaded = styleType == 1 ? info.result.musicGenre : styleType == 2 ? info.result.musicEmotions
                    : styleType == 3 ? info.result.musicInstruments : info.result.musicRhythm;
            if (loaded != null) {
                options.addAll(loaded);
            }
        }
        String current = currentValue();
        for (String option : options) {
            TextView view = optionView(option);
            // With styleType 2 and musicEmotion empty, the random entry is the one drawn orange.
            boolean chosen = option.equals(current) || (RANDOM.equals(option) && current.isEmpty());
            view.setTextColor(chosen ? 0xFFED6730 : Color.WHITE);
            // The tag carries the choice text that onClick stores; tabs carry no tag and are
            // matched by identity first.
            view.setTag(option);
            view.setOnClickListener(this);
            optionGrid.addView(view);
        }
    }

    public final String currentValue() {
        String value = styleType == 1 ? musicType : styleType == 2 ? musicEmotion : styleType == 3 ? musicInstruments : musicRhythm;
        // The fields are public and may be set to null, which is read as nothing picked.
        return value == null ? "" : value;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                // Switching tabs keeps the popup open.
                selectStyleType(i + 1);
                return;
            }
        }
        String option = (String) v.getTag();
        if (option == null) {
            return;
        }
        if (styleType == 1) {
            musicType = option;
        } else if (styleType == 2) {
            musicEmotion = option;
        } else if (styleType == 3) {
            musicInstruments = option;
        } else {
            musicRhythm = option;
        }
        if (listener != null) {
            // The third value depends on the shown part: rhythm when part 4 is shown, emotion
            // otherwise. For example, picking a rhythm sends (instruments, genre, rhythm).
            listener.invoke(musicInstruments, musicType, styleType == 4 ? musicRhythm : musicEmotion);
        }
        // Closes on every choice, whether or not a listener is set.
        dismiss();
    }

    /** Asks for the music style info; the reply goes through UiDispatchTask kind 5 on the main thread. */
    public final void requestStyleInfo() {
        String params = AttributionManager.encryptContextParams(activity);
        String url = "https://api.service.example" + ApiConstant.music_setting_info;
        DataService.postEnqueue(url, SpecialEffectsHelper.buildFormBody("appCode", "YOUR_APP_CODE", "acsparam", params).build(),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Runs on an OkHttp thread; resetting the flag lets the next tab selection
                        // retry.
                        infoRequested = false;
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here, off the main thread, before the text is passed
                        // on.
                        String body = response.body().string();
                        // Wraps styleState, so the reply task can update it and redraw the grid on
                        // the main thread.
                        activity.runOnUiThread(new UiDispatchTask(new MusicStyleCallback(styleState), 5, body));
                    }
                });
    }

    public final TextView optionView(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        int padding = dp(8);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public final int dp(int value) {
        // Truncates toward zero: at density 2.75, dp(16) gives 44 and dp(8) gives 22.
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }
}
