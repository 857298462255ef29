package com.tormetra.baselib.utils;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * Background task of the input filter helpers.
 */
public final class FilterHost {

    private FilterHost() {
    }

    /**
     * Task 7: copies the applier's filters into the array, in list order, and sets them on the
     * edit text on its UI thread.
     */
    public static final class FilterApplyTask implements Runnable {
        public final InputFilterApplier applier;
        public final InputFilter[] filters;
        public final EditText editText;
        public final int type;

        public FilterApplyTask(InputFilterApplier applier, InputFilter[] filters, EditText editText, int type) {
            this.applier = applier;
            this.filters = filters;
            this.editText = editText;
            this.type = type;
        }

        @Override
        public final void run() {
            int count = Math.min(filters.length, applier.inputFilters.size());
            for (int i = 0; i < count; i++) {
                filters[i] = (InputFilter) applier.inputFilters.get(i);
            }
            editText.post(new Runnable() {
                @Override
                public void run() {
                    editText.setFilters(filters);
                }
            });
        }
    }
}
