/*
 * Edits one dialogue of the animation test and saves it to the user profile. initView takes the
 * views from the binding and sets up the list. initData then reads the dialogue index from the
 * intent, loads that dialogue from OaidInitReportCallback.getTestChats and shows it through
 * ChatEditAdapter. initData uses topBar and chatRecyclerView, which initView assigns, so it needs
 * initView to have run first. On confirm, the adapter's items are written under that index into
 * one of two user-bean maps, chosen by the static specialChats flag, and the bean is saved before
 * the page closes.
 */
package com.tormetra.libpicdance.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.TextAndListHelpers;
import androidx.lifecycle.OaidInitReportCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.functest.FuncTestAnimChatEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.libpicdance.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import databinding.ChangeChatBinding;
import app.zaltarel.list.ChatEditAdapter;
import views.ViewFinder;

/**
 * 对话修改页面
 */
public class FuncTestChangeChatActivity extends BaseBindActivity<BasePresenter> {
    public ChatEditAdapter chatAdapter;
    /**
     * Index of the dialogue being edited, and also the key under which the edited list is saved.
     */
    public int chatIndex;
    public ChangeChatBinding binding;
    public QuateTorTopBarView topBar;
    public RecyclerView chatRecyclerView;
    public TextView confirmButton;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == confirmButton) {
            List<FuncTestAnimChatEntity> chatEntityList = chatAdapter.items;

            // The flag is read again at save time, so the list is saved to whichever map the flag
            // selects now; that is the same map it was loaded from only if the flag has not
            // changed since initData.
            if (OaidInitReportCallback.specialChats) {
                HashMap<Integer, List<FuncTestAnimChatEntity>> specialChatMap = UserManage.getUserBean().animVideoFuncTestSpecialChatMap;
                // put replaces any list already stored under this index. The map must be non-null,
                // or put throws NullPointerException before anything is saved.
                specialChatMap.put(chatIndex, chatEntityList);
                UserManage.getUserBean().animVideoFuncTestSpecialChatMap = specialChatMap;
                UserManage.saveUserBean();
            } else {
                HashMap<Integer, List<FuncTestAnimChatEntity>> chatMap = UserManage.getUserBean().animVideoFuncTestChatMap;
                chatMap.put(chatIndex, chatEntityList);
                UserManage.getUserBean().animVideoFuncTestChatMap = chatMap;
                UserManage.saveUserBean();
            }
            Toast.makeText(this, "对话内容修改成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public final void initData() {
        // A missing extra gives index 0, which loads the first dialogue.
        chatIndex = getIntent().getIntExtra("KEY_BUNDLE_DATA", 0);
        // The title counts from 1: index 0 shows as "对话1".
        topBar.titleView.setText(String.format(Locale.CHINA, "对话%s", chatIndex + 1));

        List<FuncTestAnimChatEntity> chatList = OaidInitReportCallback.getTestChats(chatIndex, OaidInitReportCallback.specialChats);
        chatAdapter = new ChatEditAdapter(this);
        chatAdapter.setData(chatList);
        chatRecyclerView.setAdapter(chatAdapter);
    }

    @Override
    public final void initView() {

        topBar = binding.topBar;
        confirmButton = binding.confirm;
        chatRecyclerView = binding.recyclerView;

        TextAndListHelpers.setLinearLayout(1, chatRecyclerView);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_func_test_change_chat, null, false);
        // 逐个查找必需的子视图，缺失时抛出异常
        int id = R.id.ai_top_bar;
        QuateTorTopBarView topBarView = (QuateTorTopBarView) ViewFinder.findChildViewById(id, view);
        if (topBarView != null) {
            id = R.id.recycler_view_chat;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (recyclerView != null) {
                id = R.id.tv_correct;
                TextView correctText = (TextView) ViewFinder.findChildViewById(id, view);
                if (correctText != null) {
                    id = R.id.view_bottom_bg;
                    if (ViewFinder.findChildViewById(id, view) != null) {
                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                        binding = new ChangeChatBinding(rootLayout, topBarView, recyclerView, correctText);
                        return rootLayout;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onRelease() {
    }

}
