/*
 * Static screen with no data loading. createContentView inflates a RelativeLayout holding an icon,
 * a panel and six text views. initView wires click dispatchers onto the icon and the caption,
 * which carry all of the screen's behaviour.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;

import app.ui.binding.OverlayBinding3;
import click.ClickDispatcher;
import views.ViewFinder;

public class ArithmeticActivity extends BaseBindActivity<BasePresenter> {
    public static final int INITIAL_STATE;
    public OverlayBinding3 binding;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * Nothing to load; all content comes from the inflated layout.
     */
    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        // Each listener is built with a numeric code and this activity; the icon uses code 1 and
        // the caption code 2.
        this.binding.icon.setOnClickListener(new ClickDispatcher(1, this));
        ((TextView) this.binding.caption).setOnClickListener(new com.google.android.material.textfield.RowClickListener(2, this));
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final BasePresenter createPresenter() {
        // A plain BasePresenter is enough, as this class issues no requests.
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Required views are checked in order; i keeps the current id, so the exception below
        // names the first one missing.
        View inflate = getLayoutInflater().inflate(2131558507, null, false);
        int i = 2131362998;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362998, inflate);
        if (imageView != null) {
            i = 2131363688;
            RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(2131363688, inflate);
            if (relativeLayout != null) {
                i = 2131364096;
                TextView textView = (TextView) ViewFinder.findChildViewById(2131364096, inflate);
                if (textView != null) {
                    i = 2131364097;
                    TextView textView2 = (TextView) ViewFinder.findChildViewById(2131364097, inflate);
                    if (textView2 != null) {
                        i = 2131364098;
                        TextView textView3 = (TextView) ViewFinder.findChildViewById(2131364098, inflate);
                        if (textView3 != null) {
                            i = 2131364250;
                            TextView textView4 = (TextView) ViewFinder.findChildViewById(2131364250, inflate);
                            if (textView4 != null) {
                                i = 2131364467;
                                TextView textView5 = (TextView) ViewFinder.findChildViewById(2131364467, inflate);
                                if (textView5 != null) {
                                    i = 2131364468;
                                    TextView textView6 = (TextView) ViewFinder.findChildViewById(2131364468, inflate);
                                    if (textView6 != null) {
                                        // The inflated root is itself the RelativeLayout returned
                                        // as the content view and passed into the binding.
                                        RelativeLayout rootLayout = (RelativeLayout) inflate;
                                        this.binding = new OverlayBinding3(rootLayout, imageView, relativeLayout, textView, textView2, textView3, textView4, textView5, textView6);
                                        return rootLayout;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
