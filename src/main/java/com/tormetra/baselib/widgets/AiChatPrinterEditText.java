/*
 * Reads the text size, print interval and total print time from XML attributes into public fields,
 * then starts the field empty. setWidgetEditable turns enabling and both kinds of focus on or off
 * together.
 */
package com.tormetra.baselib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.tormetra.baselib.R;

/**
 * 打字机效果控件
 */
public class AiChatPrinterEditText extends AppCompatEditText {

    /**
     * Pixel size read from android:textSize. It stays 0 when the attribute is absent, because the
     * field's own value is the fallback.
     */
    public int textSize;
    /**
     * 打印的时间间隔，可通过属性设置，默认值为 50
     */
    public int printTimeInterval = 50;
    /**
     * Read from the printTotalTime attribute, which defaults to 0.
     */
    public int printTotalTime = 0;

    public AiChatPrinterEditText(@NonNull Context context) {
        this(context, null);
    }

    public AiChatPrinterEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiChatPrinterEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        PhotoViewListener.getWeakContext(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuateTorPrinterEditText);
        typedArray.getString(R.styleable.QuateTorPrinterEditText_android_text);
        typedArray.getInteger(R.styleable.QuateTorPrinterEditText_android_textStyle, 0);
        textSize = typedArray.getDimensionPixelSize(R.styleable.QuateTorPrinterEditText_android_textSize, textSize);
        // Each getter falls back to the field's current value, so an attribute left out of the XML
        // keeps the default declared on the field.
        printTimeInterval = typedArray.getInt(R.styleable.QuateTorPrinterEditText_printTimeInterval, printTimeInterval);
        printTotalTime = typedArray.getInt(R.styleable.QuateTorPrinterEditText_printTotalTime, printTotalTime);
        // Recycled after the last read, because a TypedArray must not be accessed after recycling.
        typedArray.recycle();
        new Handler(Looper.getMainLooper());
        // Clears any text that the superclass constructor applied from android:text, so the widget
        // always starts empty.
        setText("");
    }

    /**
     * All three flags change together. Passing false means the field can't be tapped, typed into
     * or focused by touch or keys.
     */
    public void setWidgetEditable(boolean editable) {
        setEnabled(editable);
        setFocusable(editable);
        setFocusableInTouchMode(editable);
    }

    public void setOnPrintCallback(PrintCallback printCallback) {
    }

    public void setTextNeedPrint(String text) {
    }

    /**
     * 打印状态回调
     */
    public interface PrintCallback {
    }
}
