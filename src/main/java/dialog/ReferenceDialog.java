/*
 * Builds, in code, a scrolling list of tappable prompt rows under a title and shows it as a
 * near-full-width dialog. Each constructor stores the prompts and one receiver, then builds the
 * view at once, so the rows are fixed at construction. A tap goes through choose, which notifies
 * whichever receiver is set and then dismisses.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the reference prompts the server suggested for an image-to-video task. Tapping one hands
 * its text to the page (which fills its input and starts the generation) and closes the dialog.
 */
public class ReferenceDialog extends Dialog {

    /** Receiver used by the single- and three-image pages. */
    public interface Callback {
        void onPromptChanged(String text);
    }

    /** Receiver used by the two-image page. */
    public interface DialogListener {
        void onPromptFilled(String prompt);
    }

    public final List<String> prompts;
    /**
     * Each constructor sets only one of callback and listener. Both are public, so a page could
     * also set the other, and choose would then call both.
     */
    public Callback callback;
    public DialogListener listener;

    public ReferenceDialog(Context context, List<String> prompts, Callback callback) {
        super(context);
        this.prompts = prompts;
        this.callback = callback;
        buildContent(context);
    }

    public ReferenceDialog(Context context, List<String> prompts, DialogListener listener) {
        super(context);
        this.prompts = prompts;
        this.listener = listener;
        buildContent(context);
    }

    /**
     * Has to run before the dialog is shown, because requestWindowFeature must precede
     * setContentView.
     */
    private void buildContent(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels. It is the list padding, the title's bottom gap and the window's side
        // margin, and half of it goes above and below each row.
        int pad = dp(context, 16);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(pad, pad, pad, pad);
        list.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("选择参考提示词");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, 0, pad);
        list.addView(title);

        // An empty prompts list gives a dialog with only the title.
        for (final String prompt : prompts) {
            TextView item = new TextView(context);
            item.setText(prompt);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setTextColor(Color.DKGRAY);
            item.setPadding(0, pad / 2, 0, pad / 2);
            item.setOnClickListener(v -> choose(prompt));
            list.addView(item);
        }

        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        setContentView(scroll);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is the screen width less two pads, leaving 16 dp on each side. For
            // example, on a 1080 px screen at density 3, pad is 48 and the window is 984 px wide.
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels - pad * 2,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Hands the chosen prompt to whichever receiver the page registered, then closes. */
    public final void choose(String prompt) {
        if (callback != null) {
            callback.onPromptChanged(prompt);
        }
        if (listener != null) {
            listener.onPromptFilled(prompt);
        }
        dismiss();
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
