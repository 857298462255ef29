/*
 * Message list screen. initData asks DataService for the app messages using the app code and
 * encrypted context params, and AppMessageCallback routes the reply into onAppMessageResult. That
 * method shows either an empty-state group or a list built with AppMessageAdapter; in the list
 * case it also sends a request marking the messages read. The close button finishes the screen.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.QuateTorAppMessageEntity;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.presenters.AppMessageCallback;
import com.tormetra.baselib.presenters.AppMessagePresenter;
import com.tormetra.baselib.presenters.ReadTipsPresenter;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.deepvideoAIgenerator.adapters.AppMessageAdapter;

import java.util.List;

import app.AppLifecycleManager;
import toolbarlayout.AppMessageBinding;
import views.ViewFinder;

/**
 * Implements AppMessageDataView so AppMessageCallback can deliver its results back to this
 * activity.
 */
public class AppMessageActivity extends BaseBindActivity implements Contact.AppMessageDataView {
    public static final int INITIAL_STATE;
    public AppMessageBinding binding;
    public AppMessageAdapter messageAdapter;
    public ImageView closeButton;
    public RecyclerView messageList;

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public final void initView() {
        // These views come from binding, so this runs only after createContentView has built it.
        this.closeButton = (ImageView) this.binding.backButton;
        this.messageList = (RecyclerView) this.binding.messageRecycler;
        this.closeButton.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        AppMessagePresenter presenter = (AppMessagePresenter) getPresenter();
        // The encrypted params are built from AppLifecycleManager's current activity rather than
        // from this instance directly.
        String encryptContextParams = AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity());
        presenter.subscribeTask(DataService.getInstanceDebug().getAppMessage("deepvideoai", encryptContextParams), new AppMessageCallback(presenter, this));
    }

    @Override
    public final void onAppMessageResult(int result, List<QuateTorAppMessageEntity> list, String errorMsg) {
        // A result of 0 and a null or empty list both end in the empty state; only a non-empty
        // list marks the messages read and fills the list.
        if (result == 0) {
            this.binding.emptyGroup.setVisibility(View.VISIBLE);
            this.binding.messageRecycler.setVisibility(View.GONE);
        } else if (list == null || list.isEmpty()) {
            this.binding.emptyGroup.setVisibility(View.VISIBLE);
            this.binding.messageRecycler.setVisibility(View.GONE);
        } else {
            this.binding.emptyGroup.setVisibility(View.GONE);
            this.binding.messageRecycler.setVisibility(View.VISIBLE);
            AppMessagePresenter presenter = (AppMessagePresenter) getPresenter();
            String encryptContextParams = AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity());
            // The read request's reply goes to a fresh ReadTipsPresenter, not to this activity.
            presenter.subscribeTask(DataService.getInstanceDebug().setAppMsgRead("deepvideoai", encryptContextParams), new ReadTipsPresenter());
            // A new adapter is built on each non-empty result and replaces any earlier one on the
            // list.
            this.messageAdapter = new AppMessageAdapter(this);
            this.messageAdapter.setData(list);
            androidx.core.content.TextAndListHelpers.setLinearLayout(1, this.messageList);
            this.messageList.setAdapter(this.messageAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first; only the close button is handled here.
        super.onClick(v);
        ImageView imageView = this.closeButton;
        if (v == imageView) {
            finish();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        // initData and onAppMessageResult cast getPresenter() to AppMessagePresenter, so the type
        // returned here must stay AppMessagePresenter.
        return new AppMessagePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Required views are looked up in order; i keeps the id being checked, so the exception
        // names the first one missing.
        View inflate = getLayoutInflater().inflate(2131558506, null, false);
        int i = 2131362951;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362951, inflate);
        if (imageView != null) {
            i = 2131363154;
            ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(2131363154, inflate);
            if (imageView2 != null) {
                i = 2131363434;
                Group group = (Group) ViewFinder.findChildViewById(2131363434, inflate);
                if (group != null) {
                    i = 2131363587;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(2131363587, inflate);
                    if (recyclerView != null) {
                        i = 2131363890;
                        TextView textView = (TextView) ViewFinder.findChildViewById(2131363890, inflate);
                        if (textView != null) {
                            i = 2131364979;
                            View findChildViewById = ViewFinder.findChildViewById(2131364979, inflate);
                            if (findChildViewById != null) {
                                this.binding = new AppMessageBinding((ConstraintLayout) inflate, imageView, imageView2, group, recyclerView, textView, findChildViewById, 1);
                                return this.binding.getRoot();
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onRelease() {
    }
}
