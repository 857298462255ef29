/*
 * Runnable that applies a stored boolean to a target chosen by kind: a pending flag, a mute
 * switch, showing the soft keyboard, or the edit state of a dialog or an answer screen. kind fixes
 * both the runtime type target must have and what flag means.
 */
package app.tasks;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.libaippt.ui.AiPowerPointAnswerActivity;

public final class DeferredUiAction implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public DeferredUiAction(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            // flag becomes the pending value, and apply(false) is called at once only when flag is
            // true and state is 2.
            case 0: {
                AppDirUtils x = (AppDirUtils) target;
                x.pending = flag;
                if (flag && x.state == 2) {
                    x.apply(false);
                }
                return;
            }
            // Mute is stored in every state, but refresh runs only when state is 2.
            case 1: {
                app.dispatch.AudioSourceController c = ((app.dispatch.AudioSourceController.Holder) target).outer;
                boolean m = flag;
                c.muted = m;
                if (c.state == 2) {
                    c.refresh();
                }
                return;
            }
            // With flag set, the window insets controller shows the IME. When flag is false or no
            // controller is available, it falls back to InputMethodManager with SHOW_IMPLICIT (1).
            case 2: {
                View view = (View) target;
                if (flag) {
                    WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(view);
                    if (windowInsetsController != null) {
                        windowInsetsController.show(WindowInsetsCompat.Type.ime());
                        return;
                    }
                }
                ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
                return;
            }
            // Enabling moves the cursor to the end of the text, makes the input editable and sets
            // button state 3. Disabling hides the finish layout, shows the text view and sets
            // button state 2.
            case 3: {
                app.velvovio.VelvoVioDialog d = (app.velvovio.VelvoVioDialog) target;
                d.etInput.setEnabled(flag);
                if (!flag) {
                    d.llPrintFinishLayout.setVisibility(View.GONE);
                    d.tvVelvoVio.setVisibility(View.VISIBLE);
                    d.setButtonState(2);
                    return;
                }
                QuateTorPrinterEditText et = d.etInput;
                et.setSelection(et.getText().toString().length());
                d.etInput.setWidgetEditable(true);
                d.setButtonState(3);
                return;
            }
            // Any other kind targets the answer activity. Allowing edit moves the cursor to the
            // end, hides the spacer view and makes the field editable; otherwise it only shows the
            // spacer.
            default: {
                AiPowerPointAnswerActivity a = (AiPowerPointAnswerActivity) target;
                boolean allowEdit = flag;
                if (allowEdit) {
                    QuateTorPrinterEditText et2 = (QuateTorPrinterEditText) a.binding.convertProgressBar;
                    et2.setSelection(et2.getText().toString().length());
                    ((LinearLayout) a.binding.leftSpacerView).setVisibility(View.GONE);
                    ((QuateTorPrinterEditText) a.binding.convertProgressBar).setWidgetEditable(true);
                } else {
                    ((LinearLayout) a.binding.leftSpacerView).setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }
}
