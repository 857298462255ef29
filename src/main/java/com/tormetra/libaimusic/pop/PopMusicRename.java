/*
 * Shows a rename popup for one music item, with an input field, a live length counter, a close
 * button and a confirm button. Confirming with text posts the id and new title to the server
 * through MusicRenameCallback, then watches the play view model's titleData. The first new title
 * seen there is passed once to RenameListener.onRename. The observer and the view model it is
 * attached to are kept in fields, so a later confirm can detach the previous observer first.
 * Callers set musicId, playViewModel, listener and the input text before showing the popup.
 */
package com.tormetra.libaimusic.pop;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.RequestParamUtils;
import com.tormetra.libaimusic.R;
import com.tormetra.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.tormetra.libaimusic.viewmodel.MusicRenameCallback;

import java.util.Locale;

import okhttp3.FormBody;

import app.AppContextHolder;
import app.NoOpTextWatcher;
import razerdp.basepopup.BasePopupWindow;

public class PopMusicRename extends BasePopupWindow implements View.OnClickListener {
    public AiMusicPlayViewModel playViewModel;
    public ImageView closeButton;
    public EditText nameInput;
    public TextView limitText;
    public TextView confirmButton;
    public int musicId;
    public RenameListener listener;
    /**
     * Paired with titleObserver; both are cleared once that observer has fired.
     */
    private AiMusicPlayViewModel observedViewModel;
    private Observer<String> titleObserver;

    public PopMusicRename(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_music_rename);
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.img_pop_close);
        nameInput = contentView.findViewById(R.id.et_input_rename);
        limitText = contentView.findViewById(R.id.tv_rename_limit);
        confirmButton = contentView.findViewById(R.id.tv_rename_correct);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        nameInput.addTextChangedListener(new NoOpTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Shows the current character count against 25, so "晴天" gives "2/25". The counter
                // only displays the count and does not stop longer input.
                limitText.setText(String.format(Locale.CHINA, "%s/25", length));
            }
        });
    }

    @Override
    public final void onClick(View v) {
        if (v == confirmButton) {
            String name = nameInput.getText().toString();
            BaseBindActivity currentActivity = (BaseBindActivity) AppContextHolder.getCurrentActivity();
            // An empty name shows a toast and returns before the dismiss at the end, so the popup
            // stays open for another try.
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(currentActivity, "请输入音乐名称", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Activity requestActivity = AppContextHolder.getCurrentActivity();
                FormBody body = android.support.v4.media.FormBodyHelper.buildFormBody("appCode", "your_app_code", "acsparam",
                        RequestParamUtils.buildAcsParam(requestActivity)).add("id", String.valueOf(musicId)).add("title", name).build();
                DataService.postEnqueue("https://music.example".concat("/papp/ai_audio/modify_title"), body,
                        new MusicRenameCallback(playViewModel, requestActivity, name));
                // Detaches an observer left from an earlier confirm whose title never arrived, so
                // only one title observer is attached at a time.
                if (titleObserver != null && observedViewModel != null) {
                    observedViewModel.titleData.removeObserver(titleObserver);
                }
                final AiMusicPlayViewModel viewModel = playViewModel;
                // If titleData already holds a value, LiveData replays it to the new observer.
                // hasPrevious makes the observer skip that first, stale call. With no value held,
                // the first call is taken as the new title.
                final boolean hasPrevious = viewModel.titleData.getValue() != null;
                observedViewModel = viewModel;
                titleObserver = new Observer<String>() {
                    private boolean skipCurrent = hasPrevious;

                    @Override
                    public void onChanged(String s) {
                        if (skipCurrent) {
                            skipCurrent = false;
                            return;
                        }
                        viewModel.titleData.removeObserver(this);
                        // Clears the fields only if a newer confirm has not replaced this
                        // observer.
                        if (titleObserver == this) {
                            titleObserver = null;
                            observedViewModel = null;
                        }
                        if (listener != null) {
                            listener.onRename(s);
                        }
                    }
                };
                viewModel.titleData.observe(currentActivity, titleObserver);
            }
        }

        // The close button and a confirm with a name both end here.
        dismiss();
    }

    public interface RenameListener {
        void onRename(String name);
    }
}
