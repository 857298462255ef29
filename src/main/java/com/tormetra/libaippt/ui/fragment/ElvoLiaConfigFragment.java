/*
 * Builds the screen where a user picks a PPT input mode, enters a theme, long text or outline,
 * browses templates and inspirations, and submits the text for generation. initView binds the
 * activity-scoped AiPptViewModel's LiveData to observers and sets up five RecyclerViews and the
 * click handlers; initData then starts the data loads, registers the preview result launcher and
 * adds the input watcher. It therefore relies on viewModel and binding already being set by
 * initView. switchTab sets textMode, the watcher derives maxLength and the counter from it, and
 * the submit click reads both. Submission goes through network, length, access and payment checks,
 * then a long-text risk check; a report result is handled by onIdeaReportResult, which opens the
 * answer screen.
 */
package com.tormetra.libaippt.ui.fragment;

import com.tormetra.deepvideoAIgenerator.ui.DetailObserver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.u163f_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tormetra.libaippt.R;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.NetworkUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.adapters.StyleTagAdapter;
import com.tormetra.libaippt.entities.ElvoLiaIdeaReportEntity;
import com.tormetra.libaippt.entities.PowerPointInspirationEntity;
import com.tormetra.libaippt.entities.PowerPointTemplateEntity;
import com.tormetra.libaippt.mgr.ElvoLiaTaskPoller;
import com.tormetra.libaippt.ui.AiPowerPointAnswerActivity;
import com.tormetra.libaippt.ui.PowerPointImageDetailActivity;
import com.tormetra.libaippt.ui.PowerPointWebActivity;

import java.util.List;

import adapters.InspirationAdapter;
import adapters.PowerPointHost;
import adapters.TabAdapter;
import ppt.TemplateAdapter;

import adapter.BaseFragment;
import adapter.BaseViewHolder;

import app.tasks.ActionCallback;
import app.tasks.DispatchListener;
import app.dallavo.make.LiveDataObserver;
import app.tasks.MultiCallback;
import app.tasks.ListenerDispatcher;

import callbacks.CheckCallback;

import contract.ResultContract;

import decoration.SpaceDecoration;

import dialogs.PowerPointConfigDialog;

import observer.EventObserver;

import app.ai.callback.AiViewModelFactory;

import json.JsonParser;

import app.ai.model.AiScene;
import app.ai.model.ChatTaskType;

import observer.IndexedObserver;

import ppt.PptTabType;

import app.binding.ChatPanelBinding;

import viewmodel.AiPptViewModel;

import app.NoOpTextWatcher;

/**
 * Is its own click, footer-click, item-click and item-select listener, so each handler first
 * identifies which view or adapter raised the event by identity comparison against binding views.
 */
public class ElvoLiaConfigFragment extends BaseFragment<BasePresenter> implements BaseViewHolder.FooterListener, BaseViewHolder.ItemClickListener, BaseViewHolder.ItemSelectListener {
    public static final int ZERO = 0;
    /**
     * A new dialog is built on every full-screen click and replaces the previous reference here.
     */
    public PowerPointConfigDialog dialog;
    public StyleTagAdapter templateTagAdapter;
    /**
     * Stays null until initData registers it; preview activities started from onFooterClick report
     * back through it.
     */
    public androidx.activity.result.ActivityResultLauncher launcher;
    /**
     * Taken from the host activity's ViewModelStore, so other components of the same activity that
     * ask for AiPptViewModel share this instance and its loaded data.
     */
    public AiPptViewModel viewModel;
    public InspirationAdapter inspirationAdapter;
    public ChatPanelBinding binding;
    public TabAdapter tabAdapter;
    /**
     * Created lazily on first use and reused afterwards, so at most one reminder popup exists per
     * fragment.
     */
    public PopNetworkRemind networkRemindPopup;
    public TemplateAdapter templateTitleAdapter;
    public PowerPointHost templateAdapter;
    /**
     * 1 = theme, 2 = long text, 3 = outline, set only by switchTab; a tab matching none of the
     * three leaves the previous mode in place.
     */
    public int textMode = 1;
    /**
     * Rewritten by the input watcher on each text change (30 for mode 1, 5000 otherwise) and
     * enforced when the user submits.
     */
    public int maxLength = 30;
    /**
     * Flipped to true only when the recommend button forces a reload of the full template list.
     */
    public Boolean allTemplates = false;

    /**
     * Static entry for the idea-report result; hideLoading runs first so the spinner shown at
     * submit is cleared whatever the outcome, including non-1 codes, which otherwise do nothing.
     */
    public static void onIdeaReportResult(ElvoLiaConfigFragment fragment, String result) {
        fragment.hideLoading();
        // An empty or null body is treated as a network failure; the ReportTask type makes the
        // popup's retry resend the cached idea instead of restarting the whole submit flow.
        if (TextUtils.isEmpty(result)) {
            fragment.showNetworkRemind(ChatTaskType.ReportTask);
        } else {
            ElvoLiaIdeaReportEntity responseBean = (ElvoLiaIdeaReportEntity) new JsonParser()
                    .fromJson(result, new ElvoLiaIdeaReportTypeToken().getType());
            // Only code 1 counts as success: the use time is recorded under funcIdK, the current
            // input, selected tab name and returned task id go to the answer screen, and the input
            // is cleared.
            if (responseBean.getCode() == 1) {
                UserManage.recordFuncUseTime(UserManage.funcIdK);
                // Read before the input is cleared at the end of this branch, so the answer screen
                // receives the text that was submitted.
                String content = fragment.binding.inputText.getText().toString();
                Activity realActivity = fragment.fragmentActivity;
                String tabName = fragment.tabAdapter.selectedTabName;
                String taskId = responseBean.getResult().getTaskId();
                int defaultFlag = AiPowerPointAnswerActivity.defaultFlag;
                Intent intent = new Intent(realActivity, AiPowerPointAnswerActivity.class);
                intent.putExtra("tabName", tabName);
                intent.putExtra("taskId", taskId);
                intent.putExtra("content", content);
                realActivity.startActivity(intent);
                fragment.binding.inputText.setText("");
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with the fragment's own inflater; the container is not passed, so the root is
        // attached by the fragment machinery after return.
        binding = ChatPanelBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void initView() {
        FunnelEventReporter.getInstance();
        // Scoped to requireActivity(), so the view model outlives this fragment's view and must be
        // obtained after the fragment is attached.
        viewModel = new ViewModelProvider(requireActivity(), new AiViewModelFactory()).get(AiPptViewModel.class);
        // Each observer is registered with this fragment as lifecycle owner, so LiveData only
        // delivers while the fragment is active and removes them when it is destroyed.
        viewModel.templateLiveData.observe(this, new DetailObserver(2, this));
        viewModel.ideaReportLiveData.observe(this, new LiveDataObserver(1, this));
        viewModel.loadStateLiveData.observe(this, new ConfigObserver(0, this));
        viewModel.tagLiveData.observe(this, new IndexedObserver(1, this));
        viewModel.dispatchLiveData.observe(this, new EventObserver(3, this));

        getContext();
        ((RecyclerView) binding.bannerContainer).setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        ((RecyclerView) binding.bannerContainer).addItemDecoration(new SpaceDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.dp_4)));
        // Tab taps come back through MultiCallback with code 12.
        tabAdapter = new TabAdapter(getContext(), new MultiCallback(12, this));
        ((RecyclerView) binding.bannerContainer).setAdapter(tabAdapter);
        List<PptTabType> tabs = PptTabType.powerPointTabList;
        tabAdapter.setList(tabs);
        // Highlights the first tab; switchTab(tabs.get(0)) further down applies the matching input
        // mode so the highlight and the input layout agree. An empty tab list would make get(0)
        // throw.
        tabAdapter.selectTab(0);

        ((RecyclerView) binding.dividerView).setLayoutManager(new LinearLayoutManager(fragmentActivity, 0, false));
        templateTagAdapter = new StyleTagAdapter(fragmentActivity, 1);
        ((RecyclerView) binding.dividerView).setAdapter(templateTagAdapter);
        templateTagAdapter.itemLongClickListener = this;

        ((RecyclerView) binding.pager).setLayoutManager(new GridLayoutManager(fragmentActivity, 2, 1, false));
        // Two-column vertical grid of templates; SpacingItemDecoration gives each column its outer
        // and inner margins.
        templateAdapter = new PowerPointHost(fragmentActivity);
        ((RecyclerView) binding.pager).addItemDecoration(new SpacingItemDecoration());
        ((RecyclerView) binding.pager).setAdapter(templateAdapter);
        // Preview taps on template cards arrive in onFooterClick.
        templateAdapter.footerListener = this;

        ((RecyclerView) binding.bottomContainer).setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        inspirationAdapter = new InspirationAdapter(getContext());
        ((RecyclerView) binding.bottomContainer).setAdapter(inspirationAdapter);
        inspirationAdapter.itemClickListener = this;

        ((RecyclerView) binding.footerContainer).setLayoutManager(new GridLayoutManager(fragmentActivity, 2, 1, false));
        // Template title list in the secondary layout, scrolled and selected by the recommend
        // button to match the card selected in templateAdapter.
        templateTitleAdapter = new TemplateAdapter(fragmentActivity);
        ((RecyclerView) binding.footerContainer).addItemDecoration(new SpacingItemDecoration());
        ((RecyclerView) binding.footerContainer).setAdapter(templateTitleAdapter);
        templateTitleAdapter.listener = new DispatchListener(17, this);

        // Runs before initData attaches the text watcher, so this first setText("") does not
        // update the counter or maxLength.
        switchTab(tabs.get(0));
        binding.groupView.setOnClickListener(this);
        binding.iconView.setOnClickListener(this);
        binding.tertiaryLayout.setOnClickListener(this);
        binding.contentView.setOnClickListener(this);
        // Clears any earlier poller listener, then asks for the status of the task id stored on
        // the user bean.
        ElvoLiaTaskPoller.listener = null;
        String taskId = UserManage.getUserBean().making_ppt_taskId;
        ElvoLiaTaskPoller.queryTaskStatus(taskId);
        binding.inputText.requestFocus();
    }

    @Override
    public final void onClick(View v) {
        // Binding fields are typed as View and are cast to TextView only to compare by identity
        // with the clicked view; each branch returns once matched.
        TextView tvRecommendPpt = (TextView) binding.iconView;
        if (v == tvRecommendPpt) {
            binding.secondaryLayout.setVisibility(View.VISIBLE);
            int position = 0;
            // With tag 0 selected, the first template whose select state is set decides the
            // position, defaulting to 0 if none is; e.g. selected card at index 5 scrolls the
            // title list to 5 and selects it there.
            if (templateTagAdapter.selectedPosition == 0) {
                List<PowerPointTemplateEntity.ResultBean> data = templateAdapter.items;
                for (int i = 0; i < data.size(); i++) {
                    PowerPointTemplateEntity.ResultBean item = data.get(i);
                    if (item.isSelectState()) {
                        position = i;
                        break;
                    }
                }
                ((RecyclerView) binding.footerContainer).scrollToPosition(position);
                templateTitleAdapter.selectItem(position);
            } else {
                // Any other tag: the tag list is reset to position 0 and the full template list is
                // requested under a loading spinner, to be delivered through the template LiveData
                // observer.
                allTemplates = true;
                templateTagAdapter.selectedPosition = 0;
                templateTagAdapter.notifyDataChanged();
                showLoading();
                viewModel.loadTemplates("\u5168\u90e8");
            }
            return;
        }
        TextView tvFullScreenChange = (TextView) binding.contentView;
        if (v == tvFullScreenChange) {
            // The dialog starts from the current mode and text; its edits come back through
            // ActionCallback code 13, and DismissListener handles closing.
            dialog = new PowerPointConfigDialog(fragmentActivity, textMode, binding.inputText.getText().toString());
            dialog.actionCallback = new ActionCallback(13, this);
            dialog.setOnDismissListener(new DismissListener(this));
            dialog.show();
            return;
        }

        TextView tv_clear_input = (TextView) binding.tertiaryLayout;
        if (v == tv_clear_input) {
            // Clearing also fires the watcher once it is attached, resetting the counter to 0.
            binding.inputText.setText("");
            return;
        }

        TextView tv_get_preview_ppt = (TextView) binding.groupView;
        if (v == tv_get_preview_ppt) {
            // Submit path; each failed check returns before showLoading, so no spinner is left
            // open.
            boolean isNet = NetworkUtils.isNetworkAvailable(getContext());
            String content = binding.inputText.getText().toString();
            if (!isNet) {
                Toast.makeText(getContext(), "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }

            // Length is taken with u163f_2.㿟, the same measure the watcher uses for the counter,
            // so the on-screen count and these checks agree.
            int length = u163f_2.㿟(content);
            if (length == 0) {
                // Only theme mode accepts empty input: the hint, the first inspiration text set by
                // switchTab, is copied into the field and submitted as the content. Long text and
                // outline modes stop with a toast.
                if (textMode != 1) {
                    Toast.makeText(getContext(), "请输入内容后继续生成PPT", Toast.LENGTH_SHORT).show();
                    return;

                } else {
                    binding.inputText.setText(binding.inputText.getHint().toString());
                    content = binding.inputText.getText().toString();
                }
            }

            // Rechecked after the hint substitution, so a hint longer than maxLength is also
            // rejected; e.g. theme mode with 31 units against 30 stops here.
            if (u163f_2.㿟(content) > maxLength) {
                Toast.makeText(getContext(), "您输入的内容已超出限制", Toast.LENGTH_SHORT).show();
                return;
            }

            // When checkFuncUsable returns true for funcIdK the submission ends here without a
            // toast.
            if (FuncAccessGate.checkFuncUsable(UserManage.funcIdK)) return;
            // When a pay prompt is due, the app host (cast to IApplication) opens its login-first
            // flow with an empty intent and submission stops.
            if (UserManage.shouldShowPayPrompt()) {
                Intent intent = new Intent();
                AppNavigator.AppHost appHost = AppNavigator.getInstance().host;
                Context context = getContext();
                ((IApplication) appHost).openLoginFirst(context, intent);
                return;
            }

            showLoading();
            // runOnUiThread runs RiskCheckRunnable directly when already on the main thread and
            // posts it otherwise, so the verdict and its view updates are handled on the main
            // thread.
            CheckCallback callback = new CheckCallback() {
                @Override
                public final void onCheckLongTxtBackTypeCallback(int type, String backType, String backTitle, boolean backisRisk, int level) {
                    super.onCheckLongTxtBackTypeCallback(type, backType, backTitle, backisRisk, level);
                    fragmentActivity.runOnUiThread(new RiskCheckRunnable(ElvoLiaConfigFragment.this, type, backType, backisRisk, backTitle));
                }
            };

            boolean checkEnabled = AliOssWarnCheckUtils.hasRisk;
            // The scene id tells the checker which feature the text is for; the outcome arrives
            // only through the callback above.
            AliOssWarnCheckUtils.checkLongTextWithType(AiScene.AiPowerPointIdea.id, callback, content);
        }
    }

    /**
     * Reconfigures the shared input for a tab: visibility of the inspiration list, the full-screen
     * and counter views, button label, hint, height and padding.
     */
    public final void switchTab(PptTabType tabType) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.inputText.getLayoutParams();
        // Tabs are matched by tabName, not by object identity.
        if (tabType.tabName.equals(PptTabType.PPT_THEME.tabName)) {
            textMode = 1;
            binding.bottomContainer.setVisibility(View.VISIBLE);
            binding.contentView.setVisibility(View.GONE);
            binding.tertiaryLayout.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.VISIBLE);
            ((TextView) binding.groupView).setText(getContext().getString(R.string.make_ppt_by_theme));
            List<PowerPointInspirationEntity.ResultBean> data = inspirationAdapter.items;
            // The first inspiration becomes the hint only if inspirations have already loaded;
            // otherwise the previous hint stays.
            if (data != null && data.size() > 0) {
                binding.inputText.setHint(inspirationAdapter.items.get(0).getContent());
            }
            params.height = getResources().getDimensionPixelSize(R.dimen.dp_44);
            binding.inputText.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), getResources().getDimensionPixelSize(R.dimen.dp_13), getResources().getDimensionPixelSize(R.dimen.dp_50), getResources().getDimensionPixelSize(R.dimen.dp_6));

        } else if (tabType.tabName.equals(PptTabType.PPT_LONG_TEXT.tabName)) {
            textMode = 2;
            binding.bottomContainer.setVisibility(View.GONE);
            binding.contentView.setVisibility(View.VISIBLE);
            binding.tertiaryLayout.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.GONE);
            ((TextView) binding.groupView).setText(getContext().getString(R.string.make_ppt_by_long_text));
            binding.inputText.setHint(getContext().getString(R.string.string_et_hint_ppt_long_text));
            params.height = getResources().getDimensionPixelSize(R.dimen.dp_168);
            binding.inputText.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), getResources().getDimensionPixelSize(R.dimen.dp_13), getResources().getDimensionPixelSize(R.dimen.dp_15), getResources().getDimensionPixelSize(R.dimen.dp_44));

        } else if (tabType.tabName.equals(PptTabType.PPT_OUTLINE.tabName)) {
            textMode = 3;
            binding.bottomContainer.setVisibility(View.GONE);
            binding.contentView.setVisibility(View.VISIBLE);
            binding.tertiaryLayout.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.GONE);
            ((TextView) binding.groupView).setText(getContext().getString(R.string.make_ppt_by_outline));
            binding.inputText.setHint(getContext().getString(R.string.string_et_hint_ppt_outline));
            params.height = getResources().getDimensionPixelSize(R.dimen.dp_326);
            binding.inputText.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), getResources().getDimensionPixelSize(R.dimen.dp_13), getResources().getDimensionPixelSize(R.dimen.dp_15), getResources().getDimensionPixelSize(R.dimen.dp_44));
        }

        // The params object was read from the view and modified in place; setting it back makes
        // the height change take effect.
        binding.inputText.setLayoutParams(params);
        // Clearing the text makes the watcher, once attached, recompute the counter and maxLength
        // for the new mode.
        binding.inputText.setText("");
    }

    /**
     * Shows a single reminder popup; a call while it is already showing is ignored.
     */
    public final void showNetworkRemind(ChatTaskType type) {
        if (networkRemindPopup != null && networkRemindPopup.isShowing()) return;
        if (networkRemindPopup == null) networkRemindPopup = new PopNetworkRemind(fragmentActivity);
        // The listener is replaced on each call, so retry acts on the type of the most recent
        // failure.
        networkRemindPopup.listener = new PopNetworkRemind.NetworkRemindListener() {
            @Override
            public final void onRetry() {
                // A risk-check failure retries by clicking the submit view, rerunning every check
                // from the start.
                if (type.id == ChatTaskType.RiskCheck.id) {
                    binding.groupView.performClick();
                    networkRemindPopup.dismiss();

                } else if (type.id == ChatTaskType.ReportTask.id) {
                    networkRemindPopup.dismiss();
                    // A report failure resends the idea fields cached on the view model; without
                    // cached content it falls back to a full resubmit.
                    if (!TextUtils.isEmpty(viewModel.ideaContent)) {
                        viewModel.reportIdea(viewModel.ideaContent, viewModel.ideaTag, viewModel.ideaSource, viewModel.ideaStyle, viewModel.ideaExtra);
                    } else {
                        binding.groupView.performClick();
                    }

                }
            }

            @Override
            public final void onClose() {
            }
        };
        networkRemindPopup.showPopupWindow();
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, View itemView, Object item, int position) {
        // The tag adapter's items are strings and the clicked string is used directly as the
        // template category to load.
        String childData = (String) item;
        TextView itemTextview = (TextView) holder.getView(R.id.tv_tag_name);
        // Only taps on the tag name view count; other views inside the item are ignored.
        if (itemView == itemTextview) {
            templateTagAdapter.selectedPosition = position;
            templateTagAdapter.notifyDataChanged();
            showLoading();
            viewModel.loadTemplates(childData);
        }
    }

    @Override
    public final void onFooterClick(BaseViewHolder holder, View itemView, Object item, int pos) {
        // Only the preview layout of a card opens a preview; its result comes back through the
        // launcher to ListenerDispatcher code 21.
        PowerPointTemplateEntity.ResultBean information = (PowerPointTemplateEntity.ResultBean) item;
        LinearLayout rl_preview_ppt = (LinearLayout) holder.getView(R.id.rl_preview_ppt);
        if (itemView == rl_preview_ppt) {
            // getV() equal to 0 opens the web preview by task id and name; any other value opens
            // the image detail preview with the whole entity.
            if (information.getV() == 0) {
                PowerPointWebActivity.startPreview(fragmentActivity, information.getTaskId(), pos, information.getTemplateName(), launcher);
            } else {
                PowerPointImageDetailActivity.startPreview(fragmentActivity, pos, information, launcher);
            }
        }
    }

    /**
     * Copies the chosen inspiration into the input and puts the cursor at its end.
     */
    @Override
    public final void onItemSelected(BaseViewHolder holder, Object item, int position) {
        PowerPointInspirationEntity.ResultBean information = (PowerPointInspirationEntity.ResultBean) item;
        binding.inputText.setText(information.getContent());
        ((EditText) binding.inputText).setSelection(information.getContent().length());
    }

    /**
     * Spacing for the two-column template grids: the left column (even position) gets 16dp outside
     * and 4dp inside, the right column the mirror.
     */
    public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(rect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // E.g. position 3 gives left 4dp, right 16dp; position -1, returned for a view no
            // longer in the adapter, is odd under Java's % and gets right-column spacing.
            if (position % 2 == 0) {
                rect.right = fragmentActivity.getResources().getDimensionPixelSize(R.dimen.dp_4);
                rect.left = fragmentActivity.getResources().getDimensionPixelSize(R.dimen.dp_16);
            } else {
                rect.right = fragmentActivity.getResources().getDimensionPixelSize(R.dimen.dp_16);
                rect.left = fragmentActivity.getResources().getDimensionPixelSize(R.dimen.dp_4);
            }
        }
    }

    @Override
    public final void initData() {
        // The spinner covers the inspiration and tag loads; their results arrive through the
        // observers set in initView.
        showLoading();
        viewModel.loadInspiration();
        viewModel.loadTagOptions();
        ResultContract contract = new ResultContract();
        // AndroidX throws if this registration happens after the fragment has been created, so
        // initData must run early in the lifecycle.
        launcher = registerForActivityResult(contract, new ListenerDispatcher(21, this));
        binding.inputText.addTextChangedListener(new NoOpTextWatcher() {
            @Override
            public final void afterTextChanged(Editable arg0) {
                int length = u163f_2.㿟(arg0.toString());
                // The submit button looks enabled in theme mode even when empty, since an empty
                // theme is replaced by the hint on submit; other modes need text.
                if (textMode == 1 || length > 0) {
                    binding.groupView.setBackgroundResource(R.drawable.shape_corner_gradient_enabled_22dp);

                } else {
                    binding.groupView.setBackgroundResource(R.drawable.solid_round22_484848);
                }

                // The counter shows length against the mode limit, e.g. "12/30" in theme mode or
                // "120/5000" in long text, and maxLength is updated to match.
                if (textMode == 1) {
                    ((TextView) binding.titleText).setText(String.format("%s/30", length));
                    maxLength = 30;
                } else if (textMode == 2) {
                    ((TextView) binding.tertiaryLayout).setText(String.format("%s/5000", length));
                    maxLength = 5000;
                } else {
                    ((TextView) binding.tertiaryLayout).setText(String.format("%s/5000", length));
                    maxLength = 5000;
                }

                // Over the limit, the count inside the counter text is coloured red; e.g. 35 in
                // theme mode gives "35/30", the first "35" is found at index 0 and spans 0 to 2.
                if (length > maxLength) {
                    TextView textView = null;
                    if (textMode == 1) {
                        textView = (TextView) binding.titleText;

                    } else {
                        textView = (TextView) binding.tertiaryLayout;
                    }

                    String text = textView.getText().toString();
                    new SpannableString("");
                    getContext();

                    if (textMode == 1) {
                        textView = (TextView) binding.titleText;

                    } else {
                        textView = (TextView) binding.tertiaryLayout;
                    }

                    String spanText = text;
                    SpannableString ss = new SpannableString(spanText);
                    String numberStr = String.valueOf(length);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                    // indexOf finds the first occurrence, which is the leading count because the
                    // counter text starts with it.
                    int start = spanText.indexOf(numberStr);
                    if (start != -1) {
                        int end = start + numberStr.length();
                        // INCLUSIVE_EXCLUSIVE covers exactly the digits of the count and leaves
                        // "/limit" in its normal colour.
                        ss.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    if (textView == null) {
                        throw new NullPointerException("请调用 targetView 设置需要渲染的目标 TextView");
                    }

                    textView.setText(ss);
                }
            }
        });
    }

    /**
     * No manual cleanup of observers is needed: those registered with this fragment are dropped by
     * LiveData when its lifecycle is destroyed.
     */
    @Override
    public final void onFragmentDestroy() {

    }
}
