/*
 * Adds album, camera and file buttons to the inherited input bar, which inflates this class's own
 * layout. Clicks on the three buttons and the keyboard's send action are routed to one
 * page-supplied listener; every other click falls back to the base class.
 */
package com.tormetra.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.tormetra.baselib.R;

/**
 * Input bar of the chat pages that take pictures and files: the AI helper input with buttons for
 * the album, the camera and a file besides voice input.
 */
public class PicDeepAiHelperInputView extends DeepAiHelperInputView {

    /** What the page does for the buttons of the bar. */
    public interface OnPicInputListener {
        void onSend(String content);

        void onPickPicture();

        void onTakePhoto();

        void onPickFile();
    }

    public final ImageView albumButton;
    public final ImageView cameraButton;
    public final ImageView fileButton;
    public OnPicInputListener listener;

    public PicDeepAiHelperInputView(Context context) {
        this(context, null);
    }

    public PicDeepAiHelperInputView(Context context, AttributeSet attrs) {
        // The base class inflates this layout, so the three buttons must exist in it for the
        // findViewById calls below to return them.
        super(context, attrs, R.layout.view_pic_deep_ai_helper_input);
        albumButton = findViewById(R.id.iv_pic_helper_album);
        cameraButton = findViewById(R.id.iv_pic_helper_camera);
        fileButton = findViewById(R.id.iv_pic_helper_file);
        // This view is the click handler for all three buttons, so onClick tells them apart by
        // identity.
        albumButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        fileButton.setOnClickListener(this);
        // Only IME_ACTION_SEND is consumed, and only when a listener is set; other actions return
        // false so the keyboard handles them as usual.
        inputView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND && listener != null) {
                listener.onSend(getInputContent());
                return true;
            }
            return false;
        });
    }

    public void setOnPicInputListener(OnPicInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps on the three buttons also go to super.onClick.
        if (listener != null && v == albumButton) {
            listener.onPickPicture();
        } else if (listener != null && v == cameraButton) {
            listener.onTakePhoto();
        } else if (listener != null && v == fileButton) {
            listener.onPickFile();
        } else {
            super.onClick(v);
        }
    }
}
