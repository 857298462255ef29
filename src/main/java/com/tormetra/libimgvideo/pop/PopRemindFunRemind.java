/*
 * Shows a reminder popup for one AI function and reports which of three buttons the user pressed,
 * passing back the position the caller stored. The caller sets position and calls bindFun to fill
 * the texts before showing it. The closeOnDismiss flag keeps the close callback from firing twice:
 * each button clears it before dismissing and sends its own callback, while showPopupWindow
 * re-arms it, so any other dismissal reports onClose from onDismiss.
 */
package com.tormetra.libimgvideo.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.libimgvideo.R;

import razerdp.basepopup.BasePopupWindow;

import app.ai.model.AiFunction;

public class PopRemindFunRemind extends BasePopupWindow implements View.OnClickListener {

    public final Context context;
    public AiFunction funInfo;
    public FunRemindListener listener;
    public ImageView closeBtn;
    public TextView danceBtn;
    public TextView continueBtn;
    public TextView hintText;

    /**
     * True while the popup is open and no button has been pressed; onDismiss reads it to decide
     * whether dismissal alone counts as a close.
     */
    public boolean closeOnDismiss = true;//dismiss时是否触发事件

    /**
     * Index set by the caller and passed back in every listener callback; nothing else in this
     * class reads it.
     */
    public int position;

    public PopRemindFunRemind(FragmentActivity context,FunRemindListener listener) {
        super(context);
        setContentView(onCreateContentView());
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        closeBtn = contentView.findViewById(R.id.img_close);
        danceBtn = contentView.findViewById(R.id.tv_dance_btn);
        continueBtn = contentView.findViewById(R.id.tv_continue_btn);
        hintText = contentView.findViewById(R.id.tv_hint);

        closeBtn.setOnClickListener(this);
        danceBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.layout_pop_remind_fun);
    }

    public void onClick(View v) {
        if (v == closeBtn) {
            closeOnDismiss = false;
            dismiss();
            if (listener != null) {
                listener.onClose(position);
            }
        } else if (v == danceBtn) {
            closeOnDismiss = false;
            dismiss();
            if (listener != null) {
                listener.onDance(position, funInfo);
            }
        } else if (v == continueBtn) {
            closeOnDismiss = false;
            dismiss();
            if (listener != null) {
                listener.onContinue(position);
            }
        }
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Set after the super call so each new showing re-arms the dismiss callback, even after an
        // earlier button press cleared it.
        closeOnDismiss = true;
        // Reports funnel step 1 on every showing, not once per instance.
        FunnelEventReporter.getInstance().reportFunnelStep(1,FunnelEventReporter.funnelId2100);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (closeOnDismiss) {
            if (listener != null) {
                listener.onClose(position);
            }
        }
    }

    /**
     * Must run after construction, since it uses context and the text views; a null funInfo throws
     * here. The function name is substituted into the string resource to form the dance button
     * label.
     */
    public void bindFun(AiFunction funInfo) {
        this.funInfo = funInfo;
        hintText.setText(funInfo.fun_hint);
        danceBtn.setText(String.format(context.getString(R.string.string_remind_fun_sure_btn),funInfo.fun_name));
    }

    public interface FunRemindListener {
        void onClose(int position);
        void onDance(int position, AiFunction info);
        void onContinue(int position);
    }

}
