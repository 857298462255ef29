package com.tormetra.baselib.widgets;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of a goods card's original price: the content is shown struck through, so the
 * current price beside it reads as the discount.
 */
public class AiMusicSpanTextView extends AppCompatTextView {

    public AiMusicSpanTextView(Context context) {
        this(context, null);
    }

    public AiMusicSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiMusicSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows content with a strike-through line over its whole length. */
    public void setSpanContent(String content) {
        SpannableString span = new SpannableString(content);
        span.setSpan(new StrikethroughSpan(), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(span);
    }
}
