/*
 * Hosts one chat child fragment at a time in the binding's getCode container and chooses it by the
 * user's model type: 0 shows AiChatFragment, 1 shows ChatFragment2 and 2 shows AiChatFragment2.
 * initView builds the view models shared through the activity, registers the observers and checks
 * whether a timed model switch has run out, which can force type 1. It then shows the child for
 * the stored type. onResume and onHiddenChanged call syncModelFragment, which applies any target
 * type set elsewhere. The header buttons finish the activity, post an empty value to a history
 * channel, or start a new chat through createNewChat.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.RemainingTimeToastRunnable;
import com.tormetra.baselib.mgr.ShowSwitchToast;
import com.tormetra.baselib.mgr.TimeLimitToastRunnable;
import com.tormetra.baselib.mgr.UserBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;

import app.AppLifecycleManager;
import adapter.BaseFragment;
import app.chatrecord.DatabaseManager;
import app.chatrecord.ChatRecordDao;
import app.binding.FormBinding;
import app.ai.callback.AiViewModelFactory;
import session.SessionState;
import timeformat.TimeFormatter;
import views.ViewLookup;
import app.mivovia.QuateTorReportViewModel;
import app.mivovia.ChatHistoryViewModel;
import app.mivovia.ChatMessageViewModel;
import app.mivovia.GestureViewModel;
import app.mivovia.ReportViewModel;

/**
 * 聊天宿主fragment，所有聊天功能作为内部fragment显示在此处
 */
public class ChatHostFragment extends BaseFragment<BasePresenter> {

    /**
     * Equals the model type 0 that the branches below compare against to select AiChatFragment.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * Set only in inflateView; every view access in this class depends on inflateView having run
     * first.
     */
    public FormBinding binding;

    /**
     * These five view models are null until initView fetches them from the activity-scoped
     * provider.
     */
    public ReportViewModel messageViewModel;
    public GestureViewModel sessionViewModel;
    public QuateTorReportViewModel textModelViewModel;
    public ChatHistoryViewModel historyViewModel;
    public ChatMessageViewModel imageModelViewModel;

    /**
     * Created in initView from the database returned by DatabaseManager for the host activity.
     */
    public ChatRecordDao chatDao;

    /**
     * 创建新的对话上下文
     */
    public final void createNewChat(String text) {
        Log.d("wdc", "getCreateNewChatLiveData");
        // May be null when no child fragment passes isVisible(); in model 0 nothing then happens.
        Fragment currentFragment = getCurrentFragment();

        // 答案生成中时不允许创建新对话
        var session = SessionState.getInstance();
        // The check reads the process-wide SessionState, so a generation running in any child
        // blocks a new chat, not just one in the visible child.
        if (session.generating) {
            TimeFormatter.showToast(AppLifecycleManager.getCurrentActivity(),
                    "答案生成中，请完成后再创建新对话");
            return;
        }

        // For type 0 the text always goes to the message view model. If the visible child is one
        // of the other two, that child is first replaced by AiChatFragment, and the model it
        // belonged to gets a fresh empty context.
        if (UserManage.getUserBean().currentModelType == 0) {
            if (currentFragment instanceof AiChatFragment) {
                messageViewModel.showToast(text, true);
            } else if (currentFragment instanceof ChatFragment2) {
                showFragment(this.getChildFragmentManager(), AiChatFragment.class, binding.getCode.getId());
                messageViewModel.showToast(text, true);
                textModelViewModel.createContext("");
            } else if (currentFragment instanceof AiChatFragment2) {
                showFragment(this.getChildFragmentManager(), AiChatFragment.class, binding.getCode.getId());
                messageViewModel.showToast(text, true);
                imageModelViewModel.createContext("");
            }
        } else if (UserManage.getUserBean().currentModelType == 1) {
            // An already visible ChatFragment2 passes its own catalogue contextId to
            // createContext, while a freshly shown one gets an empty id.
            if (currentFragment instanceof ChatFragment2 textModelFragment) {
                textModelViewModel.createContext(textModelFragment.catalogue.contextId);
            } else {
                showFragment(this.getChildFragmentManager(), ChatFragment2.class, binding.getCode.getId());
                textModelViewModel.createContext("");
            }
        } else if (UserManage.getUserBean().currentModelType == 2) {
            // Mirrors type 1 for the image model: an AiChatFragment2 that is already visible
            // passes its contextId, and otherwise the child is switched and the context id is
            // empty.
            if (currentFragment instanceof AiChatFragment2 textModelFragment) {
                imageModelViewModel.createContext(textModelFragment.catalogue.contextId);
            } else {
                showFragment(this.getChildFragmentManager(), AiChatFragment2.class, binding.getCode.getId());
                imageModelViewModel.createContext("");
            }
        }
    }

    /**
     * 同步显示对应模型
     */
    public final void syncModelFragment(String toastWith) {
        var userBean = UserManage.getUserBean();
        // Does nothing while the current and target types are equal, so repeated onResume or
        // onHiddenChanged calls are cheap once a switch has been applied.
        boolean needSwitch = userBean.currentModelType != userBean.targetModelType;
        if (needSwitch) {
            UserBean bean = UserManage.getUserBean();
            Fragment fragment = getCurrentFragment();
            int targetModelType = bean.targetModelType;
            // The new type is stored and saved before any child is switched. A target outside 0 to
            // 2 is therefore saved even though no branch below shows a fragment for it.
            UserManage.getUserBean().currentModelType = targetModelType;
            UserManage.saveUserBean();
            if (targetModelType == 0) {
                if (fragment instanceof AiChatFragment) {
                    // In the type 0 branches the second showToast argument is !isHidden(). Only
                    // the fallback branch, used when no visible child is found, always passes
                    // true.
                    messageViewModel.showToast(toastWith, !isHidden());
                } else if (fragment instanceof ChatFragment2) {
                    showFragment(this.getChildFragmentManager(), AiChatFragment.class, binding.getCode.getId());
                    messageViewModel.showToast(toastWith, !isHidden());
                    textModelViewModel.createContext("");
                } else if (fragment instanceof AiChatFragment2) {
                    showFragment(this.getChildFragmentManager(), AiChatFragment.class, binding.getCode.getId());
                    messageViewModel.showToast(toastWith, !isHidden());
                    imageModelViewModel.createContext("");
                } else {
                    showFragment(this.getChildFragmentManager(), AiChatFragment.class, binding.getCode.getId());
                    messageViewModel.showToast(toastWith, true);
                }
            } else if (targetModelType == 1) {
                if (fragment instanceof ChatFragment2) {
                    // Unlike createNewChat, a sync always passes an empty context id, even when
                    // ChatFragment2 is already visible.
                    textModelViewModel.createContext("");
                } else {
                    showFragment(this.getChildFragmentManager(), ChatFragment2.class, binding.getCode.getId());
                    textModelViewModel.createContext("");
                }
            } else if (targetModelType == 2) {
                if (fragment instanceof AiChatFragment2) {
                    imageModelViewModel.createContext("");
                } else {
                    showFragment(this.getChildFragmentManager(), AiChatFragment2.class, binding.getCode.getId());
                    imageModelViewModel.createContext("");
                }
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * 获取当前显示中的fragment
     */
    public final Fragment getCurrentFragment() {
        // Returns the first non-null child for which isVisible() is true, or null when there is none.
        var fragments = getChildFragmentManager().getFragments();
        for (var frag: fragments) {
            if (frag != null && frag.isVisible()) {
                return frag;
            }
        }
        return null;
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // The inflater parameter is not used. The root is inflated from this fragment's own
        // inflater with no parent, and the container later attaches it.
        View root = getLayoutInflater().inflate(2131558654, null, false);
        // missingId always holds the id about to be checked. If any lookup returns null, the
        // exception below names the first absent view, because the checks run in a fixed order and
        // stop at the first gap.
        int missingId = 2131362648;
        FrameLayout frameLayout = (FrameLayout) ViewLookup.findChildViewById(2131362648, root);
        if (frameLayout != null) {
            missingId = 2131362890;
            ImageView firstImage = (ImageView) ViewLookup.findChildViewById(2131362890, root);
            if (firstImage != null) {
                missingId = 2131362894;
                ImageView secondImage = (ImageView) ViewLookup.findChildViewById(2131362894, root);
                if (secondImage != null) {
                    missingId = 2131364070;
                    TextView textView = (TextView) ViewLookup.findChildViewById(2131364070, root);
                    if (textView != null) {
                        missingId = 2131364979;
                        View bottomView = ViewLookup.findChildViewById(2131364979, root);
                        if (bottomView != null) {
                            // The binding is built only after all five required children are
                            // found, so its fields are never null.
                            binding = new FormBinding((ConstraintLayout) root, frameLayout, firstImage, secondImage,
                                    textView, bottomView);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // fragmentActivity must already be attached here, because the DAO, the view model provider
        // and the observers all use it.
        SQLiteDatabase dbInstance = DatabaseManager.getInstance(fragmentActivity).getDatabase();
        chatDao = new ChatRecordDao(dbInstance);

        binding.passwordInput.setOnClickListener(this);
        binding.imageView.setOnClickListener(this);
        binding.phoneInput.setOnClickListener(this);
        // Scoping the provider to the activity means any code that asks the same activity for
        // these classes gets the same instances. That is how this host and its children share
        // state.
        var provider = new ViewModelProvider(fragmentActivity, new AiViewModelFactory());
        messageViewModel = provider.get(ReportViewModel.class);
        sessionViewModel = provider.get(GestureViewModel.class);
        textModelViewModel = provider.get(QuateTorReportViewModel.class);
        historyViewModel = provider.get(ChatHistoryViewModel.class);
        imageModelViewModel = provider.get(ChatMessageViewModel.class);

        // The observers use the activity as their lifecycle owner, so they stay registered for as
        // long as the activity lives, not only for the lifetime of this fragment's view.
        sessionViewModel.textResult.observe(fragmentActivity, new TextResultObserver(this));
        sessionViewModel.touchEvent.observe(fragmentActivity, new TouchEventObserver(this));
        messageViewModel.touchEvent.observe(fragmentActivity, new ToPicChatObserver(this));
        historyViewModel.index.observe(fragmentActivity, new ChatSwitchObserver(this));
        historyViewModel.resultText.observe(fragmentActivity, new ModelSwitchObserver(this));
        boolean needSwitch = false;
        UserBean bean = UserManage.getUserBean();
        // A changeModelTime of 0 means no timed switch is recorded, and the whole check is
        // skipped.
        if (bean.changeModelTime != 0L) {
            // When the switch has already been marked as changed, only a toast is shown, and only
            // when isMoying returns true.
            if (bean.isChangeModel) {
                if (UserManage.isMoying()) {
                    AppLifecycleManager.getCurrentActivity().runOnUiThread(new ShowSwitchToast());
                }
            } else if (PlaybackStats.toDecimal(bean.useModelDays).compareTo(PlaybackStats.toDecimal("0"))
                    == 0) { // 可用天数为0
                // With zero usable days the switch is marked as changed at once, but the model
                // types are left as they are.
                bean.isChangeModel = true;
                UserManage.saveUserBean();
            } else {
                // Days are turned into milliseconds by multiplying by 86,400,000. For example,
                // useModelDays "1.5" adds 129,600,000 ms (36 hours) to changeModelTime, and
                // longValue drops any fractional millisecond.
                boolean b = System.currentTimeMillis() >= bean.changeModelTime
                        + PlaybackStats.toDecimal(bean.useModelDays)
                                .multiply(PlaybackStats.toDecimal(Integer.valueOf(86400000))).longValue();
                if (b) { // 可用天数已用完，切回模型1
                    if (UserManage.isMoying()) {
                        AppLifecycleManager.getCurrentActivity().runOnUiThread(new TimeLimitToastRunnable());
                    }
                    // Setting both current and target to 1 keeps syncModelFragment from seeing a
                    // pending switch on the next onResume.
                    bean.isChangeModel = true;
                    bean.currentModelType = 1;
                    bean.targetModelType = 1;
                    UserManage.saveUserBean();
                    needSwitch = true;
                } else { // 仍在可用天数内
                    if (UserManage.isMoying()) {
                        AppLifecycleManager.getCurrentActivity().runOnUiThread(new RemainingTimeToastRunnable(bean));
                    }
                }
            }
        }
        // Both branches pick the child by currentModelType in the same way; after an expiry that
        // type is 1. Type 0 gets no createContext call here, while types 1 and 2 start with an
        // empty context.
        if (needSwitch) {
            if (UserManage.getUserBean().currentModelType == 0) {
                showFragment(this.getChildFragmentManager(), AiChatFragment.class, binding.getCode.getId());
            } else if (UserManage.getUserBean().currentModelType == 1) {
                showFragment(this.getChildFragmentManager(), ChatFragment2.class, binding.getCode.getId());
                textModelViewModel.createContext("");
            } else if (UserManage.getUserBean().currentModelType == 2) {
                showFragment(this.getChildFragmentManager(), AiChatFragment2.class, binding.getCode.getId());
                imageModelViewModel.createContext("");
            }
        } else { // 展示当前设置的模型
            if (UserManage.getUserBean().currentModelType == 0) {
                showFragment(this.getChildFragmentManager(), AiChatFragment.class, binding.getCode.getId());
            } else if (UserManage.getUserBean().currentModelType == 1) {
                showFragment(this.getChildFragmentManager(), ChatFragment2.class, binding.getCode.getId());
                textModelViewModel.createContext("");
            } else if (UserManage.getUserBean().currentModelType == 2) {
                showFragment(this.getChildFragmentManager(), AiChatFragment2.class, binding.getCode.getId());
                imageModelViewModel.createContext("");
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // imageView closes the whole host activity, not only this fragment.
        if (v == binding.imageView) {
            this.fragmentActivity.finish();
        } else if (v == binding.phoneInput) {
            // An empty value is posted to a different history LiveData depending on the visible
            // child. With no visible child, nothing is posted.
            var fragment = getCurrentFragment();
            if (fragment instanceof AiChatFragment) {
                historyViewModel.title.postValue("");
            } else if (fragment instanceof ChatFragment2) {
                historyViewModel.description.postValue("");
            } else if (fragment instanceof AiChatFragment2) {
                historyViewModel.filePath.postValue("");
            }
        } else if (v == binding.passwordInput) { // 创建新上下文按钮
            createNewChat("");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs a sync on every resume, so a target model chosen on another screen is applied when
        // the user comes back.
        syncModelFragment("");
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Runs on both hiding and showing. Because syncModelFragment passes !isHidden() to
        // showToast, the hidden state is reflected in that argument.
        syncModelFragment("");
    }

    @Override
    public final void initData() {
    }

    public final void initListener() {
    }

    @Override
    public final void onFragmentDestroy() {
    }
}
