/*
 * Drives the setup screen for AI presentation generation: a tab row picks one of three input
 * modes, and below it sit an input box with a live counter, inspiration prompts, template tags and
 * two template grids. initView wires the adapters and subscribes to LiveData on an AiPptViewModel
 * shared with the hosting activity. initData starts the inspiration and tag requests, whose
 * replies land in that view model's LiveData. Pressing generate runs network, content, length,
 * access and login checks, then a text risk check whose result goes to PowerPointRiskCheckRunnable
 * on the UI thread. onReportResult handles a report reply and opens AiPowerPointAnswerActivity
 * with the returned task id; initView, initData and the handlers all read binding, which
 * inflateView sets.
 */
package com.tormetra.libaippt.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.NetworkUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import androidx.activity.u163f_2;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.libaippt.R;
import com.tormetra.libaippt.entities.ElvoLiaIdeaReportEntity;
import com.tormetra.libaippt.entities.PowerPointInspirationEntity;
import com.tormetra.libaippt.entities.PowerPointTemplateEntity;
import com.tormetra.libaippt.mgr.ElvoLiaTaskPoller;
import com.tormetra.libaippt.ui.AiPowerPointAnswerActivity;
import com.tormetra.libaippt.ui.PowerPointImageDetailActivity;
import com.tormetra.libaippt.ui.PowerPointWebActivity;

import adapter.BaseViewHolder;

import checker.TextCheckCallback;

import app.ai.model.AiScene;
import app.ai.model.ChatTaskType;

import app.ai.callback.AiViewModelFactory;

import app.tasks.DispatchListener;

import views.ViewLookup;

public class AiPowerPointFragment extends base.BaseFragment<BasePresenter> implements BaseViewHolder.FooterListener, BaseViewHolder.ItemClickListener, BaseViewHolder.ItemSelectListener {
    /**
     * Set only in applyTab; onClick and the text watcher branch on it, and the watcher treats any
     * value other than 1 or 2 the same as 3.
     */
    public int pptType = 1;//1 主题生成，2 长文本生成 3，大纲生成
    /**
     * Compared in onClick against the u163f_2.㿟 result; the text watcher sets it to 30 for mode 1
     * and 5000 otherwise, so it changes only when the text changes.
     */
    public int maxLength = 30;
    public viewmodel.AiPptViewModel viewModel;
    public adapters.InspirationAdapter inspirationAdapter;
    public adapters.PowerPointHost templateAdapter;
    public ppt.TemplateAdapter outlineAdapter;
    public adapters.TabAdapter tabAdapter;
    public com.tormetra.deepvideoAIgenerator.adapters.StyleTagAdapter tagAdapter;
    public databinding.ConfigLayoutBinding binding;
    /**
     * Rebuilt on every full-screen click, so each dialog starts from the current mode and text.
     */
    public dialogs.PowerPointConfigDialog inputPopup;
    /**
     * Created on first need and then reused; showNetworkRemind swaps its listener on each call.
     */
    public PopNetworkRemind networkRemindPopup;
    /**
     * Set in initData and passed to both preview activities, so their results come back to
     * TemplatePreviewResultCallback.
     */
    public androidx.activity.result.ActivityResultLauncher resultLauncher;
    /**
     * Set to true in onClick when the all-templates view forces a reload of the first tag.
     */
    public Boolean showAll = false;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        FunnelEventReporter.getInstance();

        // Scoped to the hosting activity, so every fragment of that activity using the same
        // factory gets this same view model and its LiveData.
        viewModel = new ViewModelProvider(requireActivity(), new AiViewModelFactory()).get(viewmodel.AiPptViewModel.class);
        // Passing the fragment as lifecycle owner means updates arrive only while it is started,
        // and the observers are removed when it is destroyed.
        viewModel.templateLiveData.observe(this, new PowerPointThemeObserver(0, this));
        viewModel.ideaReportLiveData.observe(this, new PowerPointIdeaReportObserver(0, this));
        viewModel.tagLiveData.observe(this, new TemplateTagsObserver(2, this));
        viewModel.dispatchLiveData.observe(this, new CategoryTemplatesObserver(4, this));
        viewModel.loadStateLiveData.observe(this, new LoadingObserver(4, this));

        //tab栏初始化
        RecyclerView rvTab = binding.rvTab;
        rvTab.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvTab.addItemDecoration(new decoration.SpaceDecoration(requireContext().getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_4)));
        tabAdapter = new adapters.TabAdapter(requireContext(), new PptTabSelectedListener(21, this));
        binding.rvTab.setAdapter(tabAdapter);
        tabAdapter.setList(ppt.PptTabType.powerPointTabList);
        // The first tab is highlighted here, and applyTab is later called with the same first
        // entry, so the input layout matches the highlighted tab.
        tabAdapter.selectTab(0);

        //template-tag标签初始化
        RecyclerView rvTemplateTag = binding.rvTemplateTitle;
        rvTemplateTag.setLayoutManager(new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false));
        tagAdapter = new com.tormetra.deepvideoAIgenerator.adapters.StyleTagAdapter(fragmentActivity, 1);
        binding.rvTemplateTitle.setAdapter(tagAdapter);
        // Tag items are plain strings; onItemClick casts them that way and reacts only to taps on
        // tv_tag_name.
        tagAdapter.itemLongClickListener = this;

        //template-kinds模板种类初始化
        RecyclerView rvKindsOfTemplate = binding.rvKindsOfTemplate;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragmentActivity, 2, LinearLayout.VERTICAL, false);
        rvKindsOfTemplate.setLayoutManager(gridLayoutManager);
        templateAdapter = new adapters.PowerPointHost(fragmentActivity);
        binding.rvKindsOfTemplate.addItemDecoration(new SpaceItemDecoration());
        binding.rvKindsOfTemplate.setAdapter(templateAdapter);
        // Template cards report footer taps to onFooterClick, which opens a preview.
        templateAdapter.footerListener = this;

        //call word初始化
        RecyclerView rvCallWord = binding.rvCallWord;
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        rvCallWord.setLayoutManager(staggeredGridLayoutManager);
        inspirationAdapter = new adapters.InspirationAdapter(requireContext());
        binding.rvCallWord.setAdapter(inspirationAdapter);
        // Inspiration items are PowerPointInspirationEntity.ResultBean; onItemSelected copies such
        // an item's content into the input box.
        inspirationAdapter.itemClickListener = this;

        RecyclerView rvOutline = binding.rvTemplate;
        GridLayoutManager gridOutlineLayoutManager = new GridLayoutManager(fragmentActivity, 2, LinearLayout.VERTICAL, false);
        rvOutline.setLayoutManager(gridOutlineLayoutManager);
        outlineAdapter = new ppt.TemplateAdapter(fragmentActivity);
        binding.rvTemplate.addItemDecoration(new SpaceItemDecoration());
        binding.rvTemplate.setAdapter(outlineAdapter);
        // Outline grid events go to a DispatchListener, not to the fragment's own handlers.
        outlineAdapter.listener = new DispatchListener(19, this);

        //生成ppt按钮
        applyTab(ppt.PptTabType.powerPointTabList.get(0));
        // All four views share onClick, which tells them apart by identity.
        binding.tvMakePowerPointBtn.setOnClickListener(this);
        binding.tvTemplateAll.setOnClickListener(this);
        binding.tvClearInput.setOnClickListener(this);
        binding.tvFullScreenChange.setOnClickListener(this);

        // Clears the static listener before querying the stored making_ppt_taskId, so no listener
        // from earlier is attached to this query.
        ElvoLiaTaskPoller.listener = null;
        ElvoLiaTaskPoller.queryTaskStatus(UserManage.getUserInfo().making_ppt_taskId);

        //文本编辑框确认获取焦点
        binding.etInputPptContent.requestFocus();
    }

    /**
     * Matches the tab by tabName against the three PptTabType constants and reconfigures the mode
     * number, visible controls, button text, hint, box height and padding. A tab matching none
     * leaves all of that as it was, yet the layout params are reapplied and the text still
     * cleared.
     */
    public final void applyTab(ppt.PptTabType tabData) {
        ConstraintLayout.LayoutParams editTextLayoutParams = (ConstraintLayout.LayoutParams) binding.etInputPptContent.getLayoutParams();
        if (tabData.tabName.equals(ppt.PptTabType.PPT_THEME.tabName)) {
            pptType = 1;
            binding.rvCallWord.setVisibility(View.VISIBLE);
            binding.tvFullScreenChange.setVisibility(View.GONE);
            binding.tvClearInput.setVisibility(View.GONE);
            binding.tvHorizontalNumber.setVisibility(View.VISIBLE);
            binding.tvMakePowerPointBtn.setText(requireContext().getString(R.string.make_ppt_by_theme));
            // The hint is taken from the first prompt only if prompts have loaded; otherwise the
            // old hint stays, and onClick later copies that hint in when the box is empty.
            if (inspirationAdapter.items != null && inspirationAdapter.items.size() > 0) {
                binding.etInputPptContent.setHint(inspirationAdapter.items.get(0).getContent());
            }
            // Theme mode uses a 44dp box with 50dp right padding, against 168dp or 326dp boxes
            // with 44dp bottom padding for the other two modes.
            editTextLayoutParams.height = getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_44);
            binding.etInputPptContent.setPadding(
                    getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_15),
                    getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_13),
                    getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_50),
                    getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_6));
        } else if (tabData.tabName.equals(ppt.PptTabType.PPT_LONG_TEXT.tabName)) {
            pptType = 2;
            binding.rvCallWord.setVisibility(View.GONE);
            binding.tvFullScreenChange.setVisibility(View.VISIBLE);
            binding.tvClearInput.setVisibility(View.VISIBLE);
            binding.tvHorizontalNumber.setVisibility(View.GONE);
            binding.tvMakePowerPointBtn.setText(requireContext().getString(R.string.make_ppt_by_long_text));
            binding.etInputPptContent.setHint(requireContext().getString(R.string.string_et_hint_ppt_long_text));
            editTextLayoutParams.height = getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_168);
            binding.etInputPptContent.setPadding(
                    getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_15),
                    getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_13),
                    getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_15),
                    getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_44));

        } else if (tabData.tabName.equals(ppt.PptTabType.PPT_OUTLINE.tabName)) {
            pptType = 3;
            binding.rvCallWord.setVisibility(View.GONE);
            binding.tvFullScreenChange.setVisibility(View.VISIBLE);
            binding.tvClearInput.setVisibility(View.VISIBLE);
            binding.tvHorizontalNumber.setVisibility(View.GONE);
            binding.tvMakePowerPointBtn.setText(requireContext().getString(R.string.make_ppt_by_outline));
            binding.etInputPptContent.setHint(requireContext().getString(R.string.string_et_hint_ppt_outline));
            editTextLayoutParams.height = getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_326);
            binding.etInputPptContent.setPadding(
                    getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_15),
                    getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_13),
                    getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_15),
                    getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_44));
        }

        // Reassigning the params applies the new height; clearing the text fires the watcher,
        // which refreshes the counter, maxLength and button background.
        binding.etInputPptContent.setLayoutParams(editTextLayoutParams);
        binding.etInputPptContent.setText("");
    }

    /**
     * Repeated calls while the popup is showing return early, so the listener, and with it the
     * retry type, stays as first set until the popup closes.
     */
    public final void showNetworkRemind(ChatTaskType type) {
        if (networkRemindPopup != null && networkRemindPopup.isShowing()) {
            return;
        }
        if (networkRemindPopup == null) {
            networkRemindPopup = new PopNetworkRemind(fragmentActivity);
        }

        networkRemindPopup.listener = new PopNetworkRemind.NetworkRemindListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onRetry() {
                // A risk-check retry simulates a tap on the generate button, so every check in
                // onClick runs again.
                if (type.id == ChatTaskType.RiskCheck.id) {
                    binding.tvMakePowerPointBtn.performClick();
                    networkRemindPopup.dismiss();
                } else if (type.id == ChatTaskType.ReportTask.id) {
                    networkRemindPopup.dismiss();
                    // A report retry resends the saved idea fields when ideaContent is non-empty,
                    // and otherwise falls back to the full generate flow.
                    if (!TextUtils.isEmpty(viewModel.ideaContent))
                        viewModel.reportIdea(viewModel.ideaContent, viewModel.ideaTag, viewModel.ideaSource, viewModel.ideaStyle, viewModel.ideaExtra);
                    else {
                        binding.tvMakePowerPointBtn.performClick();
                    }

                }
            }
        };
        networkRemindPopup.showPopupWindow();

    }

    /**
     * Static, so the fragment comes in as a parameter. Loading is hidden first on every path; an
     * empty reply opens the retry popup typed ReportTask, and a parsed code other than 1 ends
     * silently.
     */
    public static void onReportResult(AiPowerPointFragment fragment, String report) {
        fragment.hideLoading();
        if (TextUtils.isEmpty(report)) {
            fragment.showNetworkRemind(ChatTaskType.ReportTask);
            return;
        }
        ElvoLiaIdeaReportEntity elvoLiaIdeaReport = (ElvoLiaIdeaReportEntity) new converter.JsonConverter().fromJson(report, new ElvoLiaIdeaReportTypeToken().getType());
        if (elvoLiaIdeaReport.getCode() == 1) {
            // The use of funcIdK is recorded only on success, before leaving the screen.
            UserManage.recordFuncUseTime(UserManage.funcIdK);
            String content = fragment.binding.etInputPptContent.getText().toString();
            Activity activity = fragment.fragmentActivity;
            Intent intent = new Intent(activity, AiPowerPointAnswerActivity.class);
            // The answer screen gets the selected tab name, the returned task id and the current
            // input; the box is cleared afterwards, so the text is read before that.
            intent.putExtra("tabName", fragment.tabAdapter.selectedTabName);
            intent.putExtra("taskId", elvoLiaIdeaReport.getResult().getTaskId());
            intent.putExtra("content", content);
            activity.startActivity(intent);
            fragment.binding.etInputPptContent.setText("");
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == binding.tvTemplateAll) {//全部模板
            binding.clWatchAllTemplate.setVisibility(View.VISIBLE);

            // If a tag other than position 0 is selected, selection moves to 0 and that tag's
            // templates are reloaded; otherwise the loaded list is reused.
            if (tagAdapter.selectedPosition != 0) {
                showAll = true;
                tagAdapter.selectedPosition = 0;
                tagAdapter.notifyDataSetChanged();
                showLoading();
                viewModel.loadTemplates("全部");
            } else {//如果当前为全部，不需要从网络拉数据了
                // Takes the first template marked selected, or 0 if none; for example a selected
                // item at index 3 scrolls rvTemplate to 3 and selects 3 in outlineAdapter.
                int templateIndex = 0;
                for (int i = 0; i < templateAdapter.items.size(); i++) {
                    if (templateAdapter.items.get(i).isSelectState()) {
                        templateIndex = i;
                        break;
                    }
                }
                binding.rvTemplate.scrollToPosition(templateIndex);
                outlineAdapter.selectItem(templateIndex);
            }
        } else if (v == binding.tvFullScreenChange) {//展示大输入框
            // The dialog gets the current mode and text; FullScreenInputDoneListener receives its
            // result and PowerPointInputDismissListener its dismissal.
            inputPopup = new dialogs.PowerPointConfigDialog(fragmentActivity, pptType, binding.etInputPptContent.getText().toString());
            inputPopup.actionCallback = new FullScreenInputDoneListener(19, this);
            inputPopup.setOnDismissListener(new PowerPointInputDismissListener(this));
            inputPopup.show();

        } else if (v == binding.tvClearInput) {//清空文本编辑
            binding.etInputPptContent.setText("");
        } else if (v == binding.tvMakePowerPointBtn) {//生成ppt
            // Checks run in a fixed order: connectivity, empty input, length, access gate, guest
            // login, then the risk check; each failure returns before loading is shown.
            if (!NetworkUtils.isConnected(requireContext())) {
                Toast.makeText(requireContext(), "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            String userTxt = binding.etInputPptContent.getText().toString();
            int width = u163f_2.㿟(userTxt);
            if (width == 0) {
                // In theme mode the hint is copied into the box, which also fires the text
                // watcher, and userTxt is re-read from the box.
                if (pptType == 1) {//主题生身PPT，无内容，用hint里面的内容
                    binding.etInputPptContent.setText(binding.etInputPptContent.getHint().toString());
                    userTxt = binding.etInputPptContent.getText().toString();
                } else {//长文本，或大纲生成，没有文稿内容无法生产PPT
                    Toast.makeText(requireContext(), "请输入内容后继续生成PPT", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Measured again because the text may now be the copied hint.
            width = u163f_2.㿟(userTxt);
            // With maxLength 30 in theme mode, a value of 30 passes and 31 stops here with a
            // toast.
            if (width > maxLength) {//校验内容超出限制
                Toast.makeText(requireContext(), "您输入的内容已超出限制", Toast.LENGTH_SHORT).show();
                return;
            }

            // A true result from checkFuncUsable ends the tap here.
            if (FuncAccessGate.checkFuncUsable(UserManage.funcIdK)) {
                return;
            }

            // Guests are sent to login through the application; nothing here resumes generation
            // afterwards.
            if (UserManage.isGuest()) {
                Intent intent = new Intent();
                ((IApplication) ActivityTracker.getInstance().application).startLogin(requireContext(), intent);
                return;
            }

            // Among the methods here, only onReportResult hides this loading state.
            showLoading();
            TextCheckCallback callback = new TextCheckCallback() {
                @Override
                public void onCheckLongTxtBackTypeCallback(int type, String struuid, String outputTxt, boolean txtAutoFill, int grade) {
                    super.onCheckLongTxtBackTypeCallback(type, struuid, outputTxt, txtAutoFill, grade);
                    // The result is posted to the UI thread, since PowerPointRiskCheckRunnable
                    // works with this fragment and its views.
                    AiPowerPointFragment.this.fragmentActivity.runOnUiThread(new PowerPointRiskCheckRunnable(AiPowerPointFragment.this, type, struuid, txtAutoFill, outputTxt));
                }
            };
            AliOssWarnCheckUtils.checkLongTextWithType(AiScene.AiPowerPointIdea.id, callback, userTxt);
        }
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Inflates without a parent and ignores container. The labelled block checks each required
        // id in turn; the first missing view breaks out with id still holding its value.
        View view = getLayoutInflater().inflate(R.layout.ai_power_point_config_layout, null, false);
        int id;
        missingId:
        {
            id = R.id.cl_ppt_content;
            // cl_ppt_content, img_template, make_ppt_btn_view and tv_template_title are checked
            // for presence only and are not kept in the binding.
            if (ViewLookup.findById(id, view) == null) break missingId;
            id = R.id.cl_watch_all_template;
            ConstraintLayout clWatchAllTemplate = (ConstraintLayout) ViewLookup.findById(id, view);
            if (clWatchAllTemplate == null) break missingId;
            id = R.id.et_input_ppt_content;
            EditText etInputPptContent = (EditText) ViewLookup.findById(id, view);
            if (etInputPptContent == null) break missingId;
            id = R.id.img_template;
            if (ViewLookup.findById(id, view) == null) break missingId;
            id = R.id.make_ppt_btn_view;
            if (ViewLookup.findById(id, view) == null) break missingId;
            id = R.id.rv_call_word;
            RecyclerView rvCallWord = (RecyclerView) ViewLookup.findById(id, view);
            if (rvCallWord == null) break missingId;
            id = R.id.rv_kinds_of_template;
            RecyclerView rvKindsOfTemplate = (RecyclerView) ViewLookup.findById(id, view);
            if (rvKindsOfTemplate == null) break missingId;
            id = R.id.rv_tab;
            RecyclerView rvTab = (RecyclerView) ViewLookup.findById(id, view);
            if (rvTab == null) break missingId;
            id = R.id.rv_template;
            RecyclerView rvTemplate = (RecyclerView) ViewLookup.findById(id, view);
            if (rvTemplate == null) break missingId;
            id = R.id.rv_template_title;
            RecyclerView rvTemplateTitle = (RecyclerView) ViewLookup.findById(id, view);
            if (rvTemplateTitle == null) break missingId;
            id = R.id.tv_clear_input;
            TextView tvClearInput = (TextView) ViewLookup.findById(id, view);
            if (tvClearInput == null) break missingId;
            id = R.id.tv_full_screen_change;
            TextView tvFullScreenChange = (TextView) ViewLookup.findById(id, view);
            if (tvFullScreenChange == null) break missingId;
            id = R.id.tv_horizontal_number;
            TextView tvHorizontalNumber = (TextView) ViewLookup.findById(id, view);
            if (tvHorizontalNumber == null) break missingId;
            id = R.id.tv_make_power_point_btn;
            TextView tvMakePowerPointBtn = (TextView) ViewLookup.findById(id, view);
            if (tvMakePowerPointBtn == null) break missingId;
            id = R.id.tv_template_all;
            TextView tvTemplateAll = (TextView) ViewLookup.findById(id, view);
            if (tvTemplateAll == null) break missingId;
            id = R.id.tv_template_title;
            if (ViewLookup.findById(id, view) == null) break missingId;

            // The layout root must be a ConstraintLayout, or this cast throws.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new databinding.ConfigLayoutBinding(root, clWatchAllTemplate, etInputPptContent,
                    rvCallWord, rvKindsOfTemplate, rvTab, rvTemplate, rvTemplateTitle,
                    tvClearInput, tvFullScreenChange, tvHorizontalNumber, tvMakePowerPointBtn, tvTemplateAll);
            return root;
        }
        // Reached only through a break, so the message names the first missing resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        // Both replies also go to loadStateLiveData, which LoadingObserver watches, and that is
        // how this loading state can end.
        showLoading();

        // Inspiration prompts feed templateLiveData and tags feed tagLiveData, each observed from
        // initView.
        DataService.getEnqueue("https://app.service.example".concat("/papp/ai_ppt/inspiration_list"),
                new viewmodel.AiPptViewModel.ReplyCallback(viewModel.templateLiveData, viewModel.loadStateLiveData));//动态提示词
        DataService.getEnqueue("https://app.service.example".concat("/papp/ai_ppt/template_tags"),
                new viewmodel.AiPptViewModel.ReplyCallback(viewModel.tagLiveData, viewModel.loadStateLiveData));//标签获取

        // AndroidX accepts this registration only while the fragment is being created, so initData
        // must run by then.
        resultLauncher = registerForActivityResult(new contract.ResultContract(), new TemplatePreviewResultCallback(12, this));
        binding.etInputPptContent.addTextChangedListener(new app.NoOpTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // On each change the text is measured; modes 2 and 3 get the grey button
                // background at zero or below, and the enabled background otherwise.
                int width = u163f_2.㿟(s.toString());
                if (pptType != 1 && width <= 0) {//长文本和PPT生成，情况，按钮置灰
                    binding.tvMakePowerPointBtn.setBackgroundResource(com.tormetra.baselib.R.drawable.solid_round22_484848);
                } else {
                    binding.tvMakePowerPointBtn.setBackgroundResource(com.tormetra.baselib.R.drawable.shape_corner_gradient_enabled_22dp);
                }

                //计数更新
                if (pptType == 1) {
                    // For example a width of 12 shows "12/30" in theme mode; modes 2 and 3 write
                    // their count into tvClearInput instead.
                    binding.tvHorizontalNumber.setText(width + "/30");
                    maxLength = 30;
                } else if (pptType == 2) {
                    binding.tvClearInput.setText(width + "/5000");
                    maxLength = 5000;
                } else {
                    binding.tvClearInput.setText(width + "/5000");
                    maxLength = 5000;
                }
                // Over the limit, the count digits are recoloured; "35/30" finds "35" at index 0
                // and colours characters 0 to 2.
                if (width > maxLength) {
                    //超过设定的文字限制，符号上红色
                    String userEnterText = (pptType == 1 ? binding.tvHorizontalNumber : binding.tvClearInput).getText().toString();
                    TextView targetView = pptType == 1 ? binding.tvHorizontalNumber : binding.tvClearInput;
                    SpannableString string = new SpannableString(userEnterText);
                    String count = String.valueOf(width);
                    // -65536 is opaque red as an ARGB int, and flag 17 is
                    // Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                    ForegroundColorSpan span = new ForegroundColorSpan(-65536);
                    int index = userEnterText.indexOf(count);
                    if (index != -1) {
                        string.setSpan(span, index, count.length() + index, 17);
                    }
                    if (targetView == null) {
                        throw new NullPointerException("请调用 targetView 设置需要渲染的目标 TextView");
                    }
                    targetView.setText(string);
                }
            }
        });
    }

    @Override
    public final void onItemSelected(BaseViewHolder holder, Object item, int position) {
        // Setting the text fires the watcher, and the cursor is moved to the end of the prompt.
        PowerPointInspirationEntity.ResultBean entity = (PowerPointInspirationEntity.ResultBean) item;
        binding.etInputPptContent.setText(entity.getContent());
        binding.etInputPptContent.setSelection(entity.getContent().length());
    }

    @Override
    public final void onFooterClick(BaseViewHolder holder, View v, Object item, int position) {
        // Only taps on rl_preview_ppt act. V equal to 0 opens the web preview with task id and
        // name, any other value the image detail with the whole entity; both pass position and the
        // launcher.
        PowerPointTemplateEntity.ResultBean entity = (PowerPointTemplateEntity.ResultBean) item;
        if (v == holder.getView(R.id.rl_preview_ppt)) {
            if (entity.getV() == 0) {
                PowerPointWebActivity.startPreview(fragmentActivity, entity.getTaskId(), position, entity.getTemplateName(), resultLauncher);
            } else {
                PowerPointImageDetailActivity.startPreview(fragmentActivity, position, entity, resultLauncher);
            }
        }
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, View v, Object item, int position) {
        // Highlights the tapped tag and reloads its templates; showAll is left untouched.
        String templateTag = (String) item;
        if (v == holder.getView(R.id.tv_tag_name)) {
            tagAdapter.selectedPosition = position;
            tagAdapter.notifyDataSetChanged();
            //更新当前分类的模板内容
            showLoading();
            viewModel.loadTemplates(templateTag);
        }
    }

    @Override
    public final void onFragmentDestroy() {
    }

    /**
     * Compared with position % 2 in SpaceItemDecoration.
     */
    public static final int ZERO = 0;

    /**
     * For two-column grids: even positions, the left column, get 16dp left and 4dp right; odd ones
     * the reverse. NO_POSITION (-1) gives -1 % 2 == -1, so it takes the odd branch.
     */
    public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The base call zeroes outRect, so top and bottom offsets stay 0.
            super.getItemOffsets(outRect, view, parent, state);
            // 获取当前view的位置
            int pos = parent.getChildAdapterPosition(view);
            if (pos % 2 == ZERO) {
                outRect.right = fragmentActivity.getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_4);
                outRect.left = fragmentActivity.getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_16);
            } else {
                outRect.right = fragmentActivity.getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_16);
                outRect.left = fragmentActivity.getResources().getDimensionPixelSize(com.tormetra.baselib.R.dimen.dp_4);
            }
        }
    }
}
