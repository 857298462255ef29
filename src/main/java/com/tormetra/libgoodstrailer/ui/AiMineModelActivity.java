/*
 * Model picker screen with two sources of selection: an AiModelListView and a three-column grid
 * backed by ModelAdapter under three tabs. initView binds the views and the shared task manager.
 * initData then reads a preselected model id, builds the tabs and sets up the grid; it needs
 * modelListView and tabLayout already assigned by initView. onModelsLoaded fills the grid and
 * keeps page-1 results per sex in modelCache. Confirm prefers the list view's selection over the
 * grid's, saves the chosen model through the task manager and returns it as the activity result.
 */
package com.tormetra.libgoodstrailer.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.libgoodstrailer.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.ImagePreviewUtils;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.libgoodstrailer.entities.AiModelEntity;
import com.tormetra.libgoodstrailer.mgr.AiBelvoLinTaskManager;
import com.tormetra.libgoodstrailer.widgets.AiModelListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.BaseViewHolder;

import app.ui.binding.TabbedLayoutBinding;

import listener.ModelLoadListener;

import calsarix.ui.ModelAdapter;

import modeladapter.AiModelAdapter;

import modelui.ModelUseCallback;
import modelui.TabSelectListener;

import views.ViewBinders;

public class AiMineModelActivity extends BaseBindActivity<BasePresenter> implements AiModelListView.OnAiModelSelectListener, BaseViewHolder.ItemClickListener, ModelLoadListener {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Model id from the intent, or 0 when the extra is absent; only values above 0 trigger
     * scrolling and preselection.
     */
    public int pendingModelId;
    public AiModelListView modelListView;
    public TabLayout tabLayout;
    public RecyclerView modelRecyclerView;
    public LinearLayout bottomLayout;
    public TextView confirmButton;
    public ArrayList tabNames;

    public ModelAdapter modelAdapter;
    /**
     * Keyed by the sex string passed to onModelsLoaded; only page-1 lists are stored, and each new
     * one replaces the earlier list for that key.
     */
    public HashMap<String, List<AiModelEntity>> modelCache;

    public AiBelvoLinTaskManager taskManager;
    public TabbedLayoutBinding binding;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == confirmButton) {
            // The list view's selection wins, and the grid's is used only when the list has none.
            // If neither has a selection, null is passed to finishWithModel.
            AiModelEntity selectedModel = modelListView.getSelectedModel();
            if (selectedModel == null) {
                selectedModel = modelAdapter.getSelectedGoodsModel();
            }
            finishWithModel(selectedModel);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_ai_mine_model, null, false);
        // 依次查找必需的子视图，缺失时抛出异常
        int viewId = R.id.ai_model_list_view;
        AiModelListView listView = (AiModelListView) ViewBinders.findChildViewById(viewId, rootView);
        if (listView != null) {
            viewId = R.id.ai_top_bar;
            QuateTorTopBarView topBarView = (QuateTorTopBarView) ViewBinders.findChildViewById(viewId, rootView);
            if (topBarView != null) {
                viewId = R.id.linear_bottom;
                LinearLayout bottomView = (LinearLayout) ViewBinders.findChildViewById(viewId, rootView);
                if (bottomView != null) {
                    viewId = R.id.recycler_view_model;
                    RecyclerView recyclerView = (RecyclerView) ViewBinders.findChildViewById(viewId, rootView);
                    if (recyclerView != null) {
                        viewId = R.id.tab_layout;
                        TabLayout tabView = (TabLayout) ViewBinders.findChildViewById(viewId, rootView);
                        if (tabView != null) {
                            viewId = R.id.tv_correct_use;
                            TextView useView = (TextView) ViewBinders.findChildViewById(viewId, rootView);
                            if (useView != null) {
                                viewId = R.id.tv_remind;
                                // tv_remind must exist in the layout, but it is not kept in the
                                // binding.
                                if ((TextView) ViewBinders.findChildViewById(viewId, rootView) != null) {
                                    binding = new TabbedLayoutBinding((ConstraintLayout) rootView, listView, topBarView,
                                            bottomView, recyclerView, tabView, useView, 4);
                                    return binding.getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        // viewId names the first missing view, because each step reassigns it before its lookup.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {

        pendingModelId = getIntent().getIntExtra("KEY_BUNDLE_DATA", 0);

        // A positive id also becomes the list view's scrollOffset; for example, id 12 sets
        // scrollOffset 12.
        if (pendingModelId > 0) {
            modelListView.scrollOffset = pendingModelId;
        }

        // 设置tab
        tabNames = new ArrayList();
        tabNames.add("热门");
        tabNames.add("男模");
        tabNames.add("女模");
        LayoutInflater inflater = getLayoutInflater();
        // Each tab gets a custom view; only index 0 receives the dark tint and light text at
        // setup, matching the tab that starts out selected.
        for (int i = 0; i < tabNames.size(); i++) {
            String name = (String) tabNames.get(i);
            View root = inflater.inflate(R.layout.tab_item_model_type_layout, tabLayout, false);
            TextView textView = root.findViewById(R.id.tv_tab_name);
            textView.setText(name);
            tabLayout.addTab(tabLayout.newTab().setCustomView(root));
            if (i == 0) {
                textView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#363535")));
                textView.setTextColor(getColor(R.color.color_F6F6F6));
            }
        }
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));

        // 设置模特适配器
        modelAdapter = new ModelAdapter(AiMineModelActivity.this, 1);
        modelAdapter.itemLongClickListener = this;
        // Three columns per row in the model grid.
        modelRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        modelRecyclerView.setAdapter(modelAdapter);
    }

    @Override
    public final void initView() {
        Handler handler = new Handler(Looper.getMainLooper());

        modelCache = new HashMap<>();
        taskManager = AiBelvoLinTaskManager.getInstance();

        // The binding's field names differ from the views they hold: frameView is the list view,
        // recyclerView the grid, listContainer the bottom layout and titleText the confirm button.
        modelListView = (AiModelListView) binding.frameView;
        tabLayout = (TabLayout) binding.tabLayout;
        modelRecyclerView = (RecyclerView) binding.recyclerView;
        bottomLayout = (LinearLayout) binding.listContainer;
        confirmButton = binding.titleText;
        modelListView.setOnAiModelSelectListener(this);

        confirmButton.setOnClickListener(this);
    }

    @Override
    public final void onRelease() {
        // 检测失败
        AiModelEntity failedModel = null;
        // Stops at the first model marked failed; one is enough to set the flag.
        for (AiModelEntity data : modelListView.adapter.models) {
            if (data.getIsFailed()) {
                failedModel = data;
                break;
            }
        }
        if (failedModel != null) {
            // The flag is only ever set to true and saved here, never cleared.
            UserManage.getInstance().hadGtShowFailed = true;
            UserManage.save();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Mirrors the activity's paused state into the list view.
        modelListView.setResumed(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        modelListView.setResumed(true);
    }

    @Override
    public final void onModelsLoaded(int pageIndex, List<AiModelEntity> models, int pageSize, String sex, String msg) {
        // Only page 1 is applied. For any other page index, msg is shown as a toast on the UI
        // thread and those models are not added.
        if (pageIndex == 1) {
            modelCache.put(sex, models);
            // 已经有预先选中的模特
            if (pendingModelId > 0) {
                AiModelEntity selectedModel = modelListView.getSelectedModel();
                if (selectedModel == null) {
                    AiModelEntity targetItem = null;
                    // Linear search by id; for example, pendingModelId 7 found at index 4 sets
                    // selectedPosition to 4 and later scrolls to row 4.
                    for (int i = 0; i < models.size(); i++) {
                        AiModelEntity aiModel = models.get(i);
                        if (aiModel.id == pendingModelId) {
                            targetItem = aiModel;
                            modelAdapter.selectedPosition = i;
                            break;
                        }
                    }
                    if (targetItem == null) {
                        // With no match, the first grid item is selected instead.
                        modelAdapter.selectedPosition = 0;
                    } else {
                        // The scroll is posted, so it runs after this method, once setData below
                        // has given the adapter its items.
                        modelRecyclerView.post(() -> modelRecyclerView.scrollToPosition(modelAdapter.selectedPosition));
                    }
                } else {
                    // The list view's own selection takes precedence, so the grid shows no
                    // selection.
                    modelAdapter.selectedPosition = -1;
                }
            }
            modelAdapter.setData(models);
        } else {
            runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, View view, Object data, int position) {

        AiModelEntity item = (AiModelEntity) data;
        // Rapid repeated taps are dropped before either action runs.
        if (CommonUtils.isFastClick()) {
            return;
        }
        View maskView = holder.getView(R.id.view_mask);
        View checkView = holder.getView(R.id.view_click_check);
        if (view == maskView) {
            // Tapping the mask opens a preview whose use action goes through ModelUseCallback with
            // this item.
            ImagePreviewUtils.showPictureUse(position, item.url, new ModelUseCallback(this, item));
        } else if (view == checkView) {
            modelAdapter.selectPosition(position);

            // 清除列表视图中的选中状态
            AiModelAdapter listAdapter = modelListView.adapter;
            int oldPosition = listAdapter.checkedPosition;
            // The list view's check is cleared only when it has one, so after a grid pick at most
            // one of the two views shows a selection.
            if (oldPosition != -1) {
                listAdapter.refreshItem(oldPosition);
                listAdapter.checkedPosition = -1;
                listAdapter.refreshItem(-1);
            }

            String modelImgUrl = item.url;
        }
    }

    public final void finishWithModel(AiModelEntity finalSelectModel) {
        // The chosen model is saved through the shared task manager, then returned with RESULT_OK
        // under the same KEY_BUNDLE_DATA key used for the incoming id.
        taskManager.saveSelectedModel(finalSelectModel);
        Intent intent = new Intent();
        intent.putExtra("KEY_BUNDLE_DATA", finalSelectModel);
        setResult(RESULT_OK, intent);
        finish();
    }
}
