/*
 * Hosts a swipeable set of history pages with a tab strip, plus a top bar that switches between
 * browse mode and edit mode for selecting and deleting records. Each bar action is turned into an
 * EditPageAction and sent to one AiTaskViewModel setter, chosen by testing the type of the page at
 * currentPage. In edit mode, a page type the chains do not list falls back to the primaryTarget
 * held by the QuateTorHistoryRefresher singleton. editMode, allSelected and currentPage are shared
 * by every handler. createContentView must run before initView, and initView before initData,
 * because each step reads what the previous one assigned.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.QuateTorHistoryRefresher;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.PageTabAdapter;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaHistoryFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoListFragment;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryFragment;
import com.tormetra.libaihistory.ui.fragments.AiHistoryFragment;
import com.tormetra.libaimusic.ui.fragment.HistoryFragment;
import com.tormetra.libaimusic.viewmodel.AiMusicViewModelFactory;
import com.tormetra.libaiperson.fragment.DallaVoHistoryFragment;
import com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment;
import com.tormetra.libaipicsing.ui.fragment.CalnoVikHistoryFragment;
import com.tormetra.libaippt.ui.fragment.ElvoLiaHistoryFragment;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.tormetra.libimgvideo.ui.AiImgVideoHistoryFragment;
import com.tormetra.libpicdance.ui.fragment.ZaltaRelHistoryFragment;

import java.util.ArrayList;

import adapter.BaseFragment;
import history.EditModeTarget;
import history.PrimaryRefreshTarget;
import app.ai.model.EditPageAction;
import app.ai.model.HomeTab;
import app.ui.binding.MainPageBinding;
import app.AppLifecycleManager;
import app.ai.callback.AiTaskViewModel;

public class QuateTorHistoryPagerActivity extends BaseBindActivity<BasePresenter> implements EditModeTarget {
    public static final int DEFAULT_PAGE = 0;
    public MainPageBinding binding;
    public ImageView backView;
    public ImageView editView;
    public TextView selectAllView;
    public TextView cancelView;
    public TextView deleteView;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public AiTaskViewModel viewModel;
    public PageTabAdapter pagerAdapter;
    public QuateTorPageChangeListener pageChangeListener;
    public HistoryTabListener tabSelectedListener;
    public boolean editMode;
    public boolean allSelected;
    public int currentPage;
    public Handler handler;

    /**
     * Opens this screen from whatever activity AppLifecycleManager reports as current, always
     * asking for the AI_VIDEO tab id.
     */
    public static void start() {
        Activity activity = AppLifecycleManager.getCurrentActivity();
        Intent intent = new Intent(activity, QuateTorHistoryPagerActivity.class);
        intent.putExtra("KEY_PAGE_FROM", HomeTab.AI_VIDEO.id);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // All five bar views share this listener, so the branch is chosen by comparing the view
        // with the stored fields.
        if (v == backView) {
            // Routed through the dispatcher so the callback registered in initView decides between
            // leaving edit mode and finishing.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == editView) {
            setEditMode(true);
        } else if (v == selectAllView) {
            // Toggles the flag before acting on it: the first tap selects all, the second clears
            // all.
            allSelected = !allSelected;
            if (allSelected) {
                selectAll();
            } else {
                cancelSelectAll();
            }
            // Delete can only be pressed after a select-all tap, and becomes disabled again when
            // that selection is cleared.
            deleteView.setEnabled(allSelected);
            // The view model chains in selectAll and cancelSelectAll have no fallback, so the
            // primary target is told about the change here instead.
            PrimaryRefreshTarget callback = QuateTorHistoryRefresher.getInstance().primaryTarget;
            if (callback != null) {
                callback.onSelectModeChanged(allSelected);
            }
        } else if (v == cancelView) {
            setEditMode(false);
        } else if (v == deleteView) {
            // The delete itself happens in HistoryDeleteClickListener, only after the user
            // confirms the prompt.
            PopupUtils.showDeleteRemind("是否删除选中的记录", new HistoryDeleteClickListener(this));
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the page choice from initData for an intent delivered to the existing instance;
        // without the extra, DEFAULT_PAGE 0 is used.
        int page = intent.getIntExtra("KEY_PAGE_FROM", DEFAULT_PAGE);
        long videoID = intent.getLongExtra("videoID", 0);
        if (videoID > 0) {
            // Any positive videoID overrides the requested page, so "KEY_PAGE_FROM" = 3 with
            // videoID 12 still opens the AI_VIDEO tab.
            page = HomeTab.AI_VIDEO.id;
        }
        int index = pagerAdapter.indexOfTabId(page);
        // The requested id is saved even when the adapter does not contain it.
        ConfigPreferences.setLastHistoryPagerId(page);
        // indexOfTabId returns -1 for an id with no page; then no tab is selected and the current
        // page stays.
        if (index > -1) {
            // Calls the listener directly with the tab rather than going through TabLayout's
            // selection.
            tabSelectedListener.onTabSelected(tabLayout.getTabAt(index));
        }
        // Registers this activity again because leaving the screen with back clears
        // secondaryTarget.
        QuateTorHistoryRefresher.getInstance().secondaryTarget = this;
        BaseFragment fragment = pagerAdapter.getPageAt(currentPage);
        if (fragment instanceof AiImgVideoHistoryFragment) {
            viewModel.setFirstTaskList(EditPageAction.onResume);
        } else if (fragment instanceof TrailerHistoryFragment) {
            // The flag is set before the trailer list is notified.
            TrailerManage.checkInProgress = true;
            viewModel.setMusicListResult(EditPageAction.onResume);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Claims secondaryTarget on every resume, so this instance is the one the refresher
        // reaches while it is in the foreground.
        QuateTorHistoryRefresher.getInstance().secondaryTarget = this;
        BaseFragment fragment = pagerAdapter.getPageAt(currentPage);
        // The first matching type wins. Only these page types get an onResume refresh; any other
        // page gets none.
        if (fragment instanceof MivoViaHistoryFragment) {
            viewModel.setFirstTaskList(EditPageAction.onResume);
        } else if (fragment instanceof VideoListFragment) {
            viewModel.setPartRedrawResult(EditPageAction.onResume);
        } else if (fragment instanceof DallaVoHistoryFragment) {
            viewModel.setThirdTaskList(EditPageAction.onResume);
        } else if (fragment instanceof CalnoVikHistoryFragment) {
            viewModel.setPptDetailResult(EditPageAction.onResume);
        } else if (fragment instanceof AiPicMosaicHistoryFragment) {
            viewModel.setRedrawResult(EditPageAction.onResume);
        } else if (fragment instanceof TrailerHistoryFragment) {
            viewModel.setMusicListResult(EditPageAction.onResume);
        } else if (fragment instanceof AiHistoryFragment) {
            viewModel.setRedrawDetailResult(EditPageAction.onResume);
        } else if (fragment instanceof ElvoLiaHistoryFragment) {
            viewModel.setSecondTaskList(EditPageAction.onResume);
        }
    }

    public final void setEditMode(boolean editMode) {
        // The page is read before the flag changes, so the action goes to the page that is visible
        // when the mode switches.
        BaseFragment fragment = pagerAdapter.getPageAt(currentPage);
        this.editMode = editMode;
        if (editMode) {
            // Edit mode swaps back and edit for delete, select-all and cancel; the else branch
            // restores the opposite set.
            deleteView.setVisibility(View.VISIBLE);
            backView.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
            selectAllView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);

            if (fragment instanceof MivoViaHistoryFragment) {
                viewModel.setFirstTaskList(EditPageAction.Edit);
            } else if (fragment instanceof VideoListFragment) {
                viewModel.setPartRedrawResult(EditPageAction.Edit);
            } else if (fragment instanceof HistoryFragment) {
                viewModel.setTaskStateResult(EditPageAction.Edit);
            } else if (fragment instanceof ZaltaRelHistoryFragment) {
                viewModel.setPptListResult(EditPageAction.Edit);
            } else if (fragment instanceof DallaVoHistoryFragment) {
                viewModel.setThirdTaskList(EditPageAction.Edit);
            } else if (fragment instanceof CalnoVikHistoryFragment) {
                viewModel.setPptDetailResult(EditPageAction.Edit);
            } else if (fragment instanceof AiPicMosaicHistoryFragment) {
                viewModel.setRedrawResult(EditPageAction.Edit);
            } else if (fragment instanceof TrailerHistoryFragment) {
                viewModel.setMusicListResult(EditPageAction.Edit);
            } else if (fragment instanceof AiHistoryFragment) {
                viewModel.setRedrawDetailResult(EditPageAction.Edit);
            } else if (fragment instanceof ElvoLiaHistoryFragment) {
                viewModel.setSecondTaskList(EditPageAction.Edit);
            } else {
                // Page types the chain does not list are told through the refresher's primary
                // target; when none is registered, only the bar changes.
                PrimaryRefreshTarget callback = QuateTorHistoryRefresher.getInstance().primaryTarget;
                if (callback != null) {
                    callback.onEditModeChanged(true);
                }
            }
        } else {
            deleteView.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
            editView.setVisibility(View.VISIBLE);
            selectAllView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
            // Leaving edit mode resets the label, disables delete and clears allSelected, so the
            // next entry begins with nothing selected.
            selectAllView.setText("全选");

            deleteView.setEnabled(false);
            allSelected = false;
            if (fragment instanceof MivoViaHistoryFragment) {
                viewModel.setFirstTaskList(EditPageAction.CancelEdit);
            } else if (fragment instanceof VideoListFragment) {
                viewModel.setPartRedrawResult(EditPageAction.CancelEdit);
            } else if (fragment instanceof HistoryFragment) {
                viewModel.setTaskStateResult(EditPageAction.CancelEdit);
            } else if (fragment instanceof ZaltaRelHistoryFragment) {
                viewModel.setPptListResult(EditPageAction.CancelEdit);
            } else if (fragment instanceof DallaVoHistoryFragment) {
                viewModel.setThirdTaskList(EditPageAction.CancelEdit);
            } else if (fragment instanceof CalnoVikHistoryFragment) {
                viewModel.setPptDetailResult(EditPageAction.CancelEdit);
            } else if (fragment instanceof AiPicMosaicHistoryFragment) {
                viewModel.setRedrawResult(EditPageAction.CancelEdit);
            } else if (fragment instanceof TrailerHistoryFragment) {
                viewModel.setMusicListResult(EditPageAction.CancelEdit);
            } else if (fragment instanceof AiHistoryFragment) {
                viewModel.setRedrawDetailResult(EditPageAction.CancelEdit);
            } else if (fragment instanceof ElvoLiaHistoryFragment) {
                viewModel.setSecondTaskList(EditPageAction.CancelEdit);
            } else {
                PrimaryRefreshTarget callback = QuateTorHistoryRefresher.getInstance().primaryTarget;
                if (callback != null) {
                    callback.onEditModeChanged(false);
                }
            }
        }
    }

    /**
     * Shows or hides only the edit icon; the other bar views keep their visibility.
     */
    public final void setEditIconVisible(boolean visible) {
        if (visible) {
            editView.setVisibility(View.VISIBLE);
        } else {
            editView.setVisibility(View.GONE);
        }
    }

    public final void selectAll() {
        // The label is set first, whatever the page type, so it changes even when no view model
        // branch matches.
        selectAllView.setText("取消全选");
        BaseFragment fragment = pagerAdapter.getPageAt(currentPage);
        if (fragment instanceof MivoViaHistoryFragment) {
            viewModel.setFirstTaskList(EditPageAction.ChooseAll);
        } else if (fragment instanceof VideoListFragment) {
            viewModel.setPartRedrawResult(EditPageAction.ChooseAll);
        } else if (fragment instanceof HistoryFragment) {
            viewModel.setTaskStateResult(EditPageAction.ChooseAll);
        } else if (fragment instanceof ZaltaRelHistoryFragment) {
            viewModel.setPptListResult(EditPageAction.ChooseAll);
        } else if (fragment instanceof DallaVoHistoryFragment) {
            viewModel.setThirdTaskList(EditPageAction.ChooseAll);
        } else if (fragment instanceof CalnoVikHistoryFragment) {
            viewModel.setPptDetailResult(EditPageAction.ChooseAll);
        } else if (fragment instanceof AiPicMosaicHistoryFragment) {
            viewModel.setRedrawResult(EditPageAction.ChooseAll);
        } else if (fragment instanceof TrailerHistoryFragment) {
            viewModel.setMusicListResult(EditPageAction.ChooseAll);
        } else if (fragment instanceof AiHistoryFragment) {
            viewModel.setRedrawDetailResult(EditPageAction.ChooseAll);
        } else if (fragment instanceof ElvoLiaHistoryFragment) {
            viewModel.setSecondTaskList(EditPageAction.ChooseAll);
        }
    }

    /**
     * The visible page reports that its items got all selected one by one: only the select-all
     * label follows, the page's list already holds the selection.
     */
    public final void onAllSelected() {
        selectAllView.setText("取消全选");
    }

    /** The visible page reports that its selection is no longer complete. */
    public final void onAllUnSelected() {
        selectAllView.setText("全选");
    }

    public final void cancelSelectAll() {
        // Unlike onAllUnSelected, this also tells the page to clear its selection.
        selectAllView.setText("全选");
        BaseFragment fragment = pagerAdapter.getPageAt(currentPage);
        if (fragment instanceof MivoViaHistoryFragment) {
            viewModel.setFirstTaskList(EditPageAction.CancelChooseAll);
        } else if (fragment instanceof VideoListFragment) {
            viewModel.setPartRedrawResult(EditPageAction.CancelChooseAll);
        } else if (fragment instanceof HistoryFragment) {
            viewModel.setTaskStateResult(EditPageAction.CancelChooseAll);
        } else if (fragment instanceof ZaltaRelHistoryFragment) {
            viewModel.setPptListResult(EditPageAction.CancelChooseAll);
        } else if (fragment instanceof DallaVoHistoryFragment) {
            viewModel.setThirdTaskList(EditPageAction.CancelChooseAll);
        } else if (fragment instanceof CalnoVikHistoryFragment) {
            viewModel.setPptDetailResult(EditPageAction.CancelChooseAll);
        } else if (fragment instanceof AiPicMosaicHistoryFragment) {
            viewModel.setRedrawResult(EditPageAction.CancelChooseAll);
        } else if (fragment instanceof TrailerHistoryFragment) {
            viewModel.setMusicListResult(EditPageAction.CancelChooseAll);
        } else if (fragment instanceof AiHistoryFragment) {
            viewModel.setRedrawDetailResult(EditPageAction.CancelChooseAll);
        } else if (fragment instanceof ElvoLiaHistoryFragment) {
            viewModel.setSecondTaskList(EditPageAction.CancelChooseAll);
        }
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void initData() {
        // The listeners get this activity so their callbacks can act on its fields.
        pageChangeListener = new QuateTorPageChangeListener(this);
        pagerAdapter = new PageTabAdapter(this);
        // Keeps as many offscreen pages as there are tab ids, so pages already created stay
        // attached and getPageAt can return them for the type checks.
        viewPager.setOffscreenPageLimit(pagerAdapter.tabIds.size());
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        viewPager.setAdapter(pagerAdapter);

        // The adapter's id list fixes the order of both pages and tabs.
        ArrayList<Integer> tabIds = pagerAdapter.tabIds;
        LayoutInflater inflater = LayoutInflater.from(this);

        for (int i = 0; i < tabIds.size(); i++) {
            int tabId = tabIds.get(i);
            // The assistant page gets no tab of its own
            if (tabId == HomeTab.AI_ASSISTANT.id) {
                continue;
            }
            String tabName = HomeTab.findNameById(tabId);
            View view = inflater.inflate(R.layout.layout_tab_item, tabLayout, false);
            // The tab count before this add is the position the new tab will take.
            int curIndex = tabLayout.getTabCount();
            // The first tab gets left padding. With only one tab, the else-if means it gets no
            // right padding.
            if (curIndex == 0) {
                view.setPadding((int) getResources().getDimension(R.dimen.dp_16), 0, 0, 0);
            } else if (curIndex == tabIds.size() - 1) {
                view.setPadding(0, 0, (int) getResources().getDimension(R.dimen.dp_8), 0);
            }
            TextView textView = view.findViewById(R.id.tv_tab_title);
            textView.setText(tabName);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }
        // Added after the loop, so the selection that addTab makes when it adds the first tab does
        // not reach this listener.
        tabSelectedListener = new HistoryTabListener(this);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        Intent intent = getIntent();
        // Same choice as in onNewIntent: DEFAULT_PAGE when the extra is absent, AI_VIDEO when a
        // positive videoID is present.
        int page = intent.getIntExtra("KEY_PAGE_FROM", DEFAULT_PAGE);
        long videoID = intent.getLongExtra("videoID", 0);
        if (videoID > 0) {
            page = HomeTab.AI_VIDEO.id;
        }
        int index = pagerAdapter.indexOfTabId(page);
        ConfigPreferences.setLastHistoryPagerId(page);
        if (index > -1) {
            tabSelectedListener.onTabSelected(tabLayout.getTabAt(index));
        }
    }

    @Override
    public final void initView() {
        // Must run after createContentView, because every field below is read from the binding it
        // inflated.
        ActivityTracker.getInstance().recordActivity(this);
        handler = new Handler(Looper.getMainLooper());
        // The binding's generic names map to the bar roles assigned here: secondaryImage is back,
        // captionText is select-all, titleText is delete.
        backView = (ImageView) binding.secondaryImage;
        editView = binding.primaryImage;
        selectAllView = (TextView) binding.captionText;
        cancelView = binding.subtitleText;
        tabLayout = (TabLayout) binding.tabs;
        viewPager = (ViewPager2) binding.pager;
        deleteView = binding.titleText;

        backView.setOnClickListener(this);
        editView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        // The view model is built by AiMusicViewModelFactory and kept in this activity's
        // ViewModelStore, so it survives configuration changes.
        viewModel = new ViewModelProvider(this, new AiMusicViewModelFactory()).get(AiTaskViewModel.class);

        // The observer is tied to this activity's lifecycle and only receives updates while the
        // activity is at least started.
        viewModel.taskListResult.observe(this, new HistoryStateObserver(this));

        // Registered with enabled set to true, so it takes over every back press, from the system
        // and from the back icon alike.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // These two lists are sent onKeyDown on every back press, whichever page is
                // showing and whatever the mode.
                viewModel.setFirstTaskList(EditPageAction.onKeyDown);
                viewModel.setPartRedrawResult(EditPageAction.onKeyDown);
                // In edit mode, back only leaves edit mode, so finishing takes a second press.
                if (editMode) {
                    setEditMode(false);
                } else {
                    // Removing the listeners and nulling both targets before finish leaves the
                    // singleton refresher holding no reference to this activity.
                    tabLayout.removeOnTabSelectedListener(tabSelectedListener);
                    viewPager.unregisterOnPageChangeCallback(pageChangeListener);
                    QuateTorHistoryRefresher refresher = QuateTorHistoryRefresher.getInstance();
                    refresher.primaryTarget = null;
                    refresher.secondaryTarget = null;
                    finish();
                }
            }
        });
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // The binding is stored here because initView reads all of its views afterwards.
        binding = MainPageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
