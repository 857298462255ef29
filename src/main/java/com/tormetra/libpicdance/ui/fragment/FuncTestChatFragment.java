/*
 * Debug screen that lists test chats for one page id in a RecyclerView, with a button that opens
 * FuncTestChangeChatActivity for that page. inflateView builds a ToolbarBinding from the two
 * views, initView wires the button, initData creates the adapter and layout, and onResume loads
 * the list. onResume relies on initData having run, since it uses the adapter.
 */
package com.tormetra.libpicdance.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.libpicdance.R;
import com.tormetra.libpicdance.ui.FuncTestChangeChatActivity;

import adapter.BaseFragment;
import app.AppLifecycleManager;
import app.zaltarel.list.ChatVideoAdapter;
import app.binding.ToolbarBinding;
import views.ViewLookup;

import java.util.List;

public class FuncTestChatFragment extends BaseFragment<BasePresenter> {
    public RecyclerView recyclerView;
    public TextView changeChatView;
    public ChatVideoAdapter adapter;
    public ToolbarBinding binding;

    public int pageId;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_func_test_chat, container, false);
        int id = R.id.recycler_view_chat;
        RecyclerView chatListView = (RecyclerView) ViewLookup.findChildViewById(id, root);
        if (chatListView != null) {
            id = R.id.tv_change_chat;
            TextView changeChatTextView = (TextView) ViewLookup.findChildViewById(id, root);
            if (changeChatTextView != null) {
                return (binding = new ToolbarBinding((ConstraintLayout) root, chatListView, changeChatTextView, 2)).getRoot();
            }
        }
        // id still holds the failed lookup, so the message names the missing view.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // leftView and rightView carry the list and the button in the order they were passed to
        // ToolbarBinding in inflateView.
        recyclerView = (RecyclerView) binding.leftView;
        changeChatView = (TextView) binding.rightView;

        changeChatView.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        // The adapter is only attached in onResume, once its data is set.
        adapter = new ChatVideoAdapter(fragmentActivity);
        androidx.core.content.TextAndListHelpers.setLinearLayout(1, recyclerView);
    }

    @Override
    public final void onFragmentDestroy() {
    }

    @Override
    public final void onClick(View v) {
        if (v == changeChatView) {
            Activity current = AppLifecycleManager.getCurrentActivity();
            Intent intent = new Intent(current, FuncTestChangeChatActivity.class);
            // pageId stays 0 until onResume reads the arguments, so a tap before that or without
            // arguments sends 0.
            intent.putExtra("KEY_BUNDLE_DATA", pageId);
            current.startActivity(intent);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Without arguments nothing is loaded and the list keeps what it last showed.
        if (getArguments() == null) {
            return;
        }

        // Reloaded and re-attached on every resume, so the list shows the test chat data as of
        // each return to this screen.
        pageId = getArguments().getInt("KEY_PAGE_ID");
        List list = androidx.lifecycle.OaidInitReportCallback.getTestChats(pageId, androidx.lifecycle.OaidInitReportCallback.specialChats);
        adapter.setData(list);
        recyclerView.setAdapter(adapter);
    }
}
