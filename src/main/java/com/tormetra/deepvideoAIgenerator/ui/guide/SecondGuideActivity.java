/*
 * Runs an onboarding guide of five or six pages, one fragment at a time in footerView, with a page
 * counter in titleText. The page list is fixed in initView: GuideFuncFragment joins only when
 * UserManage.shouldShowAudit(AuditWay.GuideNODS) is false. Every bound and counter then reads
 * guideFragments.size(), so they follow that choice. onClick() advances index and posts a delayed
 * runnable. The back callback steps index back, sets close-icon and Lottie visibility per page,
 * ignores back on the last page and finishes on a double press at the first page.
 */
package com.tormetra.deepvideoAIgenerator.ui.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AuditWay;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;

import app.boardchange.UiActionRunnable;

import java.util.ArrayList;

import adapter.BaseFragment;

import callbacks.ClickCallback;

import app.binding.ListItemBinding2;

import app.guide.GenderSelectFragment;
import app.guide.GuideCheckboxFragment;
import app.guide.GuideFuncFragment;
import app.guide.GuideFuncFragment2;
import app.guide.GuideStartFragment;
import app.guide.SelectFuncFragment;

import views.ViewBinders;

public class SecondGuideActivity extends BaseBindActivity<BasePresenter> implements ClickCallback {
    public int index;
    public ArrayList<Class<? extends BaseFragment<?>>> guideFragments;
    public Handler handler;

    public ListItemBinding2  binding;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Routing the close icon through the back dispatcher gives it the same page-back and
        // double-press handling as the system back key.
        if (v == binding.imageView) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    public final void launchFragment(Class<? extends BaseFragment<?>> fragmentType) {
        Bundle data = new Bundle();
        // footerView is cast to FrameLayout and its id goes both to the fragment under this key
        // and as the container to show it in.
        data.putInt("AI_GUIDE_CONTAINER_ID", ((FrameLayout) binding.footerView).getId());
        showFragmentWithBundle(getSupportFragmentManager(),fragmentType, ((FrameLayout) binding.footerView).getId(),data);
    }

    @Override
    public final void initData() {
        binding.imageView.setOnClickListener(this);

    }

    @Override
    public final void onClick()
    {
        // index changes at once and the runnable runs 500 ms later on the main looper; repeated
        // taps clamp at the last page.
        index++;
        if(index>= guideFragments.size()){
            index = guideFragments.size()-1;
        }
        this.handler.postDelayed(new UiActionRunnable3(10,SecondGuideActivity.this),500);

    }

    @Override
    public final void initView() {
        FunnelEventReporter.getInstance();
        handler = new Handler(Looper.getMainLooper());
        guideFragments = new ArrayList<>();

        ((LottieAnimationView) binding.contentView).setVisibility(View.GONE);

        guideFragments.add(GenderSelectFragment.class);
        guideFragments.add(GuideCheckboxFragment.class);
        guideFragments.add(GuideFuncFragment2.class);
        // The audit check runs once here, so the page count is fixed for this activity: six pages
        // normally, five when GuideFuncFragment is left out.
        if(!UserManage.shouldShowAudit(AuditWay.GuideNODS)){
            guideFragments.add(GuideFuncFragment.class);
        }
        guideFragments.add(SelectFuncFragment.class);
        guideFragments.add(GuideStartFragment.class);

        binding.imageView.setVisibility(View.INVISIBLE);
        // The counter starts with arguments 1 and the list size, 5 or 6.
        binding.titleText.setText(getString(2131951819, String.valueOf(1), String.valueOf(guideFragments.size())));
        UserManage.userStore = this;
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            public long lastBackPressedTime;

            @Override
            public final void handleOnBackPressed() {
                // Back on the last page is consumed inside this branch, which holds for both list
                // sizes since the last index is always above zero.
                if(index>0) {
                    if(index == guideFragments.size()-1){
                        return;
                    }
                    index--;
                    if(index >= guideFragments.size()){
                        index = guideFragments.size()-1;
                    }
                    launchFragment(guideFragments.get(index));
                    binding.titleText.setText(getString(2131951819, String.valueOf(index + 1), String.valueOf(guideFragments.size())));
                    // The close icon shows on every page strictly between first and last; with six
                    // pages, index 2 shows it and index 0 hides it.
                    if(index > 0&&index< guideFragments.size()-1){
                        binding.imageView.setVisibility(View.VISIBLE);
                    } else {
                        binding.imageView.setVisibility(View.INVISIBLE);
                    }
                    // Animation visibility keys on fixed positions 1, 3 and 4, not on page
                    // classes. With six pages, back from index 4 to 3 shows it and from 3 to 2
                    // hides it. With five pages, back from 2 to 1 shows it.
                    if(index==1||index==3||index==4){
                        if(index==guideFragments.size()-1){
                            ((LottieAnimationView) binding.contentView).setVisibility(View.GONE);
                        }else {
                            ((LottieAnimationView) binding.contentView).setVisibility(View.VISIBLE);
                        }
                    }else {
                        ((LottieAnimationView) binding.contentView).setVisibility(View.GONE);
                    }
                }else {
                    if(index == 0){
                        // A second back press within two seconds on the first page closes the guide
                        long currentTime = System.currentTimeMillis();
                        // lastBackPressedTime starts at zero, so the first press always arms the
                        // timer; presses at t and t+1500 ms finish the activity, while presses at
                        // t and t+2500 ms only re-arm it.
                        if(currentTime - lastBackPressedTime > 2000){
                            lastBackPressedTime = currentTime;
                            runOnUiThread(new UiActionRunnable(7,SecondGuideActivity.this));
                            return;
                        }
                        finish();
                    }

                }

            }
        });
        launchFragment(guideFragments.get(0));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Binds the guide layout's views; a missing view fails with its resource name
        View view = getLayoutInflater().inflate(2131558546, null, false);
        // missingId always holds the id about to be looked up, so the exception names the first
        // absent view, for example footerView's id when only that lookup fails.
        int missingId = 2131362950;
        ImageView imageView = (ImageView) ViewBinders.findChildView(2131362950, view);
        if (imageView != null) {
            missingId = 2131363318;
            LottieAnimationView contentView = (LottieAnimationView) ViewBinders.findChildView(2131363318, view);
            if (contentView != null) {
                missingId = 2131363549;
                FrameLayout footerView = (FrameLayout) ViewBinders.findChildView(2131363549, view);
                if (footerView != null) {
                    missingId = 2131364523;
                    TextView titleText = (TextView) ViewBinders.findChildView(2131364523, view);
                    if (titleText != null) {
                        // The inflated root must itself be a ConstraintLayout, or this cast throws
                        // a ClassCastException.
                        ConstraintLayout root = (ConstraintLayout) view;
                        binding = new ListItemBinding2(root, imageView, contentView, footerView, titleText);
                        return root;
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onRelease() {
        if (UserManage.userStore == this) {
            // Cleared only while it still points here, so another registrant that replaced it is
            // not wiped.
            UserManage.userStore = null;
        }
    }
}
