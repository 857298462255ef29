/*
 * Loads a list of chat catalogue entries from the network and shows them in a vertical list.
 * createPresenter builds the ChatCataloguePresenter. initData later uses it to subscribe the
 * getChatCatalogue request, and the ChatCatalogueCallback reports back through onCatalogueResult,
 * which either fills the adapter or reports the failure. inflateView must run before initView,
 * because initView reads the binding that inflateView creates. When onVisibilityChanged reports
 * false while the adapter still holds no items, the request is sent again.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseFragment;
import app.ui.binding.ListPanelBinding;
import views.ViewFinder;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.ChatCatalogueEntity;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.baselib.presenters.ChatCataloguePresenter;
import com.tormetra.baselib.presenters.ChatCatalogueCallback;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.ChatCallback;
import com.tormetra.deepvideoAIgenerator.adapters.PictureCatalogueAdapter;

import java.util.List;

public class ChatCatalogueFragment extends BaseFragment<BasePresenter> implements Contact.ChatCatalogueView {
    public ListPanelBinding binding;
    public PictureCatalogueAdapter catalogueAdapter;
    /**
     * Created on the first failure that needs a popup, then kept and reused for later failures.
     */
    public PopNetworkRemind networkRemindPopup;
    /**
     * Assigned in createPresenter, and initData dereferences it, so createPresenter must run
     * before initData.
     */
    public ChatCataloguePresenter presenter;
    public static final int DEFAULT_FLAG = 0;

    /**
     * A non-null list replaces the adapter's data and ends the method. A null list goes on to the
     * error handling, where errorMessage is dereferenced, so the caller must pass a non-null
     * message whenever the list is null.
     */
    @Override
    public final void onCatalogueResult(int cachedItemCount/* unused */, String errorMessage, List<ChatCatalogueEntity> catalogueData) {
        hideLoading();
        if (catalogueData != null) {
            catalogueAdapter.setData(catalogueData);
            return;
        }

        // The toast appears only for a non-timeout error while the device is connected. A read
        // timeout, or any error while offline, falls through to the reminder popup.
        if (!errorMessage.equals("Read timed out") && PlaybackStats.isNetworkConnected(fragmentActivity)) {
            Toast.makeText(fragmentActivity, "服务器异常,请稍后重试！", Toast.LENGTH_SHORT).show();
            return;
        }

        // One popup instance is created and then reused. It is not shown again while its
        // isShowing() check returns true.
        if (networkRemindPopup == null || !networkRemindPopup.isShowing()) {
            if (networkRemindPopup == null) {
                networkRemindPopup = new PopNetworkRemind(fragmentActivity);
            }
            PopNetworkRemind popup = networkRemindPopup;
            // A new listener bound to this fragment is set each time, before the popup is shown.
            popup.listener = new NetworkRemindListener2(this);
            popup.showPopupWindow();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        presenter = new ChatCataloguePresenter(this);
        return presenter;
    }

    /**
     * Looks up the required child views in the order listView, recycler, title_text. The first one
     * missing sets i, and i decides which resource name appears in the NullPointerException. The
     * root of list_panel is cast to RelativeLayout, so that layout's root must be one.
     */
    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View inflated = inflater.inflate(R.layout.list_panel, container, false);
        int i;
        View listView = ViewFinder.find(R.id.listView, inflated);
        if (listView != null) {
            RecyclerView recycler = (RecyclerView) ViewFinder.find(R.id.recycler, inflated);
            if (recycler != null) {
                TextView titleText = (TextView) ViewFinder.find(R.id.title_text, inflated);
                if (titleText != null) {
                    RelativeLayout rootLayout = (RelativeLayout) inflated;
                    binding = new ListPanelBinding(rootLayout, listView, recycler, titleText, 0);
                    return rootLayout;
                }
                i = R.id.title_text;
            } else {
                i = R.id.recycler;
            }
        } else {
            i = R.id.listView;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflated.getResources().getResourceName(i)));
    }

    /**
     * Sets a vertical (orientation 1), non-reversed layout, attaches the adapter and adds a
     * SpacingDecoration sized from dp_12, so every row gets that gap below it.
     */
    @Override
    public final void initView() {
        ((RecyclerView) binding.secondImage).setLayoutManager(new LinearLayoutManager(fragmentActivity, 1, false));
        catalogueAdapter = new PictureCatalogueAdapter(fragmentActivity, 1);
        ((RecyclerView) binding.secondImage).setAdapter(catalogueAdapter);
        ((RecyclerView) binding.secondImage).addItemDecoration(new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.dp_12)));
        // Item clicks are handed to a ChatCallback built with this fragment.
        catalogueAdapter.itemClickListener = new ChatCallback(1, this);
    }

    /**
     * The loading indicator stays up until onCatalogueResult calls hideLoading. The common info is
     * encrypted from the presenter's view context and sent with the request.
     */
    @Override
    public final void initData() {
        showLoading();
        ChatCataloguePresenter presenterRef = presenter;
        String encryptedInfo = AttributionManager.encryptCommonInfo(presenterRef.view.getViewContext());
        presenterRef.subscribeTask(DataService.getInstance().getChatCatalogue("deepvideoai", encryptedInfo), new ChatCatalogueCallback(presenterRef, this));
    }

    public final void onViewReady() {
    }

    /**
     * Refetches only when visible is false and the list is empty, so a filled list is never
     * reloaded here. catalogueAdapter must already exist, so initView must have run.
     */
    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (!visible && catalogueAdapter.items.size() == 0) {
            initData();
        }
    }

    /**
     * Keeps whatever offsets the superclass sets and then overrides only the bottom. Example: a
     * bottomSpacing of 30 px leaves 30 px under each row, the last row included.
     */
    public final class SpacingDecoration extends RecyclerView.ItemDecoration {

        public final int bottomSpacing;

        public SpacingDecoration(int i) {
            bottomSpacing = i;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, child, parent, state);
            outRect.bottom = bottomSpacing;
        }
    }

    @Override
    public final void onFragmentDestroy() {
    }
}
