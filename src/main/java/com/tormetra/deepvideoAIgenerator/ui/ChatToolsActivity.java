/*
 * Runs a two-step AI chat tool screen: step one shows a SceneTemplateFragment for picking template
 * content, and step two shows a ChatFragment that holds the dialogue. switchPage swaps the two
 * into one frame container according to currentPage, and sets the tab and toolbar styling to
 * match. Every button click goes through onClick, which checks the talk fragment's busy state and
 * dialogue list before switching, saving or confirming through a tip popup. Voice results, tip
 * actions and the first-run guide are posted to mainHandler, which onDestroy clears. initData
 * reads catalogueBean and deployBean, which initView assigns, so initView has to run first.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import app.tasks.AnswerRunnable;
import views.ViewBinders;
import app.ui.binding.VoiceInputBinding;
import app.chatrecord.ChatRecordDao;
import app.chatrecord.DatabaseManager;
import app.ui.listeners.ItemViewHolder;
import listeners.AudioRecognizeCallback;
import app.wellevex.work.DispatchRunnable;
import tip.TipRunnable2;
import app.dispatch.TipRunnable;
import app.binding.TitleBarBinding;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiToolsDirEntity;
import com.tormetra.baselib.entities.ChatCatalogueEntity;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.entities.RecognizeResult;
import com.tormetra.baselib.pop.PopPermissionTipWindow;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorVoiceButton;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter2;
import com.tormetra.deepvideoAIgenerator.pop.PopPublicTipWindow;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AdapterRefreshTask;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SceneTemplateFragment;
import com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils;
import com.tormetra.deepvideoAIgenerator.widgets.GuideDoubleView;

public class ChatToolsActivity
    extends BaseBindActivity<BasePresenter>
    implements
    ChatFragment.OnDataPassListener, AudioRecognizeCallback

{
    
    public static final int          NO_FLAG          = 0x00;
    /**
     * Built with no Looper argument, so it posts to the thread that creates the activity; the tip,
     * guide and voice-result runnables all go through it, and onDestroy drops whatever is still
     * pending.
     */
    public final         Handler     mainHandler      = new Handler();
    /**
     * Built in initView from catalogueBean and chatId, then handed to ChatFragment in the page-two
     * bundle and attached to each sent ChatDialogueEntity; its chat id is filled with the current
     * time on the first switch to page two if it is still 0.
     */
    public ChatCatalogueEntity       deployBean;
    public VoiceInputBinding         viewBinding;
    public PopPermissionTipWindow    permissionTipWindow;
    public ChatFragment              talkFragment;
    public SceneTemplateFragment     orienteeringFragment;
    /**
     * Holds 1 for the template step and 2 for the chat step; callers set it before calling
     * switchPage, which reads it to pick the fragment and styling.
     */
    public int                       currentPage      = 1;
    public ChatRecordDao             chatHistoryDao;
    /**
     * Replaced on every showGuide call; the guide's own click listener removes it from the decor
     * layout through this field.
     */
    public GuideDoubleView           guideView;
    public AiToolsDirEntity.ChildDirBean                    catalogueBean;
    /**
     * Holds 0 when the intent carries no "chatId" extra; any other value makes initData open the
     * chat page directly.
     */
    public Long                      chatId;
    /**
     * 列表用户手动触摸向上滑动时，不去停靠底部
     */
    public boolean                   isScrollingUp    = false;
    /**
     * 按下时的坐标
     */
    public int touchDownX, touchDownY;
    
    
    /**
     * 启动该页面
     */
    public static void start(Context context, AiToolsDirEntity.ChildDirBean catalogueBean, long chatId)
    {
        // The extra keys "catalogue" and "chatId" must match the keys that initView reads back
        // with getSerializableExtra and getLongExtra.
        Intent intent = new Intent(context, ChatToolsActivity.class);
        intent.putExtra("catalogue", catalogueBean);
        intent.putExtra("chatId", chatId);
        context.startActivity(intent);
    }
    
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // 记录按下时的坐标
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Coordinates are truncated to int and recorded on every ACTION_DOWN; the event is not
            // consumed and still goes to super so child views receive it.
            touchDownX = (int) ev.getX();
            touchDownY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        // Request code 1001 is tested twice, independently: first to reopen voice input once the
        // microphone is granted, then to pass picked image data to a report popup when the result
        // is RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        // 请求打开语音识别权限后，返回时打开语音对话
        if (requestCode == 1001
                && checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
        {
            // The simulated click runs the iconLeft branch of onClick again, and that branch now
            // passes the permission check and toggles the input mode.
            viewBinding.iconLeft.performClick();
        }
        // 获取图片
        if (resultCode == RESULT_OK && requestCode == 1001)
        {
            ChatFragment fragment = getTalkFragment();
            // 传递图片Uri到弹窗
            if (fragment.reportPopup != null) {
                fragment.reportPopup.handleImagePicked(data);
            } else if (fragment.historyPopup.reportPopup != null) {
                fragment.historyPopup.reportPopup.handleImagePicked(data);
            }
        }
        if (resultCode == 1006) {
            getTalkFragment();
        }
    }
    
    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        // This guard runs before any branch, so a repeated tap within ClickUtils' interval is
        // ignored for every button on the screen.
        if (ClickUtils.isFastClick(view))
        {
            return;
        }
        final TitleBarBinding titleLayoutBinding = viewBinding.contentBinding;
        final ImageView backButtonView = (ImageView) titleLayoutBinding.backButton;
        /**
         * 标题栏返回按钮
         */
        if (view == backButtonView)
        {
            // 有对话列表时保存对话记录到本地
            if (getTalkFragment() != null && getTalkFragment().dialogueList.size() != 0)
            {
                // The dialogue is written to the database only when the list is non-empty and no
                // answer is being generated; releaseAdapter still runs while busy, and the
                // activity finishes either way.
                if (!getTalkFragment().isBusy()){
                    chatHistoryDao.insertAll(getTalkFragment().dialogueList);
                }
                getTalkFragment().releaseAdapter();
            }
            ChatToolsActivity.this.finish();
            return;
        }
        /**
         * 切换到第一步
         */
        if (view == viewBinding.subtitleText)
        {
            // Tapping the step-one tab while already on step one does nothing; a non-empty
            // conversation asks for confirmation through tip type 1 instead of switching at once.
            if (currentPage == 1) return;
            getTalkFragment().releaseAdapter();
            if (getTalkFragment().dialogueList.size() != 0)
            {
                // 弹窗提醒
                showTipWindow(1);
            } else {
                currentPage = 1;
                switchPage(false);
            }
            return;
        }
        /**
         * 切换到聊天页
         */
        if (view == viewBinding.titleText)
        {
            // Switching here passes false, so the chat fragment gets an empty "tagquestion" and no
            // template text is generated.
            currentPage = 2;
            // 切换聊天流程
            switchPage(false);
            return;
        }
        /**
         * 根据模板内容生成并切换到聊天页
         */
        if (view == viewBinding.timeText)
        {
            // Passing true makes switchPage build a question from the template; if that text is
            // empty, switchPage sets the page back to 1 and shows tip type 2.
            currentPage = 2;
            // 切换聊天流程
            switchPage(true);
            return;
        }
        /**
         * 发送对话内容的按钮
         * @see ChatFragment#sendMessage(ChatDialogueEntity, ChatFragment.ChatEventListener)
         */
        if (view == viewBinding.iconRight)
        {
            // 对话编辑框不能为空
            if (TextUtils.isEmpty(viewBinding.inputField.getText().toString().trim()))
            {
                Toast.makeText(ChatToolsActivity.this, "请输入您想要和我交流的问题", Toast.LENGTH_SHORT).show();
                return;
            }
            // The input is trimmed, so a field holding only spaces is also rejected above; while
            // PlaybackStats reports playback, sending is skipped silently and the typed text is
            // kept.
            if (PlaybackStats.isPlaying()) return;
            // 流式问答
            ChatFragment fragment = getTalkFragment();
            // The trimmed text is paired with deployBean, so the message carries the scene key and
            // chat id; the listener is an empty anonymous class that overrides nothing.
            fragment.sendMessage(
                new ChatDialogueEntity(viewBinding.inputField.getText().toString().trim(), deployBean),
                new ChatFragment.ChatEventListener()
                {
                }
            );
            // 清空输入框
            viewBinding.inputField.setText("");
            PlaybackStats.hideKeyboard(viewBinding.inputField);
        
        }
        /**
         * 切换语音、文字输入
         */
        if (view == viewBinding.iconLeft)
        {
            // 未授予麦克风权限时先申请
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED){
                // The tip popup is shown next to the system permission dialog and is dismissed in
                // onRequestPermissionsResult; the early return means the toggle happens only
                // later, through performClick after a grant.
                permissionTipWindow = new PopPermissionTipWindow(this, "【申请麦克风使用权限，用于语音识别】");
                permissionTipWindow.showPopupWindow();
                ActivityCompat.requestPermissions(this,
                    PermissionRequester.AUDIO_PERMISSIONS,
                    1001
                );
                return;
            }

            //语音、文字输入切换
            if (viewBinding.voiceButton.getVisibility() == View.GONE)
            {
                // Switching to voice mode shows the voice button, hides the text field and clears
                // any typed text; the else branch restores text mode and leaves the field's
                // content as it is.
                viewBinding.iconLeft.setImageDrawable(getDrawable(2131755260));
                viewBinding.voiceButton.setVisibility(View.VISIBLE);
                viewBinding.inputField.setVisibility(View.GONE);
                viewBinding.inputField.setText("");
            } else
            {
                viewBinding.iconLeft.setImageDrawable(getDrawable(2131755278));
                viewBinding.voiceButton.setVisibility(View.GONE);
                viewBinding.inputField.setVisibility(View.VISIBLE);
            }
            return;
        }
        /*
          历史记录按钮
         */
        if (view == (ImageView) titleLayoutBinding.rightButtonOne)
        {
            // 有生成任务时无法查看历史记录
            if (getTalkFragment() != null && getTalkFragment().isBusy())
            {
                // The history screen cannot be opened while an answer is generating; the check is
                // skipped when no talk fragment has been added yet.
                Toast.makeText(ChatToolsActivity.this, "AI还在生成中，无法查看历史记录", Toast.LENGTH_SHORT).show();
                return;
            }else {
                HistoryActivity.start(ChatToolsActivity.this, 1);
            }
            return;
        }
        /**
         * 新建对话按钮
         */
        if (view == (ImageView) titleLayoutBinding.rightButtonTwo)
        {
            // 有生成任务时无法新建对话
            if (getTalkFragment() != null && getTalkFragment().isBusy())
            {
                Toast.makeText(ChatToolsActivity.this, "AI还在生成中，无法新建对话", Toast.LENGTH_SHORT).show();
                return;
            }
            // New chat does nothing on step one; a non-empty dialogue asks for confirmation
            // through tip type 3 instead.
            if (currentPage == 1) return;
            if (getTalkFragment().dialogueList.size() != 0)
            {
                // 弹窗提醒
                showTipWindow(3);
            } else
            {
                // With an empty dialogue, the list is cleared and handed back to the adapter; any
                // scene key other than "free" also returns to step one, while "free" stays on the
                // chat page.
                ChatFragment fragment = getTalkFragment();
                /* 聊天是空的，清空列表 */
                fragment.dialogueList.clear();
                fragment.chatAdapter.setData(fragment.dialogueList);
                if (!deployBean.getSceneKey().equals("free")){
                    /* 切换到第一步 */
                    currentPage = 1;
                    switchPage(false);
                }
            }
            return;
        }
        /**
         * 重新生成按钮
         */
        if (view == viewBinding.countText)
        {
            // Regenerate releases the adapter, hides the regenerate button through
            // updateToBottomButton(2, false), which also jumps to the bottom unless the user has
            // scrolled up, then clears the adapter's generating flag and posts an
            // AdapterRefreshTask on the fragment's handler after 300 ms.
            getTalkFragment().releaseAdapter();
            updateToBottomButton(2, false);
            ChatFragment fragment = getTalkFragment();
            ChatDialogueAdapter2 chatAdapter = fragment.chatAdapter;
            if (chatAdapter != null)
            {
                chatAdapter.generating = false;
                fragment.mainHandler.postDelayed(new AdapterRefreshTask(fragment), 300L);
            }
        }
    }
    
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // A null token removes every pending callback and message, so a queued guide, tip action
        // or voice result never runs after the screen is gone.
        mainHandler.removeCallbacksAndMessages(null);
        /** 终止流式回答 */
        ChatSendUtils.setManualFinishState(3);
    }
    
    /**
     * 返回键时保存对话记录
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Saves under the same conditions as the title-bar back button, but leaves finishing to
        // super's default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // 有对话列表时保存对话记录到本地
            if (getTalkFragment() != null && getTalkFragment().dialogueList.size() != 0)
            {
                if (!getTalkFragment().isBusy()){
                    chatHistoryDao.insertAll(getTalkFragment().dialogueList);
                }
                getTalkFragment().releaseAdapter();
            }
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * 申请权限结果
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission tip popup is dismissed before the results are read, whatever the outcome.
        if (permissionTipWindow != null && permissionTipWindow.isShowing()) permissionTipWindow.dismiss();
        // Each permission in the result is handled in turn, and only request code 1001 acts: a
        // granted microphone reruns the iconLeft click, and any other entry or a denial calls
        // requestWithTip with the microphone prompt.
        for (int i = 0; i < permissions.length; i++)
            switch (requestCode)
            {
                case 1001: // 权限提示
                    // 麦克风申请权限
                    if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    {
                        viewBinding.iconLeft.performClick();
                    } else
                    {
                        PermissionRequester.requestWithTip(
                            ChatToolsActivity.this, "请开启麦克风权限，为您提供语音识别", 1001,
                            null
                        );
                    }
                    break;
            }
    }
    
    public final SceneTemplateFragment getOrienteeringFragment()
    {
        // Looked up lazily by the same tag that switchPage uses for step one and cached once
        // found; it stays null until a fragment with that tag is in the fragment manager.
        if (orienteeringFragment == null)
        {
            orienteeringFragment = (SceneTemplateFragment) getSupportFragmentManager()
                .findFragmentByTag("toolsOrienteeringFragment");
        }
        return orienteeringFragment;
    }
    
    
    @Override
    public final void initData()
    {
        // 首屏设置文字
        viewBinding.statusText.setText(getString(R.string.enter_chatrobotname));
        viewBinding.durationText.setText(catalogueBean.getTipsName());
        viewBinding.hintText.setText(getString(R.string.chat_lab_bottom_note1));
        /**
         * chatId存在表示是从历史记录列表进入，切换到聊天页
         */
        currentPage = chatId != 0L ? 2 : 1;
        switchPage(false);
        /**
         * 引导弹窗
         */
        if (ConfigPreferences.getPreferences().getBoolean("FIRSTOPENCHATTOOLSPAGE", true)
            && !deployBean.getSceneKey().equals("free"))
        {
            // Posted 500 ms later on mainHandler, so onDestroy's callback removal cancels it if
            // the screen closes first.
            mainHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    showGuide(1, 272);
                }
            }, 500L);
            
        }
    }
    
    @Override
    public final void initView()
    {
        FunnelEventReporter.getInstance();
        // 初始化数据库
        SQLiteDatabase database = DatabaseManager.getInstance(this).getDatabase();
        // The DAO wraps the database from the DatabaseManager singleton and is used by both back
        // paths to store the dialogue list.
        chatHistoryDao = new ChatRecordDao(database);
        
        // Both extras come from start; a missing "chatId" gives 0, which initData treats as a new
        // conversation.
        catalogueBean = (AiToolsDirEntity.ChildDirBean) getIntent().getSerializableExtra("catalogue");
        chatId = getIntent().getLongExtra("chatId", 0L);
        // 设置标题
        viewBinding.contentBinding.titleText.setText(catalogueBean.getTag());
        // 点击事件
        ((ImageView) viewBinding.contentBinding.backButton).setOnClickListener(this);
        viewBinding.subtitleText.setOnClickListener(this);
        viewBinding.titleText.setOnClickListener(this);
        viewBinding.timeText.setOnClickListener(this);
        /*（发送消息）*/
        viewBinding.iconRight.setOnClickListener(this);
        /*（切换语音输入）*/
        viewBinding.iconLeft.setOnClickListener(this);
        /*（语音按钮回调）*/
        viewBinding.voiceButton.setOnAudioRecognizeCallback(this);
        /*（新建对话）*/
        ((ImageView) viewBinding.contentBinding.rightButtonTwo).setOnClickListener(this);
        /*（历史记录页面）*/
        ((ImageView) viewBinding.contentBinding.rightButtonOne).setOnClickListener(this);
        /*（重新生成按钮）*/
        viewBinding.countText.setOnClickListener(this);
        /**
         * 准备传递下去的bean
         */
        deployBean = new ChatCatalogueEntity(1, catalogueBean.getSceneKey(), catalogueBean.getTag(), "", chatId);
        /**
         * 设置滑动事件监听
         * @see #updateToBottomButton(int, Boolean)
         */
        viewBinding.scrollArea.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()
        {
            // Both checks run on every scroll event, so an upward scroll that ends at the bottom
            // leaves isScrollingUp false; updateToBottomButton reads the flag to decide whether to
            // auto-scroll.
            @Override
            public void onScrollChange(@NonNull NestedScrollView view, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY)
            {
                // 记录是否向上滑动
                if (scrollY < oldScrollY)
                {
                    isScrollingUp = true;
                }
                // 滑动到底部时恢复停靠
                if (!view.canScrollVertically(1))
                {
                    isScrollingUp = false;
                }
            }
        });
    }
    
    @Override
    public final BasePresenter createPresenter()
    {
        return new BasePresenter(this);
    }
    
    @Override
    public final View createContentView()
    {
        // Inflated with no parent and not attached; the root is later cast to RelativeLayout when
        // the binding is built.
        View rootView = getLayoutInflater().inflate(2131558510, null, false);
        // 逐个查找布局中的控件，缺失时抛出异常
        int id;
        // Each step stores the id before its lookup, so when a lookup returns null the break
        // leaves id naming that view; success returns inside the block, so the throw below is
        // reached only through a break. For example, if the inputField lookup fails, the message
        // shows the resource name of the id assigned just before it.
        missingView:
        {
            id = 2131362078;
            QuateTorVoiceButton voiceButton = (QuateTorVoiceButton) ViewBinders.findChildView(id, rootView);
            if (voiceButton == null) break missingView;
            id = 2131362536;
            EditText inputField = (EditText) ViewBinders.findChildView(id, rootView);
            if (inputField == null) break missingView;
            id = 2131362638;
            FrameLayout frameContainer = (FrameLayout) ViewBinders.findChildView(id, rootView);
            if (frameContainer == null) break missingView;
            id = 2131362988;
            ImageView iconLeft = (ImageView) ViewBinders.findChildView(id, rootView);
            if (iconLeft == null) break missingView;
            id = 2131363016;
            ImageView iconRight = (ImageView) ViewBinders.findChildView(id, rootView);
            if (iconRight == null) break missingView;
            id = 2131363420;
            NestedScrollView scrollArea = (NestedScrollView) ViewBinders.findChildView(id, rootView);
            if (scrollArea == null) break missingView;
            id = 2131363645;
            RelativeLayout bottomRow = (RelativeLayout) ViewBinders.findChildView(id, rootView);
            if (bottomRow == null) break missingView;
            id = 2131363646;
            RelativeLayout middleRow = (RelativeLayout) ViewBinders.findChildView(id, rootView);
            if (middleRow == null) break missingView;
            id = 2131363674;
            RelativeLayout topRow = (RelativeLayout) ViewBinders.findChildView(id, rootView);
            if (topRow == null) break missingView;
            id = 2131364170;
            TextView countText = (TextView) ViewBinders.findChildView(id, rootView);
            if (countText == null) break missingView;
            id = 2131364171;
            TextView durationText = (TextView) ViewBinders.findChildView(id, rootView);
            if (durationText == null) break missingView;
            id = 2131364177;
            TextView hintText = (TextView) ViewBinders.findChildView(id, rootView);
            if (hintText == null) break missingView;
            id = 2131364178;
            TextView statusText = (TextView) ViewBinders.findChildView(id, rootView);
            if (statusText == null) break missingView;
            id = 2131364243;
            TextView subtitleText = (TextView) ViewBinders.findChildView(id, rootView);
            if (subtitleText == null) break missingView;
            id = 2131364537;
            TextView timeText = (TextView) ViewBinders.findChildView(id, rootView);
            if (timeText == null) break missingView;
            id = 2131364683;
            TextView titleText = (TextView) ViewBinders.findChildView(id, rootView);
            if (titleText == null) break missingView;
            id = 2131364977;
            View titleBar = ViewBinders.findChildView(id, rootView);
            if (titleBar == null) break missingView;
            // The title bar is bound through its own TitleBarBinding and exposed as
            // contentBinding, which onClick uses for the back, history and new-chat buttons.
            TitleBarBinding contentBinding = TitleBarBinding.bind(titleBar);
            viewBinding = new VoiceInputBinding((RelativeLayout) rootView, voiceButton, inputField,
                frameContainer, iconLeft, iconRight, scrollArea, bottomRow,
                middleRow, topRow, countText, durationText, hintText,
                statusText, subtitleText, timeText, titleText, contentBinding);
            return rootView;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * 切换聊天工具栏布局，还原按钮状态
     *
     */
    public final void switchPage(boolean isGenerate)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fresh Bundle is built on every call and passed to showFragmentByTag with the container
        // id and a fixed tag per step.
        Bundle bundle = new Bundle();
        if (currentPage == 1)
        {
            // 穿参
            bundle.putSerializable("tagkey", catalogueBean);
            // 切换
            showFragmentByTag(
                fragmentManager,
                SceneTemplateFragment.class,
                viewBinding.frameContainer.getId(),
                bundle,
                "toolsOrienteeringFragment"
            );
            // 换样式
            viewBinding.bottomRow.setVisibility(View.VISIBLE);
            // Step one shows bottomRow and hides topRow; step two reverses this.
            viewBinding.topRow.setVisibility(View.GONE);
        } else if (currentPage == 2)
        {
            /**
             * 切换到聊天页时恢复停靠底部
             */
            isScrollingUp = false;
            /**
             * 切换到生成回答页面，获取SceneTemplateFragment下的内容
             * @see #getOrienteeringFragment()
             */
            String preKey = "";
            // 获取输入的标题和模板选择的子项
            String tagQuestion = "";
            // The question starts with a "标题：" line only if inputText is non-empty, followed by
            // every template item's content joined with no separator; for example, inputText "A"
            // with items "x" and "y" gives "标题：A\nxy".
            if (isGenerate)
            {
                StringBuilder labContentBuilder = new StringBuilder();
                SceneTemplateFragment orienteeringFragment = getOrienteeringFragment();
                // 加载标题
                labContentBuilder.append(TextUtils.isEmpty(orienteeringFragment.inputText) ? "" : "标题：" + orienteeringFragment.inputText + "\n");
                // 加载模板选择结果
                orienteeringFragment.templateContents = orienteeringFragment.contentAdapter.items;
                for (int i = 0; i < orienteeringFragment.templateContents.size(); i++)
                {
                    labContentBuilder.append(orienteeringFragment.templateContents.get(i).getContent());
                }
                tagQuestion = labContentBuilder.toString();
            }
            // 未获取到内容
            if (isGenerate && TextUtils.isEmpty(tagQuestion))
            {
                // An empty generated question puts the page back to 1 and returns before any
                // fragment swap or tab styling change, so the screen stays on step one as it was.
                currentPage = 1;
                showTipWindow(2);
                return;
            }
            // 有前置key
            else if (!(getOrienteeringFragment() == null || TextUtils.isEmpty(getOrienteeringFragment().preKey)))
            {
                preKey = getOrienteeringFragment().preKey;
            }
            /*初始化chatId */
            if (deployBean.getChatId() == 0L)
            {
                // A new conversation gets the current time in milliseconds as its id on its first
                // entry to page two; later switches keep that id because it is no longer 0.
                deployBean.setChatId(System.currentTimeMillis());
            }
            // 穿参
            bundle.putString("tagquestion", tagQuestion);
            bundle.putSerializable("deployBean", deployBean);
            bundle.putString("prekey", preKey);
            // 切换
            showFragmentByTag(
                fragmentManager, ChatFragment.class, viewBinding.frameContainer.getId(), bundle,
                "toolsTalkCasuallyFragment"
            );
            // 换样式
            viewBinding.bottomRow.setVisibility(View.GONE);
            viewBinding.topRow.setVisibility(View.VISIBLE);
        }
        // 切换页面时，修改部分UI
        ((ImageView) viewBinding.contentBinding.rightButtonTwo).setVisibility(
            currentPage == 1 ? View.GONE : View.VISIBLE
        );
        viewBinding.subtitleText.setBackground(
            getResources().getDrawable(
                currentPage == 1 ? R.drawable.bg_chat_tool_step1 : R.drawable.bg_chat_tool_step1_no
            )
        );
        viewBinding.titleText.setBackground(
            getResources().getDrawable(
                currentPage == 1 ? R.drawable.bg_chat_tool_step1_no : R.drawable.bg_chat_tool_step1
            )
        );
    }
    
    @Override
    public final void onRelease() {}
    
    /**
     * 弹出返回第一步的提示
     */
    @Override
    public final void onDataPass()
    {
        // ChatFragment calls this through OnDataPassListener and gets the same confirmation that
        // the step-one tab shows.
        showTipWindow(1);
    }
    
    /**
     * 显示提示弹窗，确认或取消后延迟执行对应任务
     */
    public final void showTipWindow(final int page)
    {
        // Callers pass tip type 1 for returning to step one, 2 for empty template content and 3
        // for a new chat; the popup receives this type.
        PopPublicTipWindow tipWindow = new PopPublicTipWindow(ChatToolsActivity.this, page);
        tipWindow.listener = new PopPublicTipWindow.OnTipActionListener()
        {
            @Override
            public void onConfirm()
            {
                if (getTalkFragment() != null)
                {
                    getTalkFragment().releaseAdapter();
                }
                // Both actions release the adapter first, then post a runnable 500 ms later with
                // the tip type and this listener object itself: onConfirm posts TipRunnable with
                // 4, and onCancel posts TipRunnable2 with 3.
                mainHandler.postDelayed(new TipRunnable(page, this, 4), 500L);
            }
            
            @Override
            public void onCancel()
            {
                if (getTalkFragment() != null)
                {
                    getTalkFragment().releaseAdapter();
                }
                mainHandler.postDelayed(new TipRunnable2(page, this, 3), 500L);
            }
        };
        tipWindow.showPopupWindow();
    }
    
    /**
     * 显示引导，step为1时显示第一步，否则显示第二步
     */
    public final void showGuide(final int step, int YPosition)
    {
        // 先嵌套一层View，再设置文字和阴影
        final View shadowView = View.inflate(ChatToolsActivity.this, R.layout.view_shadow, null);
        // Step one only sets its texts; the other step also moves the arrow and shadow to 60 dp
        // and 170 dp left margins before setting its texts.
        if (step == 1)
        {
            ((TextView) shadowView.findViewById(R.id.tv_guide)).setText(getString(R.string.chatroom_quide_text4));
            ((TextView) shadowView.findViewById(R.id.tv_next_step)).setText("下一步");
        } else
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shadowView.findViewById(
                R.id.arrow_2
            ).getLayoutParams();
            layoutParams.leftMargin = DimenUtils.dp(60);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) shadowView.findViewById(
                R.id.shadow_2
            ).getLayoutParams();
            layoutParams2.leftMargin = DimenUtils.dp(170);
            ((TextView) shadowView.findViewById(R.id.tv_guide)).setText(getString(R.string.chatroom_quide_text5));
            ((TextView) shadowView.findViewById(R.id.tv_next_step)).setText("我知道了");
        }
        ItemViewHolder holder = new ItemViewHolder();
        holder.titleView = viewBinding.middleRow;   // 要给哪个组件添加引导提示
        holder.contentView = shadowView; //准备用来提示的view
        holder.rowIndex = YPosition;    // Y轴上的位置
        holder.columnIndex = 2;
        // The click removes the current overlay; step one then simulates the chat-tab click and
        // shows step two at position 153, while step two returns to step one, hides loading and
        // commits false synchronously so the guide is not shown again.
        holder.clickListener = new View.OnClickListener()
        { // 引导提示的点击事件
            @Override
            public void onClick(View v)
            {
                // 触发点击后，移除布局
                Log.i("GuideView", "hide");
                guideView.removeAllViews();
                guideView.decorLayout.removeView(guideView);
                // 切换下一步
                if (step == 1)
                {
                    // 模拟点击
                    viewBinding.titleText.performClick();
                    showGuide(2, 153);
                } else
                {
                    viewBinding.subtitleText.performClick();
                    hideLoading();
                    ConfigPreferences.getPreferences().edit().putBoolean(
                        "FIRSTOPENCHATTOOLSPAGE", false
                    ).commit();
                }
            }
        };
        // middleRow comes from the binding built in createContentView; the guard throws instead of
        // showing a guide with no target.
        if (holder.titleView == null)
        {
            throw new RuntimeException("please set a targetView");
        }
        // 将guideview放在最顶层
        guideView = new GuideDoubleView(ChatToolsActivity.this);
        Log.i("GuideView", "initParams");
        guideView.titleView = holder.titleView;
        guideView.iconView = holder.contentView;
        guideView.rowIndex = holder.rowIndex;
        guideView.maskColor = -870507492;
        guideView.columnIndex = holder.columnIndex;
        guideView.setOnClickListener(holder.clickListener);
        // The target position is computed from titleView and rowIndex before show, so those fields
        // must be set first.
        guideView.getTargetViewPosition();
        guideView.show();
    }
    
    public final ChatFragment getTalkFragment()
    {
        // Looked up lazily by the tag switchPage uses for step two and cached; several callers
        // check for null, but others call it directly and rely on the chat page having been shown.
        if (talkFragment == null)
        {
            talkFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("toolsTalkCasuallyFragment");
        }
        return talkFragment;
    }
    
    /**
     * 语音识别结果
     */
    @Override
    public final void onResult(RecognizeResult recognizeResult)
    {
        /* 识别失败 */
        if (recognizeResult.err_no == 0)
        {
            mainHandler.post(
                new DispatchRunnable(
                    26,
                    this
                )
            );
            return;
        }
        /** 语音识别成功 */
        mainHandler.post(
            new DeferredActionRunnable(
                2,
                this
            )
        );
        // 添加文字
        String msg = recognizeResult.result.get(0);
        mainHandler.post(
            new AnswerRunnable(
                this,
                27, msg
            )
        );
    }
    
    /**
     * 更新重新生成按钮状态并滑动到底部
     *
     * @param isGenerate
     */
    public final void updateToBottomButton(int generateType, Boolean isGenerate)
    {
        // 列表用户手动触摸向上滑动时，不去停靠底部
        if (isScrollingUp)
        {
            viewBinding.countText.setVisibility(View.GONE);
            return;
        }
        // For example, the regenerate click calls this with (2, false): the button is hidden and
        // the view jumps to the bottom; generateType 1 scrolls down only 46 dp instead.
        viewBinding.countText.setVisibility(isGenerate ? View.VISIBLE : View.GONE);
        if (generateType == 1)
        {
            viewBinding.scrollArea.scrollBy(0, DimenUtils.dp(46));
        } else
        {
            viewBinding.scrollArea.fullScroll(NestedScrollView.FOCUS_DOWN);
        }
    }

}
