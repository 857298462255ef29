/*
 * Shows the AI tool catalogue as a vertical list and loads it on demand. createPresenter creates
 * the presenter, inflateView fills binding, and initView builds the adapter, so these must run
 * before the methods that use them. initData shows the loading state and asks the presenter to
 * load the catalogue. The presenter answers through onAiToolsResult, which either fills the
 * adapter or reports the failure. onVisibilityChanged loads again whenever the fragment becomes
 * visible with an empty list.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiToolsDirEntity;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.baselib.presenters.AiToolsCataloguePresenter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.adapters.AiToolsDirAdapter2;

import java.util.List;
import adapter.BaseFragment;
import app.ui.binding.PicPickerBinding;
import views.ViewBinders;

public class AiToolsCatalogueFragment extends BaseFragment<BasePresenter> implements Contact.AiToolsCatalogueView {

    /**
     * Set only in createPresenter; initData calls it, so a null here means the presenter was not
     * yet created.
     */
    public AiToolsCataloguePresenter presenter;
    public PicPickerBinding binding;
    /**
     * Created on the first failure that needs it and reused afterwards.
     */
    public PopNetworkRemind networkRemindPop;
    public AiToolsDirAdapter2 adapter;
    
    @Override
    public final void onAiToolsResult(int code, String msg, List<AiToolsDirEntity> list) {
        // Loading is hidden on both success and failure, so every showLoading from initData is
        // matched here.
        hideLoading();
        if (list != null) {
            adapter.setData(list);
        }  else {
            // A null list means failure, and msg must then be non-null. A read timeout or no
            // network leads to the network popup; anything else shows the server-error toast.
            if (msg.equals("Read timed out") || !PlaybackStats.isNetworkConnected(fragmentActivity)) {
                // A popup that is already visible is left alone, so repeated failures never stack
                // popups.
                if (networkRemindPop == null || !networkRemindPop.isShowing()) {
                    if (networkRemindPop == null) {
                        networkRemindPop = new PopNetworkRemind(fragmentActivity);
                    }
                    // The listener is set again on each show, even when the popup instance is
                    // reused.
                    networkRemindPop.listener = new NetworkRemindCallback(this);
                    networkRemindPop.showPopupWindow();
                }
            } else {
                // Failures with network access and no read timeout end here.
                Toast.makeText(fragmentActivity, "服务器异常,请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void initListeners() {

    }

    @Override
    public final BasePresenter createPresenter() {
        presenter = new AiToolsCataloguePresenter(this);
        return presenter;
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated with container only for layout parameters; false leaves attaching
        // it to the host.
        View view = inflater.inflate(2131558695, container, false);
        // id holds the lookup that is about to run, so the exception below names the first view
        // not found.
        int id = 2131363755;
        RecyclerView listView = (RecyclerView) ViewBinders.ViewFinder.findChildViewById(2131363755, view);
        if (listView != null) {
            id = 2131364610;
            TextView titleView = (TextView) ViewBinders.ViewFinder.findChildViewById(2131364610, view);
            if (titleView != null) {
                RelativeLayout root = (RelativeLayout) view;
                binding = new PicPickerBinding(root, listView, titleView, 0);
                return root;
            }
        }
        // If the list view is missing, id is still the list ID and its resource name goes into the
        // message; if only the title is missing, id has been moved to the title ID.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        ((RecyclerView) binding.listView).setLayoutManager(new LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false));
        // The adapter starts empty; onVisibilityChanged reads its items, so initView must run
        // before it.
        adapter = new AiToolsDirAdapter2(fragmentActivity);
        ((RecyclerView) binding.listView).setAdapter(adapter);
    }

    @Override
    public final void initData() {
        showLoading();
        presenter.loadCatalogue();
    }

    @Override
    public final void onVisibilityChanged(boolean hidden) {
        if (!hidden) {
            // Only an empty list triggers a reload, so a failed load is retried when the fragment
            // is shown again, while loaded data is not fetched twice.
            if (adapter.items.size() == 0) {
                initData();
            }
        }
    }

    @Override
    public final void onFragmentDestroy() {
    }
}
