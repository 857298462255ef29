/*
 * Fragment for one scene of an AI tools directory. It reads the directory entry from its
 * arguments, loads the scene's templates through a tools presenter, and shows them as a horizontal
 * list of modes above a vertical list of structured content lines. When the scene arrives, its
 * first template is filled in. Picking another template arrives as an apply event, which marks
 * that template selected and refills the title and content. Load failures show either a
 * server-error toast or a network reminder popup.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiToolsDirEntity;
import com.tormetra.baselib.entities.ChatToolsSceneModeEntity;
import com.tormetra.baselib.entities.MessageTemplateApplyEvent;
import com.tormetra.baselib.entities.TemplateContentEntity;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.baselib.presenters.ToolsScenePresenter;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.NetworkUtils;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.SceneModeAdapter2;
import com.tormetra.deepvideoAIgenerator.adapters.TemplateAdapter;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseFragment;
import dispatch.EventBus;
import dispatch.SubscribeConfig;
import app.tasks.CallbackAdapter;
import app.tasks.CallbackHub;
import views.ViewFinder;
import app.ui.binding.ListStateBinding;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The main presenter is a plain BasePresenter; scene loading goes through the separate
 * toolsPresenter, which calls back into onSceneResult here.
 */
public class SceneTemplateFragment extends BaseFragment<BasePresenter> implements Contact.ToolsOrienteerSceneView {

    public ListStateBinding binding;
    public static final int DEFAULT_MODE = 0;
    /**
     * Pre key of the last loaded scene; it is set only in onSceneResult.
     */
    public String preKey;
    public AiToolsDirEntity.ChildDirBean childDir;
    public SceneModeAdapter2 templateAdapter;
    public TemplateAdapter contentAdapter;
    /**
     * Parsed content lines of the current template. This same list object is handed to
     * contentAdapter, so clearing it in fillTemplate also clears the adapter's data.
     */
    public List<TemplateContentEntity> templateContents = new ArrayList<>();
    /**
     * Trimmed title text. It is refreshed on every edit of the title field, including when
     * fillTemplate sets the title.
     */
    public String inputText = "";
    public ToolsScenePresenter toolsPresenter;
    /**
     * Created on the first network failure and reused afterwards.
     */
    public PopNetworkRemind networkRemindPop;

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.chat_tools_layout, container, false);
        // id is reassigned before each lookup, so the exception at the end names the first
        // required view that is missing.
        int id = R.id.choice_detail;
        EditText photoOriginalTitle = (EditText) ViewFinder.findView(id, view);
        if (photoOriginalTitle != null) {
            id = R.id.choice_mode;
            LinearLayout modelPickerTitle = (LinearLayout) ViewFinder.findView(id, view);
            if (modelPickerTitle != null) {
                id = R.id.empty_view;
                RecyclerView picContainer = (RecyclerView) ViewFinder.findView(id, view);
                if (picContainer != null) {
                    id = R.id.empty_view2;
                    RecyclerView sceneMode = (RecyclerView) ViewFinder.findView(id, view);
                    if (sceneMode != null) {
                        id = R.id.empty_view3;
                        RelativeLayout emptyCont = (RelativeLayout) ViewFinder.findView(id, view);
                        if (emptyCont != null) {
                            id = R.id.empty_view4;
                            TextView emptyTitle = (TextView) ViewFinder.findView(id, view);
                            if (emptyTitle != null) {
                                id = R.id.empty_view5;
                                TextView emptyText = (TextView) ViewFinder.findView(id, view);
                                if (emptyText != null) {
                                    // The layout's root view is cast to RelativeLayout, and the
                                    // binding takes the seven found views in this order.
                                    RelativeLayout root = (RelativeLayout) view;
                                    binding = new ListStateBinding(root, photoOriginalTitle, modelPickerTitle, picContainer, sceneMode, emptyCont, emptyTitle, emptyText);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
    }

    @Override
    public final void initView() {
        // Registration here pairs with onDestroy, which checks registration before unregistering.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments childDir stays null, and initData then loads nothing.
            childDir = (AiToolsDirEntity.ChildDirBean) bundle.getSerializable("tagkey");
        }
        ((EditText) binding.videoView).addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable charSequence) {
                // The field is read again instead of using the passed Editable; the result is the
                // same text, trimmed.
                inputText = ((EditText) binding.videoView).getText().toString().trim();
            }
        });
        ((RecyclerView) binding.extraContent).setLayoutManager(new LinearLayoutManager(fragmentActivity, RecyclerView.HORIZONTAL, false));
        if (childDir != null) {
            childDir.getTag();
        }
        templateAdapter = new SceneModeAdapter2(fragmentActivity);
        templateAdapter.listener = new CallbackHub(13, this);
        ((RecyclerView) binding.extraContent).setAdapter(templateAdapter);

        binding.mainList.setLayoutManager(new LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false));
        contentAdapter = new TemplateAdapter(fragmentActivity);
        binding.mainList.setAdapter(contentAdapter);
        contentAdapter.listener = new CallbackAdapter(17, this);
        // The empty-text view also serves as the edit toggle handled in onClick.
        binding.emptyText.setOnClickListener(this);
    }

    @Override
    public final void onFragmentDestroy() {

    }

    @Override
    public final BasePresenter createPresenter() {
        // toolsPresenter is built here as a side effect; initData needs it to be set before it
        // runs.
        toolsPresenter = new ToolsScenePresenter(this);
        return new BasePresenter(this);
    }

    @SubscribeConfig(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageTemplateApplyEvent event) {
        // Only message code 1001 is handled. The event's position indexes templateAdapter.items,
        // so it must be in range for the current list.
        if (event.getMessageCode() == 1001) {
            templateAdapter.selectedIndex = event.getPosition();
            templateAdapter.notifyDataSetChanged();
            fillTemplate(true, (ChatToolsSceneModeEntity.TemplateListBean) templateAdapter.items.get(event.getPosition()));
        }
    }

    /**
     * Splits the template into typed content lines. A line starting with a Chinese numeral from
     * one to ten is type 1, a line starting with a digit is type 2, and a line starting with a
     * middle dot is type 3. Any other line is appended to the previous entry, or dropped if there
     * is none yet. Each line keeps a trailing newline. Example: "一、Intro\ntext\n1. Step\n· note"
     * gives type 1 "一、Intro\ntext\n", type 2 "1. Step\n" and type 3 "· note\n".
     */
    public final void fillTemplate(boolean update, ChatToolsSceneModeEntity.TemplateListBean templateList) {
        if (update) {
            // The loading indicator is shown only for user-driven updates, but hideLoading below
            // runs in both cases.
            showLoading();
        }
        ((EditText) binding.videoView).setText(templateList.getTitle().trim());
        templateContents.clear();
        String[] contentList = templateList.getTemplate().split("\n");
        for (int i = 0; i < contentList.length; i++) {
            // matches tests the whole line, so the leading class followed by .* makes this a test
            // on the first character only.
            if (contentList[i].matches("^[一二三四五六七八九十].*")) {
                templateContents.add(new TemplateContentEntity(contentList[i] + "\n", 1));
            } else if (contentList[i].matches("^\\d+.*")) {
                templateContents.add(new TemplateContentEntity(contentList[i] + "\n", 2));
            } else if (contentList[i].startsWith("·")) {
                templateContents.add(new TemplateContentEntity(contentList[i] + "\n", 3));
            } else {
                // 其余行追加到上一条内容
                if (templateContents.size() != 0) {
                    TemplateContentEntity threeEntity = templateContents.get(templateContents.size() - 1);
                    threeEntity.setContent(threeEntity.getContent() + contentList[i] + "\n");
                    templateContents.set(templateContents.size() - 1, threeEntity);
                }
            }
        }
        // Assigning the same list object keeps the field and the adapter in sync.
        contentAdapter.items = templateContents;
        contentAdapter.notifyDataSetChanged();
        hideLoading();
        if (update) {
            // Only for user-chosen templates, a UI action is posted one second later on a Handler
            // tied to the current thread's looper.
            new Handler().postDelayed(new UiActionRunnable(13, this), 1000);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void initData() {
        // Without a directory entry from the arguments, no load starts and no loading indicator is
        // shown.
        if (childDir == null) return;
        showLoading();
        toolsPresenter.loadScene(childDir.getSceneKey());
    }

    @Override
    public final void onSceneResult(int result, String desc, ChatToolsSceneModeEntity entity) {
        // Loading is hidden first, for both success and failure.
        hideLoading();
        if (entity != null) {
            preKey = entity.getPreKey();
            // The content list is rebound before any template is parsed, so a scene with no
            // templates leaves the content list as it already was.
            templateAdapter.setData(entity.getTemplateList());

            contentAdapter.items = templateContents;
            contentAdapter.notifyDataSetChanged();
            if (entity.getTemplateList().size() > 0) {
                // The first template is filled with update false, so no loading indicator is shown
                // and no delayed action is posted, unlike a user selection.
                fillTemplate(false, entity.getTemplateList().get(0));
            }
        } else {
            // A null entity is treated as a server error when the network is connected and the
            // message is not a read timeout. A read timeout or a lost connection shows the network
            // reminder instead.
            if (!desc.equals("Read timed out") && NetworkUtils.isNetworkConnected(fragmentActivity)) {
                Toast.makeText(fragmentActivity, "服务器异常,请稍后重试！", Toast.LENGTH_SHORT).show();
            } else {
                // The popup is shown only when it is not already showing, so repeated failures do
                // not stack it; its listener is replaced each time it is shown.
                if (networkRemindPop == null || !networkRemindPop.isShowing()) {
                    if (networkRemindPop == null) {
                        networkRemindPop = new PopNetworkRemind(fragmentActivity);
                    }
                    networkRemindPop.listener = new NetworkRetryListener(this);
                    networkRemindPop.showPopupWindow();
                }
            }

        }
    }

    @Override
    public final void onClick(View v) {
        // Clicks that ClickUtils reports as fast are ignored.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v == binding.emptyText) {
            // Flips the adapter's edit mode and relabels the toggle; the full refresh lets every
            // row pick up the new mode.
            contentAdapter.editable = !contentAdapter.editable;
            binding.emptyText.setText(contentAdapter.editable ? "取消编辑" : "编辑结构");
            contentAdapter.notifyDataSetChanged();
        }
    }
}
