/*
 * A frame widget that inflates the function-test settings layout, requires four children, sends
 * close-button and label taps to one handler, and hosts a ViewPager2 of chat pages. The nested
 * ChatPagerAdapter first seeds two conversation maps in the stored user bean. It seeds each map
 * only while it is empty, writing three scripted conversations and saving the bean. It then builds
 * one FuncTestChatFragment per map entry, passing the entry index as "KEY_PAGE_ID". Construction
 * needs the current activity to be a BaseBindActivity, because the adapter is built on it.
 * setChatType may be called afterwards to set a shared static flag and the adapter's pageType.
 */
package com.tormetra.libpicdance.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.OaidInitReportCallback;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.functest.FuncTestAnimChatEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.libpicdance.R;
import com.tormetra.libpicdance.ui.fragment.FuncTestChatFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.AppLifecycleManager;
import callbacks.PageChangeListener;
import views.ViewFinder;
import app.binding.PagerBinding;

public class FuncTestAnimVideoSettingWidget extends FrameLayout implements View.OnClickListener {
    public PagerBinding binding;
    /**
     * Compared by identity in onClick to pick the close branch.
     */
    public ImageView closeButton;
    public LottieAnimationView animationView;
    public ViewPager2 chatPager;
    /**
     * Compared by identity in onClick; any other clicked view falls to the label branch check.
     */
    public TextView quateTorView;
    /**
     * Created in the constructor; setChatType dereferences it, so it must not be called on a view
     * whose constructor threw.
     */
    public ChatPagerAdapter chatAdapter;

    public FuncTestAnimVideoSettingWidget(Context context) {
        this(context, null);
    }

    public FuncTestAnimVideoSettingWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FuncTestAnimVideoSettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only inflation uses this wrapped context; the superclass keeps the one passed in.
        Context context1 = (Context) PhotoViewListener.getWeakContext(context);
        new Handler(Looper.getMainLooper());
        // Not attached at inflation; the root is added only after all four lookups succeed.
        View view = LayoutInflater.from(context1).inflate(R.layout.layout_func_test_anim_video_setting_widget, this, false);
        ConstraintLayout frameView = (ConstraintLayout) view;
        // id of the view being looked up, reported if it is missing
        int id = R.id.ai_box_born;
        // ai_box_born
        TextView tvQuateTorBorn = (TextView) ViewFinder.findChildViewById(id, view);
        // Nested lookups stop at the first null; id then names that child in the exception below.
        if (null != tvQuateTorBorn) {
            // img_mix_scroll_to_right
            id = R.id.img_mix_scroll_to_right;
            LottieAnimationView imgMixScrollAnim = (LottieAnimationView) ViewFinder.findChildViewById(id, view);
            if (null != imgMixScrollAnim) {
                // img_setting_close
                id = R.id.img_setting_close;
                ImageView imgSettingClose = (ImageView) ViewFinder.findChildViewById(id, view);
                if (null != imgSettingClose) {
                    // vp_chat
                    id = R.id.vp_chat;
                    ViewPager2 vpChat = (ViewPager2) ViewFinder.findChildViewById(id, view);
                    if (null != vpChat) {
                        binding = new PagerBinding(frameView, tvQuateTorBorn, imgMixScrollAnim, imgSettingClose, vpChat);
                        closeButton = imgSettingClose;
                        animationView = imgMixScrollAnim;
                        chatPager = vpChat;
                        quateTorView = tvQuateTorBorn;
                        imgSettingClose.setOnClickListener(this);
                        quateTorView.setOnClickListener(this);
                        addView(binding.getRoot());

                        // The cast throws if the foreground activity is not a BaseBindActivity;
                        // the pager's fragments are then managed through that activity.
                        BaseBindActivity activity = (BaseBindActivity) AppLifecycleManager.getCurrentActivity();
                        chatAdapter = new ChatPagerAdapter(activity);
                        chatPager.setAdapter(chatAdapter);
                        // Every page change is reported to a PageChangeListener that holds this
                        // widget.
                        chatPager.registerOnPageChangeCallback(new PageChangeListener(this));
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            // Rapid repeat taps, as judged by ClickUtils, are dropped so one press does not
            // trigger several back navigations.
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            Activity activity = AppLifecycleManager.getCurrentActivity();
            BaseBindActivity bindActivity = (BaseBindActivity) activity;
            // Back is sent through the activity's back-press dispatcher, so registered callbacks
            // run before the default finish.
            bindActivity.getOnBackPressedDispatcher().onBackPressed();
        } else {
            boolean b = v == quateTorView;
            if (b) {
                AppNavigator.getInstance();
            }
        }
    }

    public final void setChatType(int chatType) {
        // Only chatType 2 sets the static flag true; every other value clears it, and the value is
        // also stored on the adapter.
        OaidInitReportCallback.specialChats = chatType == 2;
        chatAdapter.pageType = chatType;
    }

    public static final class ChatPagerAdapter extends FragmentStateAdapter {
        /**
         * Value 2 selects the special conversation map when the page list is built.
         */
        public int pageType;
        /**
         * One fragment per conversation, filled once in the constructor; its size is the item
         * count.
         */
        public ArrayList fragments;

        public ChatPagerAdapter(BaseBindActivity activity) {
            super(activity);
            // 检查本地聊天记录数据缓存，只执行一次
            HashMap<Integer, List<FuncTestAnimChatEntity>> chatMap = UserManage.getUserBean().animVideoFuncTestChatMap;
            if (chatMap.isEmpty()) {
                // Each entry gets a number counting up from 1, a speaker string and a message
                // string, in display order.
                List chatList1 = new ArrayList();
                chatList1.add(new FuncTestAnimChatEntity(1, "男生", "老婆"));
                chatList1.add(new FuncTestAnimChatEntity(2, "女生", "嗯"));
                chatList1.add(new FuncTestAnimChatEntity(3, "男生", "我今天穿的这个内裤，你是在哪个地方给我买的"));
                chatList1.add(new FuncTestAnimChatEntity(4, "女生", "在网上搞活动买的"));
                chatList1.add(new FuncTestAnimChatEntity(5, "男生", "你没给你自己也买几条吗？"));
                chatList1.add(new FuncTestAnimChatEntity(6, "女生", "我不需要 我还有嘞"));
                List chatList2 = new ArrayList();
                chatList2.add(new FuncTestAnimChatEntity(1, "男生", "你快点给我抱一下子"));
                chatList2.add(new FuncTestAnimChatEntity(2, "女生", "不带"));
                chatList2.add(new FuncTestAnimChatEntity(3, "男生", "花钱娶媳妇 我还得续会员呢"));
                chatList2.add(new FuncTestAnimChatEntity(4, "女生", "得续 十块钱"));
                chatList2.add(new FuncTestAnimChatEntity(5, "男生", "不行 13"));
                chatList2.add(new FuncTestAnimChatEntity(6, "女生", "给多了吧"));
                chatList2.add(new FuncTestAnimChatEntity(7, "男生", "25"));
                chatList2.add(new FuncTestAnimChatEntity(8, "女生", "那你转账吧 哈哈哈"));
                List chatList3 = new ArrayList();
                chatList3.add(new FuncTestAnimChatEntity(1, "女生", "我掐指一算 你这个月应该发工资了吧 怎么还没给我呢"));
                chatList3.add(new FuncTestAnimChatEntity(2, "男生", "我哪个月没给你 只是时间问题嘛"));
                chatList3.add(new FuncTestAnimChatEntity(3, "女生", "早晚都要给 你倒是给啊"));
                chatList3.add(new FuncTestAnimChatEntity(4, "男生", "这才下午啊"));
                chatList3.add(new FuncTestAnimChatEntity(5, "男生", "我要晚上给 我这钱还没捂热呢"));
                chatList3.add(new FuncTestAnimChatEntity(6, "女生", "你这个月工资发12000 一个大男人身上放那么多钱干什么"));
                chatList3.add(new FuncTestAnimChatEntity(7, "女生", "你守的住吗？"));

                // Keys 0 to 2 match the indices that the fragment loop below produces for a
                // three-entry map.
                chatMap.put(0, chatList1);
                chatMap.put(1, chatList2);
                chatMap.put(2, chatList3);
                UserManage.getUserBean().animVideoFuncTestChatMap = chatMap;
                // Saving the bean makes the seeded map persist, so later constructions skip this
                // block.
                UserManage.saveUserBean();
            }


            // 检查本地聊天记录数据缓存，只执行一次
            HashMap<Integer, List<FuncTestAnimChatEntity>> chatMap2 = UserManage.getUserBean().animVideoFuncTestSpecialChatMap;
            // The special map is seeded the same way, with its own speaker label for the second
            // party and its own three conversations.
            if (chatMap2.isEmpty()) {
                List chatList1 = new ArrayList();
                chatList1.add(new FuncTestAnimChatEntity(1, "男生", "你卸了妆都能过万圣节了"));
                chatList1.add(new FuncTestAnimChatEntity(2, "黛玉", "你脱了裤子都能做针线活了"));
                chatList1.add(new FuncTestAnimChatEntity(3, "男生", "苍蝇不叮无缝的蛋"));
                chatList1.add(new FuncTestAnimChatEntity(4, "黛玉", "你是苍蝇 你说了算"));
                chatList1.add(new FuncTestAnimChatEntity(5, "男生", "我不喜欢物质的女生"));
                chatList1.add(new FuncTestAnimChatEntity(6, "黛玉", "你又没有，怕什么"));

                List chatList2 = new ArrayList();
                chatList2.add(new FuncTestAnimChatEntity(1, "男生", "结婚的三金就买铜的 代表永结同心"));
                chatList2.add(new FuncTestAnimChatEntity(2, "黛玉", "铜的后面会发绿 你接受就行"));
                chatList2.add(new FuncTestAnimChatEntity(3, "男生", "房子我买就不写你名了"));
                chatList2.add(new FuncTestAnimChatEntity(4, "黛玉", "那孩子我生的就不跟你姓了"));
                chatList2.add(new FuncTestAnimChatEntity(5, "男生", "你是女人 婚后你要承担所有的家务"));
                chatList2.add(new FuncTestAnimChatEntity(6, "黛玉", "我是来做媳妇的，又不是来做保姆的"));
                chatList2.add(new FuncTestAnimChatEntity(7, "男生", "别说了别说了让我清静一会"));
                chatList2.add(new FuncTestAnimChatEntity(8, "黛玉", "出家最清净 要不要我帮你剃个头"));

                List chatList3 = new ArrayList();
                chatList3.add(new FuncTestAnimChatEntity(1, "男生", "美女想看你的照片"));
                chatList3.add(new FuncTestAnimChatEntity(2, "黛玉", "兄弟 想看看你的存款"));
                chatList3.add(new FuncTestAnimChatEntity(3, "男生", "你眼睛怎么这么小"));
                chatList3.add(new FuncTestAnimChatEntity(4, "黛玉", "因为我怕看清你这个丑东西"));
                chatList3.add(new FuncTestAnimChatEntity(5, "男生", "老女人"));
                chatList3.add(new FuncTestAnimChatEntity(6, "黛玉", "哪像你啊 年轻的跟孙子一样"));

                chatMap2.put(0, chatList1);
                chatMap2.put(1, chatList2);
                chatMap2.put(2, chatList3);
                UserManage.getUserBean().animVideoFuncTestSpecialChatMap = chatMap2;
                UserManage.saveUserBean();
            }

            fragments = new ArrayList();
            // The plain conversation map is the default; pageType 2 switches to the special one.
            HashMap chatPageList = UserManage.getUserBean().animVideoFuncTestChatMap;
            if (pageType == 2) {
                chatPageList = UserManage.getUserBean().animVideoFuncTestSpecialChatMap;
            }
            chatPageList.size();
            // The loop uses the position, not a key lookup: a map of size three yields fragments
            // with KEY_PAGE_ID 0, 1 and 2 whatever keys it holds.
            for (int index = 0; index < chatPageList.size(); index++) {
                FuncTestChatFragment fragment = new FuncTestChatFragment();
                Bundle args = new Bundle();
                args.putInt("KEY_PAGE_ID",index);
                fragment.setArguments(args);
                fragments.add(fragment);
            }
        }

        @Override
        public final int getItemCount() {
            // The count is fixed when the adapter is built; later map changes do not add or remove
            // pages.
            return this.fragments.size();
        }

        @Override
        public final Fragment createFragment(int position) {
            // Returns a new instance carrying the same arguments as the listed one; position must
            // lie within the list.
            Fragment listed = (Fragment)this.fragments.get(position);
            FuncTestChatFragment fragment = new FuncTestChatFragment();
            // Copying the Bundle gives the new fragment its own arguments object instead of
            // sharing the listed fragment's one.
            fragment.setArguments(new Bundle(listed.getArguments()));
            return fragment;
        }

    }
}
