/*
 * Debug menu that sends the user to the other test screens. initView copies binding children into
 * named fields, attaches this activity as their click listener, and restricts the count field
 * through an InputFilterApplier. The two start buttons read a count and pass it to
 * FuncTestActivity as an int extra. The toggle button flips animVideoTestOnOrOff on the shared
 * user bean and saves it, and onResume redraws the toggle label from that flag. Other buttons open
 * screens with ActivityAndReportHelpers, always starting from AppLifecycleManager's current
 * activity.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.ActivityAndReportHelpers;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.DigitInputFilter;
import com.tormetra.baselib.utils.InputFilterApplier;

import app.ui.binding.PointsEditBinding;

import app.AppLifecycleManager;
import views.ViewFinder;

/**
 * 调试入口
 */
public class FuncTestGuideActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Assigned only in createContentView, so initView and the extraView branch of onClick need
     * that method to have run first.
     */
    public PointsEditBinding binding;

    public ImageView backButton;
    public TextView startButton, launchButton, mivoViaButton, animVideoButton, toggleButton,
                        aiDeepSeekButton;
    public EditText countInput;

    /**
     * This static entry point needs no Context of its own, because it launches from whatever
     * activity AppLifecycleManager reports as current.
     */
    public static void start() {
        ActivityAndReportHelpers.startActivity(AppLifecycleManager.getCurrentActivity(), FuncTestGuideActivity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {//返回
            finish();

        } else if (v == startButton || v == launchButton) {//启动调试
            // Count rules: with empty input, the count is the number of entries in
            // dallaVoExampleVideoPathMap, or 1 when that map is empty. Otherwise the typed value
            // is parsed. Example: blank input with 3 map entries sends 3.
            String value = countInput.getText().toString();
            int size = UserManage.getUserBean().dallaVoExampleVideoPathMap.size();
            // This stays 1 when the input is empty and the map has no entries.
            int count = 1;
            if (TextUtils.isEmpty(value)) {//如果输入框为空
                if (size > 0) {
                    count = size;
                    // The hint is rebuilt with the default count appended, so the field shows what
                    // an empty input will send.
                    countInput.setHint("\u8f93\u5165\u9700\u8981\u7684\u65b0\u5e74\u5f62\u8c61\u6a21\u7248\u4e2a\u6570(\u9ed8\u8ba4" + count + "\u4e2a)");
                }
            }
            else {
                // parseInt throws NumberFormatException for text that is not a valid int, such as
                // a number beyond Integer.MAX_VALUE.
                count = Integer.parseInt(value);
            }

            Activity activity  = AppLifecycleManager.getCurrentActivity();
            Intent intent = new Intent(activity, FuncTestActivity.class);
            // FuncTestActivity reads the count under this key.
            intent.putExtra("KEY_BUNDLE_DATA", count);
            activity.startActivity(intent);

        }
        else if (v == aiDeepSeekButton) {//deepSeek测试
            ActivityAndReportHelpers.startActivity(AppLifecycleManager.getCurrentActivity(), AiDeepSeekFuncTestActivity.class);

        }
        else if (v == mivoViaButton) {//AI Video 测试
            ActivityAndReportHelpers.startActivity(AppLifecycleManager.getCurrentActivity(), MivoViaFuncTestActivity.class);
        }
        else if (v == animVideoButton) {//动画Video 测试
            ActivityAndReportHelpers.startActivity(AppLifecycleManager.getCurrentActivity(), FuncTestAnimVideoActivity.class);

        }
        else if (v == toggleButton) {//切换启用的调试
            String text = "\u5f53\u524d\u542f\u7528\u7684\u8c03\u8bd5\u662f\uff1a";
            boolean onOff = UserManage.getUserBean().animVideoTestOnOrOff;
            // The flag is flipped and saved before it is read back, so the label shows the new
            // state. For example, false becomes true, is persisted, and the true-branch text is
            // appended.
            UserManage.getUserBean().animVideoTestOnOrOff = !onOff;
            UserManage.saveUserBean();
            if (UserManage.getUserBean().animVideoTestOnOrOff) {
                text += "\u52a8\u753b\u89c6\u9891";
            } else {
                text += "\u7167\u7247\u8df3\u821e";
            }
            toggleButton.setText(text);

        }
        else if (v == binding.extraView) {
            ActivityAndReportHelpers.startActivity(AppLifecycleManager.getCurrentActivity(), FuncTestGoodsXCActivity.class);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The same label logic as the toggle branch runs on every resume, so the text matches the
        // stored flag when the screen first appears. toggleButton must already be set by initView.
        String text = "\u5f53\u524d\u542f\u7528\u7684\u8c03\u8bd5\u662f\uff1a";
        if (UserManage.getUserBean().animVideoTestOnOrOff) {
            text += "\u52a8\u753b\u89c6\u9891";
        } else {
            text += "\u7167\u7247\u8df3\u821e";
        }
        toggleButton.setText(text);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void onRelease() {

    }

    @Override
    public final void initView() {
        // Gives readable names to the generically named binding children. The click branches in
        // onClick compare against these fields, so they must be set before any click arrives.
        backButton = (ImageView) binding.checkView;
        startButton = (TextView) binding.mediaView;
        countInput = (EditText) binding.inputView;
        launchButton = (TextView) binding.actionView;
        aiDeepSeekButton = binding.labelText;
        mivoViaButton = (TextView) binding.boxView;
        animVideoButton = (TextView) binding.frameView;
        toggleButton = (TextView) binding.footerView;

        // DigitInputFilter is added to the applier's list before applyInputFilters installs the
        // list on the count field.
        InputFilterApplier applier = new InputFilterApplier();
        applier.inputFilters.add(new DigitInputFilter());
        applier.applyInputFilters(countInput);

        backButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        launchButton.setOnClickListener(this);
        aiDeepSeekButton.setOnClickListener(this);
        mivoViaButton.setOnClickListener(this);
        animVideoButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        ((TextView) binding.extraView).setOnClickListener(this);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // The layout is inflated without a parent, and the cast on the return line assumes its
        // root is a ConstraintLayout.
        View view = getLayoutInflater().inflate(2131558519, null, false);
        // Each lookup first records its id in missingId, so a failure at any of the nine nested
        // checks reports the exact missing view.
        int missingId = 2131362530;
        EditText countEdit = (EditText) ViewFinder.findChildView(2131362530, view);
        if (countEdit != null) {
            missingId = 2131362951;
            ImageView backImage = (ImageView) ViewFinder.findChildView(2131362951, view);
            if (backImage != null) {
                missingId = 2131364066;
                TextView firstText = (TextView) ViewFinder.findChildView(2131364066, view);
                if (firstText != null) {
                    missingId = 2131364076;
                    TextView secondText = (TextView) ViewFinder.findChildView(2131364076, view);
                    if (secondText != null) {
                        missingId = 2131364084;
                        TextView thirdText = (TextView) ViewFinder.findChildView(2131364084, view);
                        if (thirdText != null) {
                            missingId = 2131364092;
                            TextView fourthText = (TextView) ViewFinder.findChildView(2131364092, view);
                            if (fourthText != null) {
                                missingId = 2131364337;
                                TextView fifthText = (TextView) ViewFinder.findChildView(2131364337, view);
                                if (fifthText != null) {
                                    missingId = 2131364356;
                                    TextView sixthText = (TextView) ViewFinder.findChildView(2131364356, view);
                                    if (sixthText != null) {
                                        missingId = 2131364697;
                                        TextView seventhText = (TextView) ViewFinder.findChildView(2131364697, view);
                                        if (seventhText != null) {
                                            // The binding is stored and its root layout returned
                                            // in one expression, and that root becomes the content
                                            // view.
                                            return (binding = new PointsEditBinding(
                                                    (ConstraintLayout) view, countEdit, backImage, firstText,
                                                    secondText, thirdText, fourthText, fifthText, sixthText,
                                                    seventhText)).getRootLayout();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the nested lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
