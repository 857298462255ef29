/*
 * First guide screen: it binds a grid of AI creation cards, fades in a Lottie image and, once
 * printing finishes, lets the footer text lead on to GuideLoadActivity. initView reports funnel
 * events chosen by user flags and builds the card list by dropping cards per user. It also posts
 * UiActionRunnable2 after 1500 ms on a main-looper handler. PrintCallbackListener later reveals
 * the grid and tab content and makes this fragment the footer's click listener, which routes taps
 * to onClick. onFragmentDestroy clears the handler's queue.
 */
package app.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseFragment;
import adapter.BaseRecyclerAdapter;
import app.AppLifecycleManager;
import app.ai.model.AiCreateCard;
import app.ui.binding.PagerTabBinding;
import kotlin.jvm.internal.Intrinsics;
import views.ViewFinder;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.adapters.FunAdapter;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable2;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideLoadActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class GuideStartFragment extends BaseFragment<BasePresenter> {
    public static final int START_INDEX = 0;
    public Handler handler;
    public PagerTabBinding binding;
    public FunAdapter adapter;

    @Override
    public final void onClick(View view) {
        // Intrinsics.checkNotNull throws for a null view, and any view other than footerView is
        // ignored.
        Intrinsics.checkNotNull(view, "v");
        if (view != ((TextView) this.binding.footerView)) {
            return;
        }
        Activity activity = this.fragmentActivity;
        int i = GuideLoadActivity.START_INDEX;
        // The new activity is started before finish is called on whichever activity
        // AppLifecycleManager reports as current.
        activity.startActivity(new Intent(activity, GuideLoadActivity.class));
        AppLifecycleManager.getCurrentActivity().finish();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Each required view is looked up in turn, and the first one missing breaks the chain and
        // reaches the throw.
        View rootView = inflater.inflate(2131558714, container, false);
        // i holds the id being looked up, for the error message below
        int i = 2131361817;
        QuateTorPrinterEditText printEditText = (QuateTorPrinterEditText) ViewFinder.findView(2131361817, rootView);
        if (printEditText != null) {
            i = 2131362145;
            ConstraintLayout tabLayout = (ConstraintLayout) ViewFinder.findView(2131362145, rootView);
            if (tabLayout != null) {
                i = 2131363215;
                LinearLayout headerView = (LinearLayout) ViewFinder.findView(2131363215, rootView);
                if (headerView != null) {
                    i = 2131363304;
                    LottieAnimationView loadingView = (LottieAnimationView) ViewFinder.findView(2131363304, rootView);
                    if (loadingView != null) {
                        i = 2131363319;
                        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findView(2131363319, rootView);
                        if (lottieAnimationView != null) {
                            i = 2131363722;
                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(2131363722, rootView);
                            if (recyclerView != null) {
                                i = 2131364149;
                                // This view must exist, but it is not passed to the binding.
                                if ((TextView) ViewFinder.findView(2131364149, rootView) != null) {
                                    i = 2131364150;
                                    TextView textView = (TextView) ViewFinder.findView(2131364150, rootView);
                                    if (textView != null) {
                                        i = 2131364151;
                                        TextView textView2 = (TextView) ViewFinder.findView(2131364151, rootView);
                                        if (textView2 != null) {
                                            i = 2131364152;
                                            TextView textView3 = (TextView) ViewFinder.findView(2131364152, rootView);
                                            if (textView3 != null) {
                                                i = 2131364360;
                                                TextView textView5 = (TextView) ViewFinder.findView(2131364360, rootView);
                                                if (textView5 != null) {
                                                    i = 2131364638;
                                                    TextView textView6 = (TextView) ViewFinder.findView(2131364638, rootView);
                                                    if (textView6 != null) {
                                                        // The binding keeps the root plus the eleven other
                                                        // views found. initView and PrintCallbackListener
                                                        // reach them through fields such as tabContainer,
                                                        // tabContent, firstImage and footerView.
                                                        this.binding = new PagerTabBinding((ConstraintLayout) rootView, printEditText, tabLayout, headerView, loadingView, lottieAnimationView, recyclerView, textView, textView2, textView3, textView5, textView6);
                                                        switch (0) {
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
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        // The handler is bound to the main looper, so the delayed runnable posted at the end runs
        // on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        FunnelEventReporter funnelReporter = FunnelEventReporter.getInstance();
        // funnelId2061 is reported for every user; funnelId2093 is added only when the play guide
        // is enabled.
        funnelReporter.reportFunnelEvent(7, FunnelEventReporter.funnelId2061);
        if (UserManage.isPlayGuideEnabled()) {
            funnelReporter.reportFunnelStep(7, FunnelEventReporter.funnelId2093);
        }
        // Only ad types 15 and 16 add a report, each a different one. Any other type, or an
        // unattributed user, adds nothing here.
        if (UserManage.isAttributed()) {
            if (UserManage.getUserBean().attributionAdType == 15) {
                funnelReporter.reportFunnelEvent(7, FunnelEventReporter.funnelId2062);
            } else if (UserManage.getUserBean().attributionAdType == 16) {
                funnelReporter.reportFunnelStep(7, FunnelEventReporter.funnelId2090);
            }
        }
        // The adapter is created with the host activity and attached before it has items; the
        // filtered list is assigned further down.
        this.adapter = new FunAdapter(this.fragmentActivity);
        RecyclerView recyclerView = (RecyclerView) this.binding.tabContainer;
        recyclerView.setAdapter(this.adapter);
        // Four spans, vertical orientation (1) and not reversed, so cards fill rows of four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.fragmentActivity, 4, 1, false);
        RecyclerView recyclerView2 = (RecyclerView) this.binding.tabContainer;
        recyclerView2.setLayoutManager(gridLayoutManager);
        BaseRecyclerAdapter adapter = this.adapter;
        AiCreateCard createCard = AiCreateCard.ImgVideo;
        // Build the card list, leaving out the cards that don't apply to this user
        ArrayList generateCard = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // First pass, in AiCreateCard.values() order: HsGameplay users lose MivoVia, and everyone
        // else loses ChunJie.
        if (UserManage.isHsGameplay()) {
            // values() gives the enum's declared order, which becomes the order of the grid.
            for (AiCreateCard card : AiCreateCard.values()) {
                if (card != AiCreateCard.MivoVia) {
                    arrayList2.add(card);
                }
            }
        } else {
            for (AiCreateCard card : AiCreateCard.values()) {
                if (card != AiCreateCard.ChunJie) {
                    arrayList2.add(card);
                }
            }
        }
        // Second pass: DeepSeek stays only when isAttributedOrToutiao() is false and
        // isDeepSeekV4On() is true, and in that case WordMusic is dropped instead. Example: a user
        // who is not HsGameplay and not attributed, with V4 on, gets values() minus ChunJie and
        // WordMusic. The same user with V4 off gets values() minus ChunJie and DeepSeek.
        if (UserManage.isAttributedOrToutiao()) {
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                AiCreateCard card = (AiCreateCard) it.next();
                if (card != AiCreateCard.DeepSeek) {
                    generateCard.add(card);
                }
            }
        } else if (UserManage.isDeepSeekV4On()) {
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                AiCreateCard card = (AiCreateCard) it.next();
                if (card != AiCreateCard.WordMusic) {
                    generateCard.add(card);
                }
            }
        } else {
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                AiCreateCard card = (AiCreateCard) it.next();
                if (card != AiCreateCard.DeepSeek) {
                    generateCard.add(card);
                }
            }
        }
        // items is replaced with the filtered list, and notifyDataChanged must follow so the grid
        // redraws from it.
        adapter.items = generateCard;
        this.adapter.notifyDataChanged();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // firstImage is made visible and then faded from 0 to 1 over 300 ms. FadeInEndListener
        // receives this fragment to carry on after the fade.
        alphaAnimation.setAnimationListener(new FadeInEndListener(this));
        alphaAnimation.setDuration(300L);
        ((LottieAnimationView) this.binding.firstImage).setVisibility(View.VISIBLE);
        ((LottieAnimationView) this.binding.firstImage).startAnimation(alphaAnimation);
        // UiActionRunnable2 runs with this fragment 1500 ms later, unless onFragmentDestroy
        // removes it first.
        this.handler.postDelayed(new UiActionRunnable2(10, this), 1500L);
    }

    @Override
    public final void onFragmentDestroy() {
        // handler is still null if initView never ran. Clearing all callbacks stops the delayed
        // runnable from touching a destroyed view.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }
}
