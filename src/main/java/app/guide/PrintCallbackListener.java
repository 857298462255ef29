/*
 * Print callback for GuideStartFragment: when printing completes, it fades in the card grid over
 * 500 ms and the tab content over 2000 ms. It then makes the fragment the footer's click listener,
 * so footer taps reach onClick only after printing ends.
 */
package app.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

public final class PrintCallbackListener implements QuateTorPrinterEditText.PrintCallback {
    public final GuideStartFragment owner;

    public PrintCallbackListener(GuideStartFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrintStart() {
    }

    @Override
    public final void onPrintComplete() {
        final GuideStartFragment owner = this.owner;
        int i = GuideStartFragment.START_INDEX;

        RecyclerView recyclerView = (RecyclerView) owner.binding.tabContainer;
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500L);
        // Each view is made visible before its animation starts so the fade is drawn. The two
        // fades start together but end 1500 ms apart.
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.startAnimation(alphaAnimation);

        LinearLayout linearLayout = (LinearLayout) owner.binding.tabContent;
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation2.setDuration(2000L);
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.startAnimation(alphaAnimation2);

        ((TextView) owner.binding.footerView).setOnClickListener(owner);
    }
}
