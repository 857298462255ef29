/*
 * Shows a checklist screen: inflateView builds a FormBinding2 from the layout, and initView and
 * onClick read that binding, so inflation must come first. When the printer-style text field
 * finishes printing, the footer fades in over 1.5 s, and at the end of that fade a second fade is
 * handed to a DispatchRunnable on the UI thread. A SwitchRunnable is posted 1.5 s after setup.
 * Check box changes keep selectedText as a newline-separated list of the checked labels. Taps on
 * the two labels report funnel events and notify UserManage.userStore, and the main-thread handler
 * is cleared when the fragment is destroyed.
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
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;
import adapter.BaseFragment;
import app.binding.FormBinding2;
import app.common.AnimationEndAdapter;
import listeners.UserStore;
import app.tasks.DispatchRunnable;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the listener for its own three check boxes, and its onClick handles taps on labelA and
 * labelB.
 */
public class ChecklistFragment extends BaseFragment<BasePresenter> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Set in inflateView and read by initView, onCheckedChanged's setup and onClick; it is null
     * until inflation has run.
     */
    public FormBinding2 binding;

    public static final int INITIAL_STATE = 0;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup parent) {

        // Inflated without attaching to parent; the root is returned so the caller can place it.
        View view = inflater.inflate(R.layout.fragment_checklist, parent, false);
        // Each required view is looked up in turn, and the first one missing throws a
        // NullPointerException naming its resource, so a layout without any of these ids fails
        // here rather than later in initView.
        int id = R.id.inputView;
        QuateTorPrinterEditText inputView = view.findViewById(id);
        if (inputView == null) {
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
            throw new NullPointerException(message);
        } else {
            id = R.id.checkA;
            CheckBox checkA = view.findViewById(id);
            if (checkA == null) {
                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                throw new NullPointerException(message);
            } else {
                id = R.id.checkB;
                CheckBox checkB = view.findViewById(id);
                if (checkB == null) {
                    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                    throw new NullPointerException(message);
                } else {
                    id = R.id.checkC;
                    CheckBox thirdCheck = view.findViewById(id);
                    if (thirdCheck == null) {
                        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                        throw new NullPointerException(message);
                    } else {
                        id = R.id.labelA;
                        ConstraintLayout labelA = view.findViewById(id);
                        if (labelA == null) {
                            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                            throw new NullPointerException(message);
                        } else {
                            id = R.id.footerView;
                            LinearLayout bodyLayout = view.findViewById(id);
                            if (bodyLayout == null) {
                                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                                throw new NullPointerException(message);
                            } else {
                                id = R.id.lottieAnimationView;
                                LottieAnimationView lottieView = view.findViewById(id);
                                if (lottieView == null) {
                                    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                                    throw new NullPointerException(message);
                                } else {
                                    id = R.id.titleText;
                                    TextView labelB = view.findViewById(id);
                                    if (labelB == null) {
                                        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                                        throw new NullPointerException(message);
                                    } else {
                                        id = R.id.subtitleText;
                                        TextView footerLayout = view.findViewById(id);
                                        if (footerLayout == null) {
                                            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                                            throw new NullPointerException(message);
                                        } else {
                                            // Assumes the layout root is a ConstraintLayout; any
                                            // other root type throws ClassCastException.
                                            ConstraintLayout rootView = (ConstraintLayout) view;
                                            // The constructor arguments are positional, so this
                                            // order decides which binding field holds which view.
                                            this.binding = new FormBinding2(rootView, inputView, checkA, checkB, thirdCheck, labelA, bodyLayout, lottieView, labelB, footerLayout);
                                            switch (1) {
                                                default:
                                                    return rootView;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Main-looper handler created in initView; onFragmentDestroy drops every pending callback on
     * it.
     */
    public Handler mainHandler;

    /**
     * Holds the text of each checked box followed by a newline, in the order the boxes were
     * checked; created in initView after the listeners are attached.
     */
    public StringBuilder selectedText;

    @Override
    public final void initView() {

        FunnelEventReporter.getInstance();

        if (UserManage.isAttributed()) {
            int attributionAdType = UserManage.getUserBean().attributionAdType;
        }

        // Bound to the main looper so the delayed SwitchRunnable runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());

        ((QuateTorPrinterEditText) binding.inputView).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
            @Override
            public void onPrintStart() {

            }

            // Runs once the text field has printed all its text: it makes footerLayout visible and
            // fades it from transparent to opaque over 1500 ms, and setFillAfter keeps it opaque
            // afterwards.
            @Override
            public void onPrintComplete() {
                // 创建一个AlphaAnimation实例，参数分别是开始透明度和结束透明度

                Animation alphaAnimation = new android.view.animation.AlphaAnimation(0.0f, 1.0f);

                // Has the same 0 to 1, 1500 ms settings but is not started here; it is passed to
                // DispatchRunnable with code 28 once the first fade ends.
                AlphaAnimation alphaAnimation2 = new android.view.animation.AlphaAnimation(0.0f, 1.0f);

                // 设置动画时长（单位：毫秒）//1.5动画
                alphaAnimation.setDuration(1500);

                alphaAnimation2.setDuration(1500);

                alphaAnimation.setFillAfter(true);
                alphaAnimation2.setFillAfter(true);

                // Attached before startAnimation, so the end event of this fade is always
                // delivered to the listener.
                alphaAnimation.setAnimationListener(new AnimationEndAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Inside this listener, `this` is the AnimationEndAdapter instance, so the
                        // fragment is named explicitly.
                        fragmentActivity.runOnUiThread(new DispatchRunnable(ChecklistFragment.this, 28, alphaAnimation2));

                    }
                });

                ((ConstraintLayout) binding.footerLayout).setVisibility(View.VISIBLE);
                ((ConstraintLayout) binding.footerLayout).startAnimation(alphaAnimation);

            }

        });

        // 使用Handler延迟执行

        mainHandler.postDelayed(new SwitchRunnable(12, this), 1500);

        // All three boxes share onCheckedChanged, which tells them apart only by their displayed
        // text.
        binding.checkA.setOnCheckedChangeListener(this);
        ((CheckBox) binding.thirdCheck).setOnCheckedChangeListener(this);
        binding.checkB.setOnCheckedChangeListener(this);

        selectedText = new StringBuilder();

        // Both labels route to onClick, which matches the tapped view by identity against the
        // binding.
        binding.labelA.setOnClickListener(this);
        binding.labelB.setOnClickListener(this);

    }


    /**
     * Nothing to load here; all setup happens in initView.
     */
    @Override
    public final void initData() {

    }

    /**
     * Checking a box appends its text plus a newline. Unchecking removes the whole entry that
     * matches the text, newline included. Example: check "A", then "B", giving "A\nB\n"; uncheck
     * "A", leaving "B\n".
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // The displayed text is the key stored in selectedText, so entries are matched by text,
        // not by which box fired.
        String text = compoundButton.getText().toString();
        if (b) { // If checkbox is checked
            selectedText.append(text).append("\n"); // Append text to builder
        } else { // If checkbox is unchecked
            String entry = text + "\n";
            // Prefixing both strings with a newline makes the match start on an entry boundary, so
            // "B" cannot match inside "AB". The index found in the prefixed string equals the
            // entry's start in the original. Example: with "A\nB\n", unchecking "B" searches
            // "\nA\nB\n" for "\nB\n" and finds index 2; delete(2, 4) then leaves "A\n".
            int index = ("\n" + selectedText).indexOf("\n" + entry);
            selectedText.delete(index, index + entry.length()); // Remove text from builder
        }
    }

    @Override
    public final void onFragmentDestroy() {
        // The null check covers a destroy that happens before initView created the handler. The
        // null token removes every pending message, so the posted SwitchRunnable cannot run after
        // destroy.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public final void onClick(View view) {
        // Kotlin-style null check: a null view throws at once instead of failing in a comparison
        // below.
        Intrinsics.checkNotNull(view, "v");
        if (view == binding.labelA) {

            // Collects the ids of funnel events not yet reported, starting from an empty list, and
            // sends them in one batch.
            FunnelEventReporter instance = FunnelEventReporter.getInstance();
            String eventIds = instance.buildUnreportedIds(new ArrayList<>());
            FunnelEventReporter.reportEventBatch(eventIds);


            // The store callback runs only when UserManage.userStore is set; without a store, a
            // tap on labelA only reports the batch.
            UserStore readUserBean = UserManage.userStore;
            if (readUserBean != null) {
                readUserBean.onClick();
            }
        }

        // A separate if rather than else; a view can match at most one label, so only one branch
        // runs per tap.
        if (view == binding.labelB) {
            UserStore readUserBean = UserManage.userStore;
            if (readUserBean != null) {
                readUserBean.onClick();
            }
        }

    }
}
