/*
 * Shows inspiration content as a vertical list of groups plus a horizontal selector, paging the
 * full data in items into the list adapter pageSize entries at a time. initView builds both lists
 * and subscribes to the view model, then initData asks it to load, and results arrive through
 * InspirationObserver. A scroll listener calls loadMore, which uses pageAfter to slice the next
 * page after the adapter's last entry. Paging stops once a slice comes back empty.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseFragment;
import adapter.BaseViewHolder;
import views.ViewBinders;
import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiInspirationListEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.HorizontalRecyclerView;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.InspirationGroupAdapter;
import com.tormetra.deepvideoAIgenerator.adapters.SelectableAdapter;
import app.ui.binding.DrawerCropBinding;
import listeners.VideoAdapterListener;
import app.ai.callback.AiViewModelFactory;
import app.ai.model.HomeTab;
import app.mivovia.PlayGuideListViewModel;

import java.util.ArrayList;
import java.util.List;

public class InspirationFragment extends BaseFragment<BasePresenter> implements BaseViewHolder.OnItemClickListener,
        SelectableAdapter.ItemSelectListener, InspirationGroupAdapter.GroupListener, VideoAdapterListener {
    public DrawerCropBinding binding;
    public InspirationGroupAdapter listAdapter;
    public SelectableAdapter horizontalAdapter;
    /**
     * Upper bound on each slice from pageAfter, so it sets how many entries one loadMore appends.
     */
    public int pageSize = 30;
    /**
     * Full data set from which pages are cut; loadMore does nothing while it is empty.
     */
    public List<InspirationListBean> items = new ArrayList<>();
    /**
     * Cleared when pageAfter returns an empty page; once false, loadMore returns immediately.
     */
    public boolean hasMore = true;
    /**
     * Set by selection changes, group refreshes and resume.
     */
    public boolean needRefresh;
    public PlayGuideListViewModel viewModel;
    public FunnelEventReporter analytics;
    public static final int DEFAULT_STATE = 0;


    @Override
    public final void onClick(View v) {
        // Views are compared by identity: the second image opens the personal center, the first
        // opens the AI image-video tab.
        if (v == binding.secondView) {
            AppNavigator.getInstance().openPersonalCenter();
        } else if (v == binding.firstView) {
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
        }
    }


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root tag's layout params are not applied at
        // inflation time.
        View itemView = inflater.inflate(R.layout.drwaer_recomment_draw, null, false);
        // id always holds the lookup being attempted, so whichever view is missing, the exception
        // below names exactly that resource.
        int id = 2131362890;
        ImageView imageView = (ImageView) ViewBinders.findChildViewById(2131362890, itemView);
        if (imageView != null) {
            id = 2131362894;
            ImageView imageView2 = (ImageView) ViewBinders.findChildViewById(2131362894, itemView);
            if (imageView2 != null) {
                id = 2131363009;
                LottieAnimationView animationView = (LottieAnimationView) ViewBinders.findChildViewById(2131363009, itemView);
                if (animationView != null) {
                    id = 2131363721;
                    RecyclerView recyclerView = (RecyclerView) ViewBinders.findChildViewById(2131363721, itemView);
                    if (recyclerView != null) {
                        id = 2131363722;
                        HorizontalRecyclerView horizontalRecyclerView =
                                (HorizontalRecyclerView) ViewBinders.findChildViewById(2131363722, itemView);
                        if (horizontalRecyclerView != null) {
                            id = 2131364070;
                            TextView textView = (TextView) ViewBinders.findChildViewById(2131364070, itemView);
                            if (textView != null) {
                                id = 2131364979;
                                // The last view is only checked for presence; it is not passed to
                                // the binding.
                                if (ViewBinders.findChildViewById(2131364979, itemView) != null) {
                                    return (binding = new DrawerCropBinding((ConstraintLayout) itemView, imageView,
                                            imageView2, animationView, recyclerView, horizontalRecyclerView, textView))
                                            .getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        analytics = FunnelEventReporter.getInstance();
        // Step 1 of both funnels is reported every time the view is built.
        analytics.reportFunnelStep(1, FunnelEventReporter.funnelId2066);
        analytics.reportFunnelStep(1, FunnelEventReporter.funnelId2067);

        ((ImageView) binding.secondView).setOnClickListener(this);
        ((ImageView) binding.firstView).setOnClickListener(this);

        // The horizontal selector in fourthView and the vertical group list in containerView each
        // get their own manager and adapter; the vertical manager is also handed to the scroll
        // listener.
        RecyclerView.LayoutManager horizontalManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false);
        ((HorizontalRecyclerView) binding.fourthView).setLayoutManager(horizontalManager);
        horizontalAdapter = new SelectableAdapter(fragmentActivity, this);
        ((HorizontalRecyclerView) binding.fourthView).setAdapter(horizontalAdapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) binding.containerView).setLayoutManager(layoutManager);
        listAdapter = new InspirationGroupAdapter(fragmentActivity, this, this);
        ((RecyclerView) binding.containerView).setAdapter(listAdapter);
        ((RecyclerView) binding.containerView).addOnScrollListener(new LoadMoreScrollListener(this, (LinearLayoutManager) layoutManager));

        AiViewModelFactory factory = new AiViewModelFactory();
        // Scoped to this fragment, so the same view model instance is returned for as long as the
        // fragment's store lives.
        viewModel = new ViewModelProvider(this, factory).get(PlayGuideListViewModel.class);
        InspirationObserver inspirationObserver = new InspirationObserver(this);
        viewModel.listResult.observe(this, inspirationObserver);
    }

    public final void loadMore() {
        if (!hasMore) {
            return;
        }
        if (items.size() == 0) {
            return;
        }
        List<InspirationListBean> list = listAdapter.items;
        List<InspirationListBean> pageItems = new ArrayList<>();
        // The next page starts after the adapter's last entry; an empty adapter asks for the first
        // page.
        if (list.size() > 0) {
            InspirationListBean lastItem = list.get(list.size() - 1);
            pageItems = pageAfter(lastItem);
        } else {
            InspirationListBean homeText = null;
            pageItems = pageAfter(homeText);
        }
        if (pageItems.size() > 0) {
            final List<InspirationListBean> finalPageItems = pageItems;
            ((RecyclerView) binding.containerView).post(new Runnable() {
                @Override
                public void run() {
                    listAdapter.items.addAll(finalPageItems);
                    listAdapter.notifyDataChanged();
                }
            });
        } else {
            hasMore = false;
        }
    }

    /**
     * Returns the slice of items after the given entry, at most pageSize long; null gives the
     * first pageSize entries, or all if fewer. With 70 items and pageSize 30: after index 29 it
     * returns 30 to 59, after 59 it returns 60 to 69, after 69 an empty list. An entry not in
     * items gives index -1, so its page starts at 0.
     */
    public final List<InspirationListBean> pageAfter(InspirationListBean inspirationListBean) {
        if (inspirationListBean == null) {
            if (items.size() > pageSize) {
                return items.subList(0, pageSize);
            }
            return items;
        } else {
            int index = items.indexOf(inspirationListBean);
            // The last entry has nothing after it; so does any entry when items is empty, since -1
            // then equals size minus 1.
            if (index >= items.size() - 1) {
                return new ArrayList<>();
            } else {
                if (items.size() > index + pageSize) {
                    return items.subList(index + 1, index + 1 + pageSize);
                } else {
                    return items.subList(index + 1, items.size());
                }
            }
        }
    }

    public final void onSelectionChanged() {
        needRefresh = true;
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, Object o, int position) {
        AiInspirationListEntity.ResultBean resultBean = (AiInspirationListEntity.ResultBean) o;
    }

    /**
     * Forwards to the list adapter so it refreshes its inner adapters; skipped before initView has
     * created the adapter.
     */
    public final void onGroupRefresh() {
        needRefresh = true;
        if (listAdapter != null) {
            listAdapter.refreshInnerAdapters((RecyclerView) binding.containerView);
        }
    }

    /**
     * A fresh load posts autoplay so it runs after the current pass on the list's queue; data
     * served from memory only refreshes the inner adapters.
     */
    public final void onLoadFinished(boolean fromMemory) {
        if (!fromMemory) {
            ((RecyclerView) binding.containerView).post(new Runnable() {
                @Override
                public void run() {
                    listAdapter.autoPlayVisible((RecyclerView) binding.containerView);
                }
            });
        } else {
            listAdapter.refreshInnerAdapters((RecyclerView) binding.containerView);
        }
    }

    @Override
    public final void onFragmentDestroy() {

    }

    /**
     * Resume is handled like a fresh load, so autoplay is posted again.
     */
    public final void onFragmentResume() {
        needRefresh = true;
        onLoadFinished(false);
        UserManage.isTestDevice();
    }


    @Override
    public final void initData() {
        // Depends on initView having created viewModel first.
        viewModel.loadPlayGuideList();
    }
}
