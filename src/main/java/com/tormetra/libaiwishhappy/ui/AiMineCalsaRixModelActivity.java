/*
 * Lets the user pick a figure, either from their saved list (modelListView) or from preset figures
 * shown per tag tab in a three-column grid, and returns it as RESULT_OK. launch starts it with an
 * id and a type. initView wires the views and observes the view model's tag list. initData uses
 * those views: it reads the extras, builds the grid adapter and requests the tags. Selecting a tab
 * calls loadModelsForTab, which serves modelCache or fetches; onModelsResult caches the list,
 * picks the preselected position and fills the adapter. Confirm, or the preview popup, ends in
 * returnSelectedModel.
 */
package com.tormetra.libaiwishhappy.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.libaiwishhappy.R;
import com.tormetra.libaiwishhappy.ViewActionRunnable;
import com.tormetra.libaiwishhappy.entities.AiMakeModelEntity;
import com.tormetra.libaiwishhappy.entities.AiMineModelEntity;
import com.tormetra.libaiwishhappy.entities.AiModelEntity;
import com.tormetra.libaiwishhappy.mgr.AiCalsaRixTaskManager;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixModelListView;

import adapter.BaseViewHolder;
import app.AppLifecycleManager;
import callback.ModelListEventListener;
import app.ui.binding.TabbedLayoutBinding;
import calsarix.ui.ModelAdapter;
import tagmodel.TagListCallback;
import viewmodel.WishHappyTagViewModel;
import app.ui.listeners.UiActionRunnable;
import app.dallavo.make.UiTaskRunner;
import views.ViewFinder;
import app.ai.callback.AiViewModelFactory;

import java.util.HashMap;
import java.util.List;

public class AiMineCalsaRixModelActivity extends BaseBindActivity<BasePresenter> implements AiCalsaRixModelListView.OnAiModelSelectListener, BaseViewHolder.ItemClickListener, ModelListEventListener {
    public static final int DEFAULT_TAB_INDEX = 0;
    public String makeUrl;
    public int dataId;
    public int dataType;
    /**
     * Only id and type are put in the intent, so a screen opened this way has a null makeUrl and
     * never takes the URL-matching branch.
     */
    public static void launch(int id, int type, ActivityResultLauncher<Intent> pop) {
        Activity activity = AppLifecycleManager.getCurrentActivity();
        Intent intent = new Intent(activity, AiMineCalsaRixModelActivity.class);
        intent.putExtra("KEY_BUNDLE_DATA_ID", id);
        intent.putExtra("KEY_BUNDLE_DATA_TYPE", type);
        pop.launch(intent);
    }
    public TabLayout tabLayout;
    public RecyclerView recyclerView;
    public TextView confirmButton;
    public LinearLayout bottomLayout;
    public List<String> tabNames;
    /**
     * Keyed by tab name, which onModelsResult receives as its message argument. An empty cached
     * list counts as a miss.
     */
    public HashMap<String, List<AiModelEntity>> modelCache;
    public ModelAdapter adapter;
    public AiCalsaRixModelListView modelListView;
    public WishHappyTagViewModel viewModel;
    public AiCalsaRixTaskManager taskManager;
    public TabbedLayoutBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A saved figure selected in modelListView wins over the grid. Choosing a grid item clears
        // the list's selection, so normally only one side holds a choice.
        if(v == confirmButton) {
            AiMineModelEntity selectedModel = modelListView.getSelectedModel();
            if(selectedModel == null) {
                // 列表中选中的形象
                AiModelEntity aiModelEntity = adapter.getSelectedModel();
                if(aiModelEntity != null) {
                    returnSelectedModel(new AiMakeModelEntity(aiModelEntity));
                } else {
                    // Neither side has a selection: a toast asks the user to choose a figure and
                    // the screen stays open.
                    Toast.makeText(this, "请选择形象", Toast.LENGTH_SHORT).show();
                }
            } else {
                // 我的保存的形象
                returnSelectedModel(new AiMakeModelEntity(selectedModel));
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        modelListView.setResumed(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        modelListView.setResumed(true);
    }

    /**
     * Shared endpoint for the confirm button and the preview popup. The model is stored through
     * AiCalsaRixTaskManager, attached under KEY_BUNDLE_DATA and returned with RESULT_OK before
     * finishing.
     */
    public final void returnSelectedModel(AiMakeModelEntity model) {
        AiCalsaRixTaskManager.saveSelectedModel(model);
        Intent intent = new Intent();
        intent.putExtra("KEY_BUNDLE_DATA", model);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final void loadModelsForTab(int tabIndex) {
        // An index past the end, or no tab names yet, falls back to the empty name. With 3 tabs,
        // index 3 reads the empty-name cache entry.
        String tabName = tabNames != null && tabNames.size() > tabIndex ? tabNames.get(tabIndex) : "";
        // While PlaybackStats reports busy, switching tabs loads nothing and the grid keeps the
        // previous tab's items.
        if(PlaybackStats.isBusy()) return;
        List<AiModelEntity> models = modelCache.get(tabName);
        if(models == null || models.isEmpty()) {
            // This activity is the callback, so the fetched list comes back to onModelsResult.
            AiCalsaRixTaskManager.fetchPreFigureList(tabName, this);
        } else {
            // Replays the cached list through the same path as a network result, with status 1 and
            // the tab name as message, so the preselection is recomputed.
            onModelsResult(1, models, 0, tabName, "");
            json.JsonParser gson = DataService.getGson();
            gson.toJson(modelCache);
        }
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, View view, Object item, int position) {
        AiModelEntity entity = (AiModelEntity) item;
        if(PlaybackStats.isBusy()) return;
        View maskView = holder.getView(R.id.view_mask);
        View checkView = holder.getView(R.id.view_click_check);
        if(view == maskView) {
            // The popup can return this figure directly through AiMakeEntityPopCallback, without
            // the confirm button.
            PopupUtils.showCalsaRixPictureUse(position, entity.imgUrl, new AiMakeEntityPopCallback(this, entity));
        } else if(view == checkView) {
            adapter.selectPosition(position);
            // Clearing the saved list's selection makes confirm use this grid choice.
            modelListView.adapter.setSelectedIndex(-1);
        }
    }

    @Override
    public final void onRelease() {
        // Only whether some saved figure has failed matters. The first one found stops the scan
        // and sets a persisted flag on the user info; an empty list changes nothing.
        List<AiMineModelEntity> items = modelListView.adapter.items;
        AiMineModelEntity entity = null;
        for(AiMineModelEntity item : items) {
            if(item.getIsFailed()) {
                entity = item;
                break;
            }
        }
        // 列表中存在失败的形象时记录标记
        if(entity != null) {
            UserManage.getUserInfo().hadCalsaRixGtShowFailed = true;
            UserManage.saveUserInfo();
        }
    }

    @Override
    public final void onModelsResult(int statusCode, List<AiModelEntity> models, int position, String message, String errorMessage) {
        if(statusCode == 1) {
            modelCache.put(message, models);
            AiModelEntity entity = null;
            if(dataId > 0) {
                if(modelListView.getSelectedModel() == null) {
                    for(int i = 0; i < models.size(); i++) {
                        entity = models.get(i);
                        if(entity.id == dataId && dataType == 1) {
                            adapter.selectedPosition = i;
                            break;
                        } else {
                            // Reset on each miss, so entity is non-null after the loop only when a
                            // match broke out of it.
                            entity = null;
                        }
                    }
                    // With no match the first item is selected. With a match, a follow-up is
                    // posted to the RecyclerView's queue so it runs after the pending update.
                    if(entity == null) adapter.selectedPosition = 0;
                    else recyclerView.post(new UiTaskRunner(14, this));
                } else {
                    adapter.selectedPosition = -1;
                }
            } else if(!TextUtils.isEmpty(makeUrl) && dataType == -1) {
                // 根据制作链接匹配选中的形象
                if(modelListView.getSelectedModel() == null) {
                    // Same rule, keyed on finalUrl equal to makeUrl. It is used only for dataType
                    // -1 with no positive dataId.
                    for(int i = 0; i < models.size(); i++) {
                        entity = models.get(i);
                        if(entity.finalUrl.equals(makeUrl)) {
                            adapter.selectedPosition = i;
                            break;
                        } else {
                            entity = null;
                        }
                    }
                    if(entity == null) adapter.selectedPosition = 0;
                    else recyclerView.post(new ViewActionRunnable(1, this));
                } else {
                    adapter.selectedPosition = -1;
                }
            }
            // Set after selectedPosition, so the adapter binds items with the chosen selection.
            adapter.setData(models);
        } else {
            // On failure, errorMessage goes to a UiActionRunnable on the UI thread and the cache
            // is left untouched.
            runOnUiThread(new UiActionRunnable(this, 20, errorMessage));
        }
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        // Absent extras default to 0 and a null makeUrl, which disables both preselection
        // branches.
        dataId = intent.getIntExtra("KEY_BUNDLE_DATA_ID", 0);
        dataType = intent.getIntExtra("KEY_BUNDLE_DATA_TYPE", 0);
        makeUrl = intent.getStringExtra("KEY_BUNDLE_DATA_MAKE_URL");
        // Passes the preselection to the saved list through its own fields. The URL case stores 0
        // in pageNumber.
        if(dataId > 0) {
            modelListView.pageNumber = dataId;
            modelListView.uploadStatus = dataType;
            modelListView.nextPageToken = makeUrl;
        } else if(dataType == -1 && !TextUtils.isEmpty(makeUrl)) {
            modelListView.pageNumber = 0;
            modelListView.uploadStatus = dataType;
            modelListView.nextPageToken = makeUrl;
        }
        // The grid adapter exists only from here on, so tab loads and onModelsResult need initData
        // to have run.
        adapter = new ModelAdapter(this, 0);
        // This activity is stored in the adapter's itemLongClickListener field, and its
        // onItemClick handles grid clicks.
        adapter.itemLongClickListener = this;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        // The tag list goes into viewModel through TagListCallback; initView already observes its
        // tagList.
        DataService.getEnqueue("https://api.example/papp/ai_video/wish/pre_figure_tag_list", new TagListCallback(viewModel));
    }

    @Override
    public final void initView() {
        new Handler(Looper.getMainLooper());
        // Created before any tab load so that loadModelsForTab can read it.
        modelCache = new HashMap<>();
        taskManager = AiCalsaRixTaskManager.getInstance();
        // initView中使用ViewBinding进行视图绑定
        modelListView = (AiCalsaRixModelListView) binding.frameView;
        tabLayout = (TabLayout) binding.tabLayout;
        recyclerView = (RecyclerView) binding.recyclerView;
        bottomLayout = (LinearLayout) binding.listContainer;
        confirmButton = binding.titleText;
        modelListView.setOnAiModelSelectListener(this);
        confirmButton.setOnClickListener(this);
        // 使用ViewModelProvider获取ViewModel
        AiViewModelFactory factory = new AiViewModelFactory();
        viewModel = new ViewModelProvider(this, factory).get(WishHappyTagViewModel.class);
        // initView中对ViewModel中的数据进行监听
        viewModel.tagList.observe(this, new WishTabDataCallback(this));
    }

    /**
     * Looks up seven required views in a fixed order, and id always holds the one being looked up.
     * The exception therefore names the first missing view, and binding is set only when all seven
     * are found.
     */
    @Override
    public final View createContentView() {
        View inflate = this.getLayoutInflater().inflate(R.layout.activity_ai_mine_wish_happy_model, null, false);
        int id = R.id.ai_model_list_view;
        AiCalsaRixModelListView picWhyPictureListView = (AiCalsaRixModelListView) ViewFinder.findView(id, inflate);
        if (picWhyPictureListView != null) {
            id = R.id.ai_top_bar;
            QuateTorTopBarView picWhyTopBar = (QuateTorTopBarView) ViewFinder.findView(id, inflate);
            if (picWhyTopBar != null) {
                id = R.id.linear_bottom;
                LinearLayout picLinearBottom = (LinearLayout) ViewFinder.findView(id, inflate);
                if (picLinearBottom != null) {
                    id = R.id.recycler_view_model;
                    RecyclerView wishRecyclerViewModel = (RecyclerView) ViewFinder.findView(id, inflate);
                    if (wishRecyclerViewModel != null) {
                        id = R.id.tab_layout;
                        TabLayout picTabLayout = (TabLayout) ViewFinder.findView(id, inflate);
                        if (picTabLayout != null) {
                            id = R.id.tv_correct_use;
                            TextView wishTvMakeSuccess = (TextView) ViewFinder.findView(id, inflate);
                            if (wishTvMakeSuccess != null) {
                                id = R.id.tv_remind;
                                TextView wishTvRemind = (TextView) ViewFinder.findView(id, inflate);
                                if (wishTvRemind != null) {
                                    binding = new TabbedLayoutBinding((ConstraintLayout) inflate, picWhyPictureListView, picWhyTopBar, picLinearBottom, wishRecyclerViewModel, picTabLayout, wishTvMakeSuccess, 3);
                                    return binding.getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
