package com.tormetra.libaippt.pop;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The PPT content popup: the tab chosen sets pptMode (1 theme, 2 long text, 3 outline), and with
 * it the title, the input hint and whether the theme view shows.
 */
public class PopPowerPointContent {

    public final Context context;
    /** 1 for theme, 2 for long text, 3 for outline. */
    public int pptMode = 1;
    /** Shown only in theme mode. */
    public View themeView;
    public TextView titleView;
    public EditText inputView;

    public PopPowerPointContent(Context context, View themeView, TextView titleView, EditText inputView) {
        this.context = context;
        this.themeView = themeView;
        this.titleView = titleView;
        this.inputView = inputView;
    }
}
