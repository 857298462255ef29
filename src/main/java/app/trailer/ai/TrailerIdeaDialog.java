/*
 * Bottom dialog where the user types an idea text of up to 300 counted characters and confirms it.
 * Confirming runs a chain of guards (fast click, empty, too long, pay prompt) and then a content
 * check. A text that differs from checkedText goes to AliOssWarnCheckUtils with a
 * TextCheckCallback, which stores the verdict in checkedText and hasViolation and finishes the
 * flow. The same text reuses that stored verdict without a new request. onPostStart binds the
 * views and listeners that onClick reads.
 */
package app.trailer.ai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.libaitrailer.R;

import java.util.Locale;

import adapter.BaseDialog;
import syrolin.ActionRunner;
import app.AppLifecycleManager;
import app.NoOpTextWatcher;
import app.mosaic.callbacks.ActionRunnable;

public final class TrailerIdeaDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Must be non-null before the dialog starts, because onPostStart puts it in the input and
     * moves the cursor to its end.
     */
    public String initialText;
    public OnTextConfirmListener confirmListener;
    public ImageView closeButton, clearButton;
    public EditText ideaInput;
    public TextView inputLimitText, confirmButton;
    public FrameLayout loadingFrame;
    /**
     * Text of the last completed check; together with hasViolation it lets a repeated confirm of
     * the same text skip the remote check.
     */
    public String checkedText;
    public boolean hasViolation;
    public TrailerIdeaDialog(Context context) {
        super(context);
    }

    @Override
    public final void onClick(View view) {
        // Clear only empties the field; the text watcher then hides the clear button and resets
        // the counter to 0/300.
        if (view == this.closeButton) dismiss();
        else if (view == this.clearButton) this.ideaInput.setText("");
        else if (view == this.confirmButton) {
            if (CommonUtils.isFastClick()) return;
            // The length comes from UserManage.getTextLength rather than String.length. The
            // counter uses the same measure, so the 300 limit matches what the user sees.
            int textLength = UserManage.getTextLength(this.ideaInput.getText().toString());
            if (textLength == 0) {
                Toast.makeText(this.getContext(), "请输入您想要生成的脚本", Toast.LENGTH_SHORT).show();
                return;
            }
            if (textLength > 300) {
                Toast.makeText(this.getContext(), "您输入的内容字数超出最大限制，请修改", Toast.LENGTH_SHORT).show();
                return;
            }
            // When a pay prompt is due, the user is sent to login first and nothing is submitted;
            // with no host, the click does nothing.
            if (UserManage.shouldShowPayPrompt()) {
                AppNavigator navigator = AppNavigator.getInstance();
                if (navigator.host != null) {
                    Activity activity = AppLifecycleManager.getCurrentActivity();
                    ((IApplication) navigator.host).openLoginFirst(activity, new Intent());
                }
                return;
            }
            this.loadingFrame.post(new ActionRunner(6, this));
            String text = this.ideaInput.getText().toString();
            // A null checkedText never equals the text, so the first confirm always goes through
            // the remote check.
            if (!text.equals(this.checkedText)) {
                AliOssWarnCheckUtils.checkInspirationText(text, new TextCheckCallback(this));
                return;
            }
            // On the cached path this posts the same task 7 that the check callback posts, then
            // applies the stored verdict.
            this.loadingFrame.post(new ActionRunnable(7, this));
            if (this.hasViolation) {
                Toast.makeText(this.getContext(), "您输入的内容违规，请修改后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            if (this.confirmListener != null) {
                String text2 = this.ideaInput.getText().toString();
                this.confirmListener.onTextConfirmed(text2);
                            this.dismiss();
                return;
            }
            this.dismiss();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_trailer_ai_born;
    }
    @Override
    public final void onPostStart() {
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, giving full width and content height.
        attributes.height = -2;
        attributes.width = -1;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        this.closeButton = (ImageView) this.findViewById(R.id.img_dialog_close);
        this.ideaInput = (EditText) this.findViewById(R.id.et_idea_input);
        this.clearButton = (ImageView) this.findViewById(R.id.img_clear_input);
        this.inputLimitText = (TextView) this.findViewById(R.id.tv_input_limit);
        this.confirmButton = (TextView) this.findViewById(R.id.tv_correct);
        this.loadingFrame = (FrameLayout) this.findViewById(R.id.frame_loading);
        this.closeButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.ideaInput.addTextChangedListener(new NoOpTextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                int textLength = UserManage.getTextLength(editable.toString());
                if (textLength == 0) {
                    TrailerIdeaDialog.this.clearButton.setVisibility(View.GONE);
                }
                else {
                    TrailerIdeaDialog.this.clearButton.setVisibility(View.VISIBLE);
                }
                // For example, 120 counted characters shows as 120/300.
                TrailerIdeaDialog.this.inputLimitText.setText(String.format(Locale.CHINA, "%s/%s", textLength, 300));
            }
        });
        this.ideaInput.setText(this.initialText);
        this.ideaInput.setSelection(this.initialText.length());
    }

    public interface OnTextConfirmListener {
        void onTextConfirmed(String s);
    }
}
