/*
 * Shows a reminder popup with close, cancel and make buttons, built from a fixed layout. Close and
 * cancel only dismiss it. Make dismisses it and then, when a listener was given, replays a click
 * on that fragment's own make button. The button fields are filled and wired in onViewCreated, so
 * they stay null until the content view is set in the constructor.
 */
package com.tormetra.libaigoodsvcr.pop;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.libaigoodsvcr.R;
import com.tormetra.libaigoodsvcr.ui.AiPelreNorMakeFragment;

import razerdp.basepopup.BasePopupWindow;

public class PopPelreNorAiDescRemind extends BasePopupWindow implements View.OnClickListener {
    public ImageView closeImage;
    public TextView makeButton;
    public TextView cancelButton;
    public DescRemindListener listener;

    public interface DescRemindListener {

    }

    public PopPelreNorAiDescRemind(FragmentActivity context, DescRemindListener listener) {
        super(context);
        // The layout is set before the listener is stored. A click can only arrive once the views
        // are shown, and by then the listener is in place.
        setContentView(onCreateContentView());

        this.listener = listener;
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.layout_pop_goods_vcr_ai_des_remind);
    }

    @Override
    public void onViewCreated(View contentView) {
        closeImage = contentView.findViewById(R.id.img_close);
        makeButton = contentView.findViewById(R.id.tv_make_btn);
        cancelButton = contentView.findViewById(R.id.tv_cancel_btn);

        closeImage.setOnClickListener(this);
        makeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch matches the clicked view by identity against the bound fields, so a click
        // from any other view does nothing.
        if (v == closeImage) {
            dismiss();
        } else if (v == makeButton) {
            dismiss();
            // A non-null listener must be an AiPelreNorMakeFragment, because the cast below fails
            // for any other type. Clicking make here replays a click on the fragment's own make
            // button after the popup is gone.
            if (listener != null) {
                ((AiPelreNorMakeFragment) listener).binding.btnMake.performClick();
            }
        } else if (v == cancelButton) {
            dismiss();
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public boolean onOutSideTouch(MotionEvent event, boolean intercepted, boolean isPressed) {
        return super.onOutSideTouch(event, intercepted, isPressed);
    }
}
