/*
 * Runs one guide screen with a typed prompt, three option checkboxes and two clickable texts.
 * After initView, a main-thread handler waits 1500 ms and starts the printer text. When printing
 * completes, comparisonView fades in, and once that fade ends lowerBar fades in as well. Checkbox
 * labels are kept in selectedText, one per line, added on check and removed on uncheck. Both texts
 * forward to the purchase callback held by UserManage, and destroying the fragment clears the
 * handler so the delayed print start cannot fire afterwards.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import adapter.BaseFragment;
import databinding.LayoutGuideFragmentComparisonBinding;
import listeners.AnimationEndCallback;
import listeners.PurchaseCallback;
import views.ViewLookup;

public class PromptFragment extends BaseFragment<BasePresenter> implements CompoundButton.OnCheckedChangeListener {
    public static final int INITIAL_STATE = 0;
    public LayoutGuideFragmentComparisonBinding binding;
    public Handler handler;
    /**
     * Newline-terminated labels of the checked options, in the order they were checked; it is
     * created in initView, so onCheckedChanged relies on initView having run.
     */
    public StringBuilder selectedText;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onFragmentDestroy() {
        // Null if initView never ran; removing everything with a null token also drops the pending
        // 1500 ms print start.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558719, container, false);
        // id always holds the resource about to be looked up, so when a lookup returns null the
        // exception below names exactly that view.
        int id = 2131361827;
        QuateTorPrinterEditText printerText = (QuateTorPrinterEditText) ViewLookup.findChildViewById(2131361827, view);
        if (printerText != null) {
            id = 2131362211;
            CheckBox firstBox = (CheckBox) ViewLookup.findChildViewById(2131362211, view);
            if (firstBox != null) {
                id = 2131362224;
                CheckBox secondBox = (CheckBox) ViewLookup.findChildViewById(2131362224, view);
                if (secondBox != null) {
                    id = 2131362225;
                    CheckBox thirdBox = (CheckBox) ViewLookup.findChildViewById(2131362225, view);
                    if (thirdBox != null) {
                        id = 2131362322;
                        ConstraintLayout comparisonLayout = (ConstraintLayout) ViewLookup.findChildViewById(2131362322, view);
                        if (comparisonLayout != null) {
                            id = 2131363193;
                            LinearLayout linearLayout = (LinearLayout) ViewLookup.findChildViewById(2131363193, view);
                            if (linearLayout != null) {
                                id = 2131363304;
                                LottieAnimationView lottieView = (LottieAnimationView) ViewLookup.findChildViewById(2131363304, view);
                                if (lottieView != null) {
                                    id = 2131364225;
                                    TextView firstText = (TextView) ViewLookup.findChildViewById(2131364225, view);
                                    if (firstText != null) {
                                        id = 2131364506;
                                        TextView secondText = (TextView) ViewLookup.findChildViewById(2131364506, view);
                                        if (secondText != null) {
                                            // Reached only when all nine children are found; the
                                            // binding is stored before its root is returned, so
                                            // later callbacks can reach the views.
                                            return (this.binding = new LayoutGuideFragmentComparisonBinding((ConstraintLayout) view,
                                                    printerText, firstBox, secondBox, thirdBox, comparisonLayout, linearLayout,
                                                    lottieView, firstText, secondText)).getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any missing child falls through to here, and the message uses the resource name rather
        // than the raw id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        FunnelEventReporter.getInstance();
        if (UserManage.isAttributed()) {
            int attributionAdType = UserManage.getUserBean().attributionAdType;
        }
        // Handler on the main looper, so the delayed print start runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        ((QuateTorPrinterEditText) this.binding.topBarView).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
            @Override
            public final void onPrintStart() {
            }

            @Override
            public final void onPrintComplete() {
                // The comparison only appears once the prompt has finished printing.
                PromptFragment.this.showComparison();
            }
        });
        // Delays the first print by 1500 ms; onFragmentDestroy removes this runnable if the
        // fragment goes first.
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                PromptFragment.this.startPrinting();
            }
        }, 1500L);
        ((CheckBox) this.binding.optionOne).setOnCheckedChangeListener(this);
        ((CheckBox) this.binding.optionThree).setOnCheckedChangeListener(this);
        ((CheckBox) this.binding.optionTwo).setOnCheckedChangeListener(this);
        this.selectedText = new StringBuilder();
        this.binding.titleText.setOnClickListener(this);
        this.binding.subtitleText.setOnClickListener(this);
    }

    void showComparison() {
        // Two separate animations with the same settings: one runs on comparisonView now, and the
        // other is handed on to lowerBar when the first ends.
        final AlphaAnimation scaleAnimation = new AlphaAnimation(0.0f, 1.0f);
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        scaleAnimation.setDuration(1500L);
        alphaAnimation.setDuration(1500L);
        // fillAfter keeps the final alpha of 1 after the animation ends instead of snapping back.
        scaleAnimation.setFillAfter(true);
        alphaAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new AnimationEndCallback() {
            @Override
            public final void onAnimationEnd(Animation animation) {
                PromptFragment.this.onComparisonShown(alphaAnimation, animation);
            }
        });
        ((ConstraintLayout) this.binding.comparisonView).setVisibility(View.VISIBLE);
        ((ConstraintLayout) this.binding.comparisonView).startAnimation(scaleAnimation);
    }

    void onComparisonShown(final AlphaAnimation alphaAnimation, Animation animation) {
        // View animation callbacks already arrive on the UI thread, so runOnUiThread runs
        // showLowerBar at once rather than queueing it.
        this.fragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                PromptFragment.this.showLowerBar(alphaAnimation);
            }
        });
    }

    void showLowerBar(AlphaAnimation alphaAnimation) {
        // The animation is started before the view becomes visible; with fillAfter the bar stays
        // fully opaque at the end.
        this.binding.lowerBar.startAnimation(alphaAnimation);
        this.binding.lowerBar.setVisibility(View.VISIBLE);
    }

    /**
     * Starts printing and shows topBarView; the completion callback set in initView then leads on
     * to showComparison.
     */
    void startPrinting() {
        ((QuateTorPrinterEditText) this.binding.topBarView).startPrint();
        ((QuateTorPrinterEditText) this.binding.topBarView).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The label text is what gets stored, so selectedText holds labels, not checkbox ids.
        String string = compoundButton.getText().toString();
        if (z) {
            // Checking appends the label and a newline; checking boxes labelled A then B leaves A,
            // newline, B, newline.
            this.selectedText.append(string).append("\n");
            return;
        }
        // Unchecking removes the first whole line matching the label, newline included, from the buffer.
        StringBuilder sb = this.selectedText;
        String entry = string + "\n";
        int indexOf = sb.indexOf(entry);
        // A match counts only at the buffer start or right after a newline, so a label that merely
        // ends another line is skipped; removing B from XB newline B newline skips index 1 and
        // stops at index 3.
        while (indexOf > 0 && sb.charAt(indexOf - 1) != '\n') {
            indexOf = sb.indexOf(entry, indexOf + 1);
        }
        // Deletes exactly the label and its newline, leaving the other lines in their order.
        sb.delete(indexOf, entry.length() + indexOf);
    }

    @Override
    public final void onClick(View view) {
        // Both texts do the same thing, and clicks from any other view are ignored.
        if (view == this.binding.titleText) {
            PurchaseCallback callback = UserManage.userStore;
            // The purchase callback is a static field on UserManage and may be unset, in which
            // case the click does nothing.
            if (callback != null) {
                callback.onPurchaseClick();
            }
        } else if (view == this.binding.subtitleText) {
            PurchaseCallback callback = UserManage.userStore;
            if (callback != null) {
                callback.onPurchaseClick();
            }
        }
    }
}
