/*
 * Bolds a promo-video tab's title when it is selected by wrapping the text in a bold span, and
 * makes it plain again on unselect. Reselecting does nothing.
 */
package tabs;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.deepvideoAIgenerator.ui.xuanchuanpian.fragments.AIXCPActivity;

/**
 * Title style of the promo-video screen's text tabs: the selected tab's title is bold, the others
 * plain.
 */
public final class TabSelectListener extends TabSelectionAdapter {
    public final AIXCPActivity activity;

    public TabSelectListener(AIXCPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        CharSequence title = tab.getText();
        // A tab without text is left unchanged.
        if (title == null) {
            return;
        }
        SpannableString bold = new SpannableString(title.toString());
        // The span covers the whole title, from 0 to its length.
        bold.setSpan(new StyleSpan(Typeface.BOLD), 0, bold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tab.setText(bold);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        CharSequence title = tab.getText();
        if (title != null) {
            // toString keeps only the characters, so the bold span is dropped.
            tab.setText(title.toString());
        }
    }
}
