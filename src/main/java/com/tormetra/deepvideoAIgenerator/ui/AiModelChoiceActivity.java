/*
 * Lets the user choose the assistant's default model from three radio buttons that map to
 * targetModelType 0, 1 and 2. createContentView builds a FormBinding whose codeInput field holds a
 * TitleBarBinding; initView hides the two right title buttons, sets the title, pre-checks the
 * stored choice and then attaches listeners. Checking a button stores its type, and a logged-in
 * user is also sent to the chat page while this screen closes.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.FormBinding;
import app.binding.TitleBarBinding;
import views.ViewLookup;
import session.SessionState;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;

public class AiModelChoiceActivity extends BaseBindActivity<BasePresenter> {

    public static final int DEFAULT_CODE = 0;

    public FormBinding binding;

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only the title bar's back button is handled, and it closes the screen.
        if (v == (ImageView) ((TitleBarBinding) binding.codeInput).backButton) {
            finish();
        }
    }


    @Override
    public final void initView() {
        ((ImageView) ((TitleBarBinding) binding.codeInput).backButton).setOnClickListener(this);
        ((ImageView) ((TitleBarBinding) binding.codeInput).rightButtonOne).setVisibility(View.GONE);
        ((ImageView) ((TitleBarBinding) binding.codeInput).rightButtonTwo).setVisibility(View.GONE);
        ((TitleBarBinding) binding.codeInput).titleText.setText("选择智能助理默认模型");
        // Pre-checks the stored choice: 0 maps to getCode, 1 to imageView and 2 to phoneInput,
        // while any other value leaves all three unchecked. This happens before the listeners are
        // attached, so it neither saves a type nor navigates.
        if (UserManage.getUserBean().targetModelType == 0) {
            ((RadioButton) binding.getCode).setChecked(true);
        } else if (UserManage.getUserBean().targetModelType == 1) {
            ((RadioButton) binding.imageView).setChecked(true);
        } else if (UserManage.getUserBean().targetModelType == 2) {
            ((RadioButton) binding.phoneInput).setChecked(true);
        }

        ((RadioButton) binding.imageView).setOnCheckedChangeListener((v, isCheck) -> {
            // The listener also fires on uncheck, so only a newly checked button acts; type 1 is
            // saved in both branches, and only a logged-in session opens the chat page and
            // finishes.
            if (isCheck) {
                if (SessionState.getInstance().loggedIn) {
                    UserManage.setTargetModelType(1);
                    MainActivity.startChatPage();
                    finish();
                } else {
                    UserManage.setTargetModelType(1);
                }
            }
        });
        ((RadioButton) binding.phoneInput).setOnCheckedChangeListener((v, isCheck) -> {
            // Same as above for type 2.
            if (isCheck) {
                if (SessionState.getInstance().loggedIn) {
                    UserManage.setTargetModelType(2);
                    MainActivity.startChatPage();
                    finish();
                } else {
                    UserManage.setTargetModelType(2);
                }
            }
        });
        ((RadioButton) binding.getCode).setOnCheckedChangeListener((v, isCheck) -> {
            // Same as above for type 0, the button that is pre-checked when the stored type is 0.
            if (isCheck) {
                if (SessionState.getInstance().loggedIn) {
                    UserManage.setTargetModelType(0);
                    MainActivity.startChatPage();
                    finish();
                } else {
                    UserManage.setTargetModelType(0);
                }
            }
        });
    }

    @Override
    public final void initData() {
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558458, null, false);
        // missingId tracks the id being looked up, so the exception names the first required view
        // that is absent.
        int missingId = 2131362212;
        RadioButton firstButton = (RadioButton) ViewLookup.findChildViewById(2131362212, view);
        if (firstButton != null) {
            missingId = 2131362223;
            RadioButton secondButton = (RadioButton) ViewLookup.findChildViewById(2131362223, view);
            if (secondButton != null) {
                missingId = 2131362235;
                RadioButton thirdButton = (RadioButton) ViewLookup.findChildViewById(2131362235, view);
                if (thirdButton != null) {
                    missingId = 2131364014;
                    View titleBarView = ViewLookup.findChildViewById(2131364014, view);
                    if (titleBarView != null) {
                        // The title bar sub-layout gets its own binding, which the FormBinding
                        // exposes as codeInput for initView and onClick.
                        TitleBarBinding titleBar = TitleBarBinding.bind(titleBarView);
                        missingId = 2131364850;
                        View bottomView = ViewLookup.findChildViewById(2131364850, view);
                        if (bottomView != null) {
                            return (binding = new FormBinding((ConstraintLayout) view, firstButton, secondButton,
                                    thirdButton, titleBar, bottomView, 1)).getRoot();
                        }
                    }
                }
            }
        }
        // Resolves the numeric id to its resource name for the message before throwing.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onRelease() {

    }
}
