/*
 * Holds a list of input filters and, for an EditText, passes an array sized to that list together
 * with the view to a FilterHost.FilterApplyTask.
 */
package com.tormetra.baselib.utils;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public final class InputFilterApplier {

    public final ArrayList inputFilters = new ArrayList();

    public final void applyInputFilters(EditText editText) {
        InputFilter[] inputFilterArr = new InputFilter[this.inputFilters.size()];

        // Each call builds a new cached thread pool, so the task runs off the calling thread.
        Executors.newCachedThreadPool().execute(
                new FilterHost.FilterApplyTask(
                        this,
                        inputFilterArr,
                        editText,
                        7
                )
        );
    }

}
