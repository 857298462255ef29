package com.tormetra.deepvideoAIgenerator.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.baselib.utils.ImagePreviewUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * Small tool popup anchored to a history row, holding a delete entry. Delete closes this popup
 * and asks for confirmation with promptText; the confirmation goes to listener.
 */
public class PopHistoryTools extends BasePopupWindow implements View.OnClickListener {

    public final PopDeleteRemind.OnConfirmListener listener;
    /**
     * The question shown by the delete confirmation; callers set a picture or record wording.
     */
    public String promptText = "是否删除当前记录";
    public TextView deleteView;

    public PopHistoryTools(Context context, PopDeleteRemind.OnConfirmListener listener) {
        super(context);
        setContentView(onCreateContentView());
        this.listener = listener;
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The popup is a single text entry, so it is built in code.
     */
    public final View onCreateContentView() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText("删除");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int horizontal = (int) (16 * density);
        int vertical = (int) (10 * density);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        // a finger's size each way (its padding round one line left it 36 dp high)
        textView.setMinWidth((int) (48 * density));
        textView.setMinHeight((int) (48 * density));
        textView.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF2D2D2D);
        background.setCornerRadius(8 * density);
        textView.setBackground(background);
        return textView;
    }

    @Override
    public final void onViewCreated(View contentView) {
        deleteView = (TextView) contentView;
        deleteView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        dismiss();
        ImagePreviewUtils.showDeleteRemind(promptText, listener);
    }
}
