package com.tormetra.baselib.utils;

import android.text.InputFilter;

import java.util.ArrayList;

/**
 * The input filters collected for an EditText, applied together once collected.
 */
public final class InputFilterHelper {
    public final ArrayList<InputFilter> filters = new ArrayList<>();
}
