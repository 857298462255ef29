/*
 * Marks a TextView as selected when run, which a single-line marquee TextView needs before it
 * starts scrolling.
 */
package meltefen.adapter;

import android.widget.TextView;

public final class MarqueeRunnable implements Runnable {

    public final TextView textView;

    public MarqueeRunnable(TextView nameText) {
        this.textView = nameText;
    }

    @Override
    public void run() {
        textView.setSelected(true);
    }
}
