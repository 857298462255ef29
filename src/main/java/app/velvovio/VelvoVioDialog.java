/*
 * A full-screen dialog anchored at the bottom where the user types an idea, has the AI generate
 * text into the same field, and then confirms, regenerates or clears it. The generate button
 * builds a one-message prompt from the input, asks AiChatManager with this dialog set as the
 * answer view, and empties the field. Answers arrive in onAiAnswerResult and are handled on the
 * main thread by a UiTask, which starts printing and calls checkPrintState. That method then
 * re-runs once a second through the handler, sending a continue request for answers cut off by
 * length, until printing ends. The confirm button dismisses the dialog and hands the trimmed text
 * to the OnConfirmListener.
 */
package app.velvovio;

import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.ListHelper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.CountFormatter;

import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.baselib.widgets.LoadingPopView;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.libaiperson.R;
import com.tormetra.libaiperson.manager.AiChatManager;
import com.tormetra.libaiperson.manager.VideoTaskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

import adapter.BaseDialog;

import app.AppLifecycleManager;
import app.NoOpTextWatcher;
import app.ai.model.ChatRole;
import app.dallavo.make.UiTaskRunner;
import app.common.CommonUiTask;
import app.tasks.DeferredUiAction;

public final class VelvoVioDialog extends BaseDialog implements View.OnClickListener, Contact.DallaVoAnswerDataView {
    /**
     * May be null, in which case confirm only dismisses the dialog.
     */
    public OnConfirmListener callback;
    public final Context context;
    public QuateTorPrinterEditText etInput;
    public ImageView imgBack;
    public ImageView imgClearInput;
    public LoadingPopView loadingView;
    public LinearLayout llPrintFinishLayout;
    public TextView tvAgainInput;
    public TextView tvVelvoVio;
    public TextView tvNumberLong;
    public TextView tvSureInput;
    public ConstraintLayout containerData;
    /**
     * Created lazily by UiTask when the first answer is printed.
     */
    public PrintFinishListener printFinishListener;
    /**
     * The latest answer, read by checkPrintState, which assumes that an answer has already
     * arrived.
     */
    public AiBaiduChatStreamResult streamResult;
    /**
     * Replaced by the list that comes with each answer; continue requests append to this list.
     */
    public List<AiBaiduChatMessage> chatMessages = new ArrayList<>();

    /**
     * The trimmed prompt of the last generate click, reused by regenerate; it is empty when the
     * user asked with no input.
     */
    public String lastInput = "";

    // Re-checks the printing state while the answer is still being typed out
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // checkPrintState removes pending messages with this value before sending a new one,
            // so at most one delayed check is queued.
            if (message.what == 4101859) {
                VelvoVioDialog.this.checkPrintState();
            }
        }
    };

    /**
     * Receives the trimmed content of the input field when the user confirms.
     */
    public interface OnConfirmListener {
        void onConfirm(String str);
    }

    /**
     * A positive keyboard height sets the container to the screen height minus the keyboard, for
     * example 2400 − 900 = 1500 px; zero restores the fixed dp_551 height.
     */
    public static void setContainerHeight(VelvoVioDialog dialog, int keyboardHeight) {
        ViewGroup.LayoutParams layoutParams = dialog.containerData.getLayoutParams();
        layoutParams.height = keyboardHeight > 0 ? CommonUtils.getScreenHeight(dialog.getContext()) - keyboardHeight
                : dialog.getContext().getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_551);
        dialog.containerData.setLayoutParams(layoutParams);
    }

    /**
     * Mode 1 reads and trims the field, while any other mode reuses lastInput. Empty text formats
     * template 57 with an empty string and clears lastInput; otherwise template 58 receives the
     * text, and only mode 1 saves it to lastInput. Either way the list holds exactly one user
     * message.
     */
    public final ArrayList getInitChatList(int i) {
        String trim;
        String incantation;
        if (i == 1) {
            trim = this.etInput.getText().toString().trim();
        } else {
            trim = this.lastInput;
        }
        ArrayList arrayList = new ArrayList();
        if (TextUtils.isEmpty(trim)) {
            this.lastInput = "";
            String incantation2 = UserManage.getIncantation(57).getIncantation();
            incantation = String.format(incantation2, "");
            AiBaiduChatMessage aiBaiduChatMessage = new AiBaiduChatMessage();
            aiBaiduChatMessage.role = ChatRole.User.role;
            aiBaiduChatMessage.content = incantation;
            arrayList.add(aiBaiduChatMessage);
        } else {
            if (i == 1) {
                this.lastInput = trim;
            }
            String incantation3 = UserManage.getIncantation(58).getIncantation();
            String format = String.format(incantation3, trim);
            AiBaiduChatMessage aiBaiduChatMessage2 = new AiBaiduChatMessage();
            aiBaiduChatMessage2.role = ChatRole.User.role;
            aiBaiduChatMessage2.content = format;
            arrayList.add(aiBaiduChatMessage2);
            incantation = format;
        }
        Log.e("zzz", "getInitChatList: " + incantation);
        return arrayList;
    }

    /**
     * The field is in one of three states, checked in order: it needs a continuation, its printing
     * has finished, or it is still printing. Only a truncated answer whose finish_reason is
     * "length" triggers a follow-up request.
     */
    public final void checkPrintState() {
        if (this.etInput.needContinue) {
            if (this.streamResult.is_truncated) {
                if (this.streamResult.finish_reason.equals("length")) {
                    // The answer was cut off by length: ask the AI to continue
                    AiBaiduChatMessage aiBaiduChatMessage = (AiBaiduChatMessage) ListHelper.getFromEnd(this.chatMessages, 1);
                    String str = aiBaiduChatMessage.role;
                    String str2 = aiBaiduChatMessage.content;
                    // If the last message is already the continue request, the assistant
                    // message before it takes the whole answer so far. Otherwise an
                    // assistant/continue pair is appended, which grows the list by two.
                    if (str2.equals("继续")) {
                        ((AiBaiduChatMessage) ListHelper.getFromEnd(this.chatMessages, 2)).content = this.etInput.getText().toString();
                    } else {
                        AiBaiduChatMessage aiBaiduChatMessage2 = new AiBaiduChatMessage();
                        aiBaiduChatMessage2.role = ChatRole.Assistant.role;
                        aiBaiduChatMessage2.content = this.etInput.getText().toString();
                        AiBaiduChatMessage aiBaiduChatMessage3 = new AiBaiduChatMessage();
                        aiBaiduChatMessage3.role = ChatRole.User.role;
                        aiBaiduChatMessage3.content = "继续";
                        this.chatMessages.add(aiBaiduChatMessage2);
                        this.chatMessages.add(aiBaiduChatMessage3);
                    }
                    // The system prompt is chosen as regenerate chooses it: template 57 when
                    // lastInput is empty, and 58 otherwise.
                    AiChatManager.getInstance().askAi(UserManage.getIncantation(TextUtils.isEmpty(this.lastInput) ? 57 : 58).getSystemContent(), this.chatMessages);
                }
                // Clearing the flag here stops the next check from sending the continue request
                // again; when is_truncated is false the flag is left as it is.
                this.etInput.needContinue = false;
            }
        } else if (this.etInput.printFinished) {
            // Violating text forces need_clear_history, so the answer takes the clearing branch
            // below.
            if (UserManage.containsViolationText(this.etInput.getText().toString())) {
                AiBaiduChatStreamResult aiBaiduChatStreamResult = this.streamResult;
                if (!aiBaiduChatStreamResult.need_clear_history) {
                    aiBaiduChatStreamResult.need_clear_history = true;
                }
            }
            // With history to clear, a different UI action is posted in place of the finished one;
            // both paths end the print.
            if (this.streamResult.need_clear_history) {
                this.handler.post(new UiActionRunnable3(25, this));
                this.etInput.finishPrint();
                return;
            }
            // The flag passed to the deferred action is true once printing has finished and false
            // on the still-printing path.
            this.handler.post(new DeferredUiAction(3, this, true));
            this.etInput.finishPrint();
        } else {
            // While still printing, any pending check is dropped and a new one is scheduled 1000
            // ms later.
            this.handler.post(new DeferredUiAction(3, this, false));
            this.handler.removeMessages(4101859);
            this.handler.sendEmptyMessageDelayed(4101859, 1000L);
        }
    }

    /**
     * Template 57 is used for empty trimmed input and 58 otherwise. This reads the live field, so
     * onClick must call it before it clears the text.
     */
    public final String getSystemContent() {
        return TextUtils.isEmpty(this.etInput.getText().toString().trim()) ? UserManage.getIncantation(57).getSystemContent() : UserManage.getIncantation(58).getSystemContent();
    }

    /**
     * State 1 is idle, with a clickable generate button and the clear icon hidden. State 2 is
     * generating, with the button shown but not clickable. Any other value hides the button and
     * shows the finish row and the clear icon.
     */
    public final void setButtonState(int i) {
        if (i == 1) {
            this.llPrintFinishLayout.setVisibility(View.GONE);
            this.tvVelvoVio.setVisibility(View.VISIBLE);
            this.tvVelvoVio.setBackgroundResource(com.tormetra.baselib.R.drawable.gradient_5b88fe_to_735dff_round21);
            this.tvVelvoVio.setText("AI生成");
            this.tvVelvoVio.setClickable(true);
            this.imgClearInput.setVisibility(View.GONE);
        } else if (i == 2) {
            this.llPrintFinishLayout.setVisibility(View.GONE);
            this.tvVelvoVio.setVisibility(View.VISIBLE);
            this.tvVelvoVio.setBackgroundResource(com.tormetra.baselib.R.drawable.solid_round22_484848);
            this.tvVelvoVio.setText("AI生成中...");
            this.tvVelvoVio.setClickable(false);
        } else {
            this.llPrintFinishLayout.setVisibility(View.VISIBLE);
            this.tvVelvoVio.setVisibility(View.INVISIBLE);
            this.tvVelvoVio.setClickable(false);
            this.imgClearInput.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.pop_ai_person_ai_create_official;
    }

    @Override
    public final Context getViewContext() {
        return null;
    }

    @Override
    public final void show() {
        super.show();
        View rootView = getWindow().getDecorView().getRootView();
        // Resizes the content when the soft keyboard appears or disappears
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starting at -1 makes the first layout pass always apply a height, since no measured
            // gap is negative.
            public int lastKeyboardHeight = -1;

            @Override
            public final void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int height = rootView.getRootView().getHeight();
                // The keyboard height is taken as the part of the root view that lies below the
                // visible display frame.
                int i = height - rect.bottom;
                if (i != this.lastKeyboardHeight) {
                    // Only a gap over 15% of the root height counts as a keyboard. On a 2400 px
                    // root the limit is 360, so a 500 px gap resizes the container, while a 100 px
                    // gap restores the fixed height.
                    if (i > height * 0.15d) {
                        VelvoVioDialog.setContainerHeight(VelvoVioDialog.this, i);
                    } else {
                        VelvoVioDialog.setContainerHeight(VelvoVioDialog.this, 0);
                    }
                    this.lastKeyboardHeight = i;
                }
            }
        });
    }

    public VelvoVioDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 is MATCH_PARENT for both sides, and gravity 80 is Gravity.BOTTOM.
        attributes.width = -1;
        attributes.height = -1;
        window.setAttributes(attributes);
        window.setGravity(80);
        this.imgBack = (ImageView) findViewById(R.id.img_back);
        this.etInput = (QuateTorPrinterEditText) findViewById(R.id.et_input);
        this.tvNumberLong = (TextView) findViewById(R.id.tv_number_long);
        this.imgClearInput = (ImageView) findViewById(R.id.tv_clear_input);
        this.tvVelvoVio = (TextView) findViewById(R.id.tv_ai_polish);
        this.llPrintFinishLayout = (LinearLayout) findViewById(R.id.ll_print_finish_layout);
        this.tvAgainInput = (TextView) findViewById(R.id.tv_again_input);
        this.tvSureInput = (TextView) findViewById(R.id.tv_sure_input);
        findViewById(R.id.rl_content_layout);
        this.containerData = (ConstraintLayout) findViewById(R.id.container_data);
        this.imgBack.setOnClickListener(this);
        this.imgClearInput.setOnClickListener(this);
        this.tvVelvoVio.setOnClickListener(this);
        this.tvAgainInput.setOnClickListener(this);
        this.tvSureInput.setOnClickListener(this);
        setButtonState(1);
        this.etInput.addTextChangedListener(new NoOpTextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                // The counter uses UserManage.getTextLength on the trimmed text, not the raw
                // character count.
                int textLength = UserManage.getTextLength(editable.toString().trim());
                if (textLength > 0) {
                    VelvoVioDialog.this.imgClearInput.setVisibility(View.VISIBLE);
                } else {
                    VelvoVioDialog.this.imgClearInput.setVisibility(View.GONE);
                }
                Locale locale = Locale.CHINA;
                VideoTaskManager.TaskListener taskListener = VideoTaskManager.taskListener;
                String format = String.format(locale, "%s/500", CountFormatter.formatCount(textLength, ""));
                // Above 500, the formatted count inside the label is coloured with flag 17
                // (SPAN_INCLUSIVE_EXCLUSIVE).
                if (textLength > 500) {
                    SpannableString spannableString = new SpannableString("");
                    VelvoVioDialog.this.getContext();
                    TextView textView = VelvoVioDialog.this.tvNumberLong;
                    SpannableString spannableString2 = new SpannableString(format);
                    String formatCount = CountFormatter.formatCount(textLength, "");
                    int color = ContextCompat.getColor(VelvoVioDialog.this.getContext(), com.tormetra.baselib.R.color.color_A92929);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                    // indexOf finds the first occurrence of the count, and -1 leaves the label
                    // uncoloured.
                    int indexOf = format.indexOf(formatCount);
                    if (indexOf != -1) {
                        spannableString2.setSpan(foregroundColorSpan, indexOf, formatCount.length() + indexOf, 17);
                    }
                    if (textView != null) {
                        textView.setText(spannableString2);
                        return;
                    }
                    throw new NullPointerException("请调用 targetView 设置需要渲染的目标 TextView");
                }
                VelvoVioDialog.this.tvNumberLong.setText(format);
            }
        });
    }

    @Override
    public final void onClick(View view) {
        if (view == this.tvVelvoVio) {
            // When shouldShowPayPrompt is true, the host's login flow opens and no request is
            // sent.
            if (UserManage.shouldShowPayPrompt()) {
                ((IApplication) AppNavigator.getInstance().host).openLoginFirst(AppLifecycleManager.getCurrentActivity(), new Intent());
                return;
            }
            setButtonState(2);
            AiChatManager.getInstance().answerView = this;
            AiChatManager aiChatManager = AiChatManager.getInstance();
            // The prompt list and the system content are both built from the field before it is
            // emptied.
            ArrayList chatList = getInitChatList(1);
            aiChatManager.askAi(getSystemContent(), chatList);
            this.etInput.setText("");
            showLoading();
        } else if (view == this.imgBack) {
            dismiss();
            // Dismissing also cancels every call queued or running on the manager's client, when
            // that client exists.
            OkHttpClient okHttpClient = AiChatManager.getInstance().httpClient;
            if (okHttpClient != null) {
                okHttpClient.dispatcher().cancelAll();
            }
        } else if (view != this.imgClearInput) {
            // Regenerate goes through mode 2 and so uses lastInput, which still works after the
            // field has been emptied.
            if (view == this.tvAgainInput) {
                this.etInput.setText("");
                showLoading();
                setButtonState(2);
                AiChatManager.getInstance().answerView = this;
                AiChatManager aiChatManager = AiChatManager.getInstance();
                ArrayList chatList = getInitChatList(2);
                // The system prompt follows lastInput here rather than the live field, which was
                // just emptied.
                aiChatManager.askAi(UserManage.getIncantation(TextUtils.isEmpty(this.lastInput) ? 57 : 58).getSystemContent(), chatList);
            } else if (view == this.tvSureInput) {
                dismiss();
                OnConfirmListener onConfirmListener = this.callback;
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(this.etInput.getText().toString().trim());
                }
            }
        } else if (!this.etInput.printFinished) {
        } else {
            this.etInput.setText("");
            setButtonState(1);
        }
    }

    @Override
    public final void onAiAnswerResult(final int i, final AiBaiduChatStreamResult aiBaiduChatStreamResult, String str, String str2, final List<AiBaiduChatMessage> list) {
        // Posting to the main-looper handler runs the UI update on the main thread, whichever
        // thread delivers the answer.
        this.handler.post(new UiTask(this, i, aiBaiduChatStreamResult, list));
    }

    @Override
    public final void showLoading() {
        // This assumes a current activity exists, because it is used without a null check.
        final Activity currentActivity = AppLifecycleManager.getCurrentActivity();
        currentActivity.runOnUiThread(new CommonUiTask(this, 8, currentActivity));
    }

    @Override
    public final void hideLoading() {
        // Like showLoading, this runs on the current activity's UI thread and needs that activity
        // to exist.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new UiTaskRunner(2, this));
    }
}
