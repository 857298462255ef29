package com.tormetra.baselib.widgets.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Age wheel of the guide's gender page: a NumberPicker over the ages 1 to 100, each item shown as
 * "<age>岁" (for example "20岁").
 */
public class NumberWheelView extends NumberPicker {
    public static final int MIN_AGE = 1;
    public static final int MAX_AGE = 100;

    public NumberWheelView(Context context) {
        this(context, null);
    }

    public NumberWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] items = new String[MAX_AGE - MIN_AGE + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = (MIN_AGE + i) + "岁";
        }
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        setWrapSelectorWheel(false);
    }

    /**
     * Turns the wheel back to its first item.
     */
    public void reset() {
        setValue(getMinValue());
    }

    /**
     * Selects the item whose text equals value; a value not on the wheel leaves the selection as
     * it is.
     */
    public void setDefaultValue(String value) {
        String[] items = getDisplayedValues();
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(value)) {
                setValue(getMinValue() + i);
                return;
            }
        }
    }
}
