/*
 * Shows a prompt text in a popup with a close button and a copy button that puts the text on the
 * clipboard. The show and dismiss animations come from AnimatorBuilder, set up with
 * PopAnimType.showAnim and PopAnimType.dismissAnim.
 */
package com.tormetra.baselib.pop;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormetra.baselib.R;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;

import animtype.PopAnimType;

public class PopDetailPrompt extends BasePopupWindow implements View.OnClickListener {

    public TextView contentText;
    public ImageView copyButton;
    public ImageView closeButton;

    public PopDetailPrompt(Context context) {
        super(context);
        setContentView(onCreateContentView());

        // A transparent mask color behind the popup.
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_detail_prompt);
    }

    @Override
    public final void onViewCreated(View view) {
        closeButton = view.findViewById(R.id.img_pop_close);
        TextView titleView = view.findViewById(R.id.tv_pop_title);
        copyButton = view.findViewById(R.id.img_prompt_copy);
        contentText = view.findViewById(R.id.tv_prompt_content);

        closeButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == copyButton) {
            // Copies whatever contentText shows at tap time, under the clip label "prompt"; the
            // popup stays open after copying, and only the close button dismisses it.
            String content = contentText.getText().toString();
            ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText("prompt", content));
            Toast.makeText(getContext(), "提示词复制成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(PopAnimType.showAnim);
        return builder.buildShow();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        // Follows the same path as the show animation, with the dismiss type and buildDismiss.
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(PopAnimType.dismissAnim);
        return builder.buildDismiss();
    }
}
