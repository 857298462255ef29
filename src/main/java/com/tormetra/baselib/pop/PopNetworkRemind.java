/*
 * Shows a network error prompt with close and retry actions, each filtered by
 * ClickUtils.isFastClick. Close dismisses the prompt and then notifies the listener. Retry
 * notifies the listener but leaves the prompt open, so the listener decides when to close it.
 */
package com.tormetra.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormetra.baselib.R;
import com.tormetra.baselib.utils.ClickUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopNetworkRemind extends BasePopupWindow implements View.OnClickListener {


    public TextView retryText;
    /**
     * Optional; if it is null, close still dismisses and retry does nothing.
     */
    public NetworkRemindListener listener;
    public ImageView closeImage;


    public PopNetworkRemind(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final void show() {
        showPopupWindow();
    }

    public View onCreateContentView() {

        return createPopupById(R.layout.network_error);
    }


    @Override
    public void onViewCreated(@NonNull View view) {
        closeImage = view.findViewById(R.id.close_dialog);
        closeImage.setOnClickListener(this);
        retryText = view.findViewById(R.id.retry_network);
        retryText.setOnClickListener(this);
    }


    /**
     * A tap that ClickUtils reports as fast is dropped before any dismiss or callback.
     */
    @Override
    public void onClick(View v) {
        if (v == closeImage) {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onClose();
            }


            return;
        }
        if (v == retryText) {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            // Unlike close, retry does not dismiss here.
            if (listener != null) {
                listener.onRetry();

            }
        }
    }


    public void setNetworkRemindListener(NetworkRemindListener listener) {
        this.listener = listener;
    }

    public interface NetworkRemindListener {
        void onClose();

        void onRetry();
    }
}
