/*
 * Asks the user to grant use of a specific feature, and marks the keyword "特定功能" in the message so
 * that tapping it toggles an explanation panel. Confirm notifies PermissionListener, then records
 * the grant on the user bean and saves it; cancel only dismisses. Outside taps neither dismiss the
 * popup nor pass through. Taps on the surrounding containers or on the panel itself collapse the
 * panel.
 */
package com.tormetra.baselib.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.R;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.NoUnderlineSpan;

import razerdp.basepopup.BasePopupWindow;

/**
 * 功能描述：功能使用权限弹框
 */
public class PopFuncUsePerm extends BasePopupWindow implements View.OnClickListener {

    public ConstraintLayout rootContainer;
    public ConstraintLayout dataContainer;
    public TextView messageView;
    public ConstraintLayout specialInfoLayout;
    public TextView cancelButton;
    public TextView confirmButton;

    public PermissionListener listener;

    public PopFuncUsePerm(Activity context) {
        super(context);
        setContentView(onCreateContentView());
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_func_use_perm);
    }

    @Override
    public final void onViewCreated(View view) {
        rootContainer = view.findViewById(R.id.container_root);
        dataContainer = view.findViewById(R.id.container_data);
        messageView = view.findViewById(R.id.tv_dialog_msg);
        specialInfoLayout = view.findViewById(R.id.tv_special_info);
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_correct);

        rootContainer.setOnClickListener(this);
        dataContainer.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        specialInfoLayout.setOnClickListener(this);
        // Runs after every view is found, since it reads the layout's message text and toggles the
        // panel.
        setBottomSpannable();
    }

    /**
     * Rebuilds the message as one SpannableString with bold, clickable and color spans on the same
     * keyword range. Example: if the keyword starts at index 4, each span covers 4 to 8, and
     * SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at index 4 join the span.
     */
    private void setBottomSpannable() {
        String content = messageView.getText().toString();
        SpannableString spanString = new SpannableString("");
        Context c = getContext();
        TextView view = messageView;
        SpannableString boldSpannable = new SpannableString(content);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        String keyword = "特定功能";
        int startIndex = content.indexOf(keyword);
        if (startIndex != -1) {
            boldSpannable.setSpan(boldSpan, startIndex, startIndex + keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // 点击“特定功能”切换说明区域的显示
        NoUnderlineSpan clickSpan = new NoUnderlineSpan() {
            @Override
            public final void onClick(View widget) {
                if (specialInfoLayout.getVisibility() == View.VISIBLE) {
                    specialInfoLayout.setVisibility(View.GONE);
                } else {
                    specialInfoLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void updateDrawState(TextPaint ds) {
                // Underline is switched off after the parent's draw state is applied, so the
                // keyword reads as colored bold text rather than as an underlined link.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // A transparent highlight hides the press flash, and LinkMovementMethod is what routes
        // taps on the text to the clickable span.
        view.setHighlightColor(c.getColor(R.color.color_trans_0));
        view.setMovementMethod(LinkMovementMethod.getInstance());
        int startSpecial = content.indexOf(keyword);
        // Unlike the bold and color spans, this span is set without a -1 check, so the layout
        // message must contain the keyword.
        boldSpannable.setSpan(clickSpan, startSpecial, startSpecial + keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int specialColor = getContext().getColor(R.color.color_5B88FE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(specialColor);
        int indexOf = content.indexOf(keyword);
        if (indexOf != -1) {
            boldSpannable.setSpan(colorSpan, indexOf, indexOf + keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (view == null) {
            throw new NullPointerException("请调用 targetView 设置需要渲染的目标 TextView");
        } else {
            view.setText(boldSpannable);
        }
    }

    @Override
    public final void onClick(View view) {
        // With no listener the confirm tap does nothing and the popup stays open. Otherwise the
        // popup closes, the listener runs, and only then is the grant flag saved to the user bean.
        if (view == confirmButton) {
            if (listener == null) return;
            dismiss();
            listener.onConfirm3();
            UserManage.getUserBean().hadFuncUsePerm = true;
            UserManage.saveUserBean();
        } else if (view == cancelButton) {
            dismiss();
        } else if (view == specialInfoLayout || view == dataContainer || view == rootContainer) {
            specialInfoLayout.setVisibility(View.GONE);
        }
    }

    public interface PermissionListener {
        void onConfirm3();
    }
}
