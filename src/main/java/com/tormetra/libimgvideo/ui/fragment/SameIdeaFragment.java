/*
 * Shows a two-column grid of inspiration items passed in through the fragment arguments, and hands
 * a chosen item to a view model held by the activity. inflateView builds the binding, and initView
 * wires the grid adapter. initData decodes the "KEY_BUNDLE_DATA" JSON into an idea entity and then
 * either fills the grid or shows the empty view. Tapping an item opens a material popup, and
 * applyInspiration sets the chosen item on the shared LiveData.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.support.v4.media.GsonUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseFragment;
import adapter.BaseViewHolder;
import app.binding.ItemBinding;
import callback.InspirationCallback;
import app.ai.callback.AiViewModelFactory;
import imgvideo.adapter.IdeaGridAdapter;
import layouts.EmptyLayoutBinding;
import views.ViewFinder;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.libimgvideo.R;
import com.tormetra.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.tormetra.libimgvideo.pop.PopMaterialVideoV2;
import com.tormetra.libimgvideo.viewmodel.InspirationListViewModel;

import java.util.List;

public class SameIdeaFragment extends BaseFragment<BasePresenter>
        implements BaseViewHolder.OnItemClickListener,
        InspirationCallback {
    public PopMaterialVideoV2 materialPop;
    /**
     * Assigned only at the end of a successful initData. It stays null whenever the empty view is
     * shown, which is also when the grid has no items to tap.
     */
    public MutableLiveData<InspirationListDTO> inspirationData;
    public ItemBinding binding;
    public RecyclerView recyclerView;
    public IdeaGridAdapter adapter;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // missingId tracks which lookup is pending, so the exception names the first child not
        // found. It moves on only after include_empty is found.
        View view = inflater.inflate(R.layout.fragment_ai_img_video_same_idea, container, false);
        // id of the child currently looked up, reported if it is missing
        int missingId = R.id.include_empty;
        View include_empty = ViewFinder.find(missingId, view);
        if (include_empty != null) {
            EmptyLayoutBinding emptyBinding = new EmptyLayoutBinding((LinearLayoutCompat) include_empty);
            missingId = R.id.recycler_view_idea;
            View recycler_view_idea = ViewFinder.find(missingId, view);
            if (recycler_view_idea != null) {
                // The layout's root element is cast to FrameLayout, so it must be one.
                FrameLayout root = (FrameLayout) view;
                binding = new ItemBinding(root, emptyBinding, (RecyclerView) recycler_view_idea, 4);
                return root;
            }
        }
        // Reached only when a lookup failed; for example, if recycler_view_idea is absent, the
        // message carries that id's resource name.
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final void initView() {
        // subtitleText holds the RecyclerView given to the binding in inflateView, so initView
        // must run after inflateView.
        recyclerView = (RecyclerView) binding.subtitleText;
        adapter = new IdeaGridAdapter(fragmentActivity);
        adapter.itemClickListener = this::onItemClick;
        // Two columns, vertical scrolling, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(fragmentActivity, 2, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the empty layout and hides the grid; every failure path in initData ends here.
     */
    public final void showEmptyView() {
        ((EmptyLayoutBinding) binding.titleText).root.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public final void initData() {
        // Missing arguments, JSON that does not decode, and a null or empty inspirationList all
        // end in the empty view.
        if (getArguments() == null) {
            showEmptyView();
            return;
        }
        String data = getArguments().getString("KEY_BUNDLE_DATA");
        ImgToVideoConfigResultEntity.IdeaEntity entity =
                (ImgToVideoConfigResultEntity.IdeaEntity) GsonUtils.fromJson(ImgToVideoConfigResultEntity.IdeaEntity.class, data);
        if (entity == null) {
            showEmptyView();
            return;
        }
        List<InspirationListDTO> list = entity.inspirationList;
        if (list == null || list.isEmpty()) {
            showEmptyView();
            return;
        }
        ((EmptyLayoutBinding) binding.titleText).root.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setData(entity.inspirationList);

        // The provider is scoped to the activity, so this InspirationListViewModel and its
        // LiveData are shared with anything that asks for them from the same activity.
        ViewModelProvider viewModelProvider = new ViewModelProvider(fragmentActivity, new AiViewModelFactory());
        inspirationData = viewModelProvider.get(InspirationListViewModel.class).inspirationList;
    }

    @Override
    public final void onFragmentDestroy() {
    }

    @Override
    public final void applyInspiration(InspirationListDTO item) {
        // Relies on initData having filled the grid, which is the only way an item can be chosen.
        inspirationData.setValue(item);
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, Object data, int position) {
        InspirationListDTO item = (InspirationListDTO) data;
        // A new popup is built on every click and replaces the earlier reference in materialPop.
        materialPop = new PopMaterialVideoV2(fragmentActivity);
        // tabType 1 gets the "use spell" prompt; every other value gets the "use effect" prompt.
        if (item.tabType == 1) {
            materialPop.setPromptText("使用咒语");
        } else {
            materialPop.setPromptText("使用特效");
        }
        materialPop.bindInspiration(item);
        // The popup reports a choice back through applyInspiration on this fragment.
        materialPop.callback = this;
        materialPop.showPopupWindow();
    }
}
