/*
 * Runs the AI drawing screen: a prompt box with an optional reference picture, a history list of
 * generated rows stored through greenDAO, and a two-column gallery of example prompts. A tap on
 * the send row goes to startGeneration, which checks access gates, inserts a pending
 * AiPicDbDataEntity, shows it through showNewItem and asks drawPresenter to draw; a reference
 * picture is instead uploaded for audit or sent as an image task. Results come back through the
 * Contact callbacks and the LiveData observers set up in initView, which post runnables onto the
 * UI thread and call refreshHistory. The fields picPath, pendingEntity, talkId, isKeyboardShown
 * and gamePlayDetail are shared state read by several methods. inflateView must build the binding
 * before initView runs, and the EventBus registration follows onFragmentResume and onFragmentStop.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.presenters.RandomInsPresenter;
import com.tormetra.baselib.utils.UserBusyPopupTask;
import app.camera.CameraTaskRunnable;
import com.tormetra.deepvideoAIgenerator.ui.DetailObserver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.PhotoViewListener;
import android.support.v4.media.AddOrderPresenter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.RandomInsRunnable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.AiDoubaoChatApiStreamResult;
import com.tormetra.baselib.entities.AiDrawTaskBean;
import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.AuditWay;
import com.tormetra.baselib.entities.IncantationBean;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.MessageTemplateApplyEvent;
import com.tormetra.baselib.entities.PictureAbTestTopExampleBean;
import com.tormetra.baselib.entities.PictureExampleResultBean;
import com.tormetra.baselib.entities.PictureSizeEntity;
import com.tormetra.baselib.entities.PictureTopExampleBean;
import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.entities.aiimgvideo.AiGamePlayDetailEntity;
import com.tormetra.baselib.entities.aiimgvideo.PreImgGroupEntity;
import app.AppContextHolder;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.baselib.pop.PopHistoryOnContextTool;
import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.baselib.pop.PopPictureDetails;
import com.tormetra.baselib.presenters.AiDrawPresenter;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.AppUtils;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.CommentManager;
import com.tormetra.baselib.utils.CommentPopTask;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.utils.ExecutorHolder;
import com.tormetra.baselib.widgets.QuateTorClipCornerImageView;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.adapters.PictureExampleAdapter;
import com.tormetra.deepvideoAIgenerator.adapters.PictureListAdapter;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.pop.PopHistoryTools;
import com.tormetra.deepvideoAIgenerator.ui.AiPicDetailActivity;
import com.tormetra.deepvideoAIgenerator.ui.LoginFirstActivity;
import com.tormetra.deepvideoAIgenerator.ui.MultiResultObserver;
import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;
import com.tormetra.deepvideoAIgenerator.widgets.AiDrawPicStyleSelectWidget;

import mivovia.MivoViaViewModel;
import mivovia.ImageAuditCallback;
import adapter.BaseFragment;
import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import adapter.ViewUpdateRunnable;
import click.GuardedClickListener;
import com.tormetra.baselib.mgr.ActivityTracker;
import databinding.FragmentDrawBinding;
import app.tasks2.DispatchRunnable;
import drawtask.AnswerTask;
import json.JsonParser;
import app.ai.model.HomeFunTab;
import app.ai.model.HomeTab;
import app.ai.model.ResultCode;
import listener.OnVideoSelectedListener;
import app.ai.tasks.UiTaskRunnable;
import tasks.AnswerObserver;
import app.tasks.TaskRunner;
import app.ai.callback.AiViewModelFactory;
import views.ViewFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import dispatch.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

import razerdp.basepopup.BasePopupWindow;

/**
 * One object serves as the presenter view, the adapter click listener, the style-widget callback
 * and the picture-selection listener. Every result callback therefore lands here, and most of them
 * hand the data to a runnable posted on fragmentActivity's UI thread.
 */
public class AiDrawingFragment extends BaseFragment<BasePresenter> implements Contact.PicBornSinglePicCallBack,
        Contact.MivoViaScriptDataView, BaseViewHolder.ItemClickListener, BaseViewHolder.ViewClickListener,
        BaseViewHolder.ItemChildClickListener,
        Contact.DrawingProductionView, AiDrawPicStyleSelectWidget.OnPicStyleCallback, OnVideoSelectedListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Taken in initView from a ViewModelProvider scoped to the activity, so the same instance is
     * shared with the hosting activity. ImageAuditCallback receives it when a local reference
     * picture is uploaded for audit.
     */
    public MivoViaViewModel viewModel;
    /**
     * Points one drawing costs, shown in pointsView for VIP users. Zero means not yet known:
     * onFragmentResume then recomputes it, and updatePoints replaces a zero argument with
     * UserManage.getAiDrawPerPoints().
     */
    public int pointsCount;
    /**
     * Main-looper handler created in initView. submitPrompt uses it to delay the test-device
     * request by one second after the row is shown.
     */
    public Handler mainHandler;
    /**
     * While true, startGeneration returns at once and the random-inspiration button does nothing,
     * so no second request starts.
     */
    public boolean isRequesting;
    /**
     * Millisecond timestamp string assigned whenever a new prompt row is created. It is copied
     * into the row's talkId, and showContextMenu later reads the talkId back from the database.
     */
    public String talkId;
    /**
     * Recreated on every confirmDelete call, so each dialog carries its own title and its own
     * DeleteConfirmCallback.
     */
    public PopDeleteRemind deleteRemindPop;
    /**
     * Created lazily once by showNetworkRemind and then reused. onScriptBoardResult checks whether
     * it is showing before it posts its UI work.
     */
    public PopNetworkRemind networkRemindPop;
    /**
     * History list. initView guarantees it holds at least one row, the dataType 0 row at position
     * 0, and the selection code treats position 0 as a header that cannot be checked.
     */
    public PictureListAdapter historyAdapter;
    public PopHistoryTools historyToolsPop;
    /**
     * Optional gameplay context. While it is null, draw requests pass 0 for engine type and
     * gameplay id, getSameGroupId returns 0 and hasHttpChoicePic returns false.
     */
    public AiGamePlayDetailEntity gamePlayDetail;
    public PopHistoryOnContextTool contextToolPop;
    public PopPictureDetails pictureDetailsPop;
    public FragmentDrawBinding binding;
    public FunnelEventReporter eventReporter;
    /**
     * Row most recently handed to startPicBorn. If that request fails on the network,
     * restorePendingEntity puts its state back to 0 and refreshes its list row.
     */
    public AiPicDbDataEntity pendingEntity;
    public AiDrawPresenter drawPresenter;
    public PictureExampleAdapter exampleAdapter;
    /**
     * Path of the chosen reference picture; empty means text-only drawing. It decides between the
     * picture and text branches of startGeneration and which input controls refreshInputUi shows.
     */
    public String picPath = "";
    /**
     * Kept current by the global layout listener in initView. refreshInputUi reads it to decide
     * whether the picture picker icon is shown.
     */
    public boolean isKeyboardShown = false;
    public boolean isViewCreated = false;
    /**
     * Set by onFragmentResume and onFragmentStop.
     */
    public boolean isResumed;
    /**
     * Example prompts compared against a finished picture's prompt in picBornImgLoadFinish, to
     * record when a picture came from an example.
     */
    public List<PictureExampleResultBean> exampleResults = new ArrayList<>();

    /**
     * Dispatches by comparing the clicked view with each binding view in turn. Buttons that start
     * work are guarded by ClickUtils.isFastClick, so a double tap is dropped.
     */
    @Override
    public final void onClick(View v) {
        if (v == binding.actionRow) {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            // Test devices skip the funnel reports and access gates and go straight to
            // submitPrompt.
            if (UserManage.isTestDevice()) {
                submitPrompt();
                return;
            }
            eventReporter.reportFunnelEvent(4, FunnelEventReporter.funnelId1938);
            eventReporter.reportFunnelEvent(4, FunnelEventReporter.funnelId1939);
            // The type is stored before startGeneration because startGeneration reads it back to
            // pick the function id to check. Type 0 falls through to the AI drawing tab's own id.
            ConfigPreferences.setLastCreatePictureType(0);
            startGeneration(null);
            hideKeyboard();
        } else if (v == binding.randomButton) {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            // The random prompt is requested only when no picture is loading, no request is
            // running, playback is not busy, checkFuncUsable(funcIdD) returns false and no login
            // screen had to be opened.
            if (historyAdapter.hasLoadingPicture()) {
                Toast.makeText(fragmentActivity, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
            } else if (!isRequesting && !AppUtils.isPlaybackBusy()
                    && !FuncAccessGate.checkFuncUsable(UserManage.funcIdD) && !redirectToLoginIfNeeded()) {
                UserManage.reportAction(fragmentActivity, "click_random_inspiration", "&tag=editor");
                showLoading();
                // The input is emptied before the request. The new prompt arrives through
                // onRandomInsResult.
                binding.inputField.setText("");
                AiDrawPresenter presenter = drawPresenter;
                String acsParam = AttributionManager.getAcsParam(ActivityTracker.getCurrentActivity());
                // The request is tied to the presenter's subscriptions. RandomInsPresenter
                // receives the response together with the presenter's view14 view.
                presenter.addSubscription(DataService.getInstance().getRandomIncantaion(acsParam, "YOUR_APP_CODE", "25,26,27,28,29"),
                        new RandomInsPresenter(presenter, presenter.view14));
            }
        } else if (v == binding.titleText) {
            // In edit mode titleText acts as the delete button. The -1 id tells confirmDelete to
            // work on every checked row rather than on one row.
            if (historyAdapter.getCheckedItems().size() != 0) {
                confirmDelete(-1L);
            }
        } else if (v == binding.dividerView) {
            // Tapping the divider toggles agreeCheckBox. getLastEnPrompt reads that box to decide
            // whether the last English prompt is sent along with the new request.
            CompoundButton button = binding.agreeCheckBox;
            button.setChecked(!button.isChecked());
        } else if (v == binding.iconFour) {
            AppNavigator.getInstance().openPersonalCenter();
        } else if (v == binding.iconTwo) {
            // With an adapter, a size of 1 means only the position 0 header exists, so there is
            // nothing to select. Without an adapter the empty list has size 0 and edit mode is
            // entered anyway.
            List list = new ArrayList<>();
            BaseRecyclerAdapter adapter = historyAdapter;
            if ((adapter != null ? adapter.items : list).size() == 1) {
                Toast.makeText(fragmentActivity, "暂无可编辑的内容", Toast.LENGTH_SHORT).show();
                return;
            }
            binding.iconTwo.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.subtitleText.setText("全选");
            binding.iconFour.setVisibility(View.GONE);
            binding.iconThree.setVisibility(View.VISIBLE);
            // Mode 2 is selection with nothing checked. The label starts as select-all and the
            // delete button gets the inactive background.
            setSelectMode(2);
        } else {
            TextView selectAllText = binding.subtitleText;
            if (v == selectAllText) {
                // The label toggles between select-all and deselect-all. Mode 3 passes (true,
                // true) to setEditMode, and mode 2 passes (true, false).
                if ("全选".equals(selectAllText.getText().toString())) {
                    binding.subtitleText.setVisibility(View.VISIBLE);
                    binding.subtitleText.setText("取消全选");
                    binding.iconFour.setVisibility(View.GONE);
                    binding.iconThree.setVisibility(View.VISIBLE);
                    setSelectMode(3);
                } else {
                    binding.subtitleText.setVisibility(View.VISIBLE);
                    binding.subtitleText.setText("全选");
                    binding.iconFour.setVisibility(View.GONE);
                    binding.iconThree.setVisibility(View.VISIBLE);
                    setSelectMode(2);
                }
            } else if (v == binding.iconThree) {
                selectAllText.setVisibility(View.GONE);
                binding.iconFour.setVisibility(View.VISIBLE);
                binding.iconThree.setVisibility(View.GONE);
                binding.iconTwo.setVisibility(View.VISIBLE);
                setSelectMode(1);
            } else if (v == binding.hintText) {
                setSelectVisible(false);
                binding.hintText.setTextColor(fragmentActivity.getColor(2131100099));
                binding.counterText.setTextColor(fragmentActivity.getColor(2131100156));
                binding.iconFour.setVisibility(View.VISIBLE);
                binding.iconTwo.setVisibility(View.VISIBLE);
            } else if (v == binding.counterText) {
                selectAllText.setVisibility(View.GONE);
                binding.iconFour.setVisibility(View.VISIBLE);
                binding.iconThree.setVisibility(View.GONE);
                binding.iconTwo.setVisibility(View.GONE);
                setSelectMode(1);
                setSelectVisible(true);
                binding.hintText.setTextColor(fragmentActivity.getColor(2131100156));
                binding.counterText.setTextColor(fragmentActivity.getColor(2131100099));
            } else if (v == binding.iconOne) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // The chosen picture comes back through onVideoSelected.
                SelectPictureActivity.start(HomeTab.AI_DRAWING.id, this);
            } else if (v == binding.iconFive) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // Removing the reference picture returns the screen to text mode. refreshInputUi
                // shows the style selector again, and the points go back to the standard
                // per-drawing cost.
                picPath = "";
                refreshInputUi();
                updatePoints(UserManage.getAiDrawPerPoints());
            }
        }
    }

    /**
     * Runs on the main thread while the fragment is registered with EventBus, and only for message
     * code 1002. The example is taken from exampleAdapter at the position the event names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageTemplateApplyEvent event) {
        if (event.getMessageCode() == 1002) {
            // picPath is cleared before the loading check, so the reference picture is dropped
            // even when the toast then stops the request.
            picPath = "";
            PictureExampleResultBean item = (PictureExampleResultBean) exampleAdapter.items.get(event.getPosition());
            // Simulating a tap on the history tab hides the example overlay before the new row
            // appears.
            binding.hintText.performClick();
            if (historyAdapter.hasLoadingPicture()) {
                Toast.makeText(fragmentActivity, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
                return;
            }
            binding.inputField.setText(item.getDescription());
            // Type 2 makes startGeneration check funcIdG before drawing this example.
            ConfigPreferences.setLastCreatePictureType(2);
            startGeneration(item);
        }
    }

    /**
     * These presenter callbacks do no work themselves: they wrap the arguments in a runnable and
     * post it with runOnUiThread, so views are touched only on the UI thread.
     */
    @Override
    public final void onPreWordsResult(int code, int promptType, String message, List<PictureExampleResultBean> result) {
        fragmentActivity.runOnUiThread(new ExampleResultRunnable(this, promptType, code, result));
    }

    @Override
    public final void onProductionResult(int code, int promptType, String message, List<PictureExampleResultBean> result) {
        fragmentActivity.runOnUiThread(new ProductionResultRunnable(this, code, promptType, result));
    }

    /**
     * On success the list goes to TaskRunner with action 27. Any other code is passed to
     * RandomInsRunnable, which receives the code.
     */
    @Override
    public final void onRandomInsResult(int code, String message, List<IncantationBean> result) {
        if (code == ResultCode.Success.code) {
            fragmentActivity.runOnUiThread(new TaskRunner(this, 27, result));
        } else {
            fragmentActivity.runOnUiThread(new RandomInsRunnable(code, this, 2));
        }
    }

    /**
     * hideLoading runs first, on every path. A network error posts DeferredActionRunner 0 and
     * stops, and a plain failure stops with no further UI work.
     */
    @Override
    public final void onScriptBoardResult(int code, AiBaiduChatStreamResult result, String question, String answer,
            List<AiBaiduChatMessage> list) {
        hideLoading();
        if (code == ResultCode.NetworkError.code) {
            fragmentActivity.runOnUiThread(new DeferredActionRunner(this, 0));
            return;
        }
        if (code == ResultCode.Failure.code) {
            return;
        }
        // When the network dialog is still showing, DeferredActionRunner 1 is posted before the
        // result is handed to UiTaskRunnable.
        BasePopupWindow window = networkRemindPop;
        if (window != null && window.isShowing()) {
            fragmentActivity.runOnUiThread(new DeferredActionRunner(this, 1));
        }
        fragmentActivity.runOnUiThread(new UiTaskRunnable(this, result, question, 4));
    }

    @Override
    public final void onSendDrawTaskResult(int code, String message, AiDrawTaskBean result) {
        fragmentActivity.runOnUiThread(new AnswerTask(this, code, result, message));
    }

    /**
     * Code 1 refreshes only row 0. Any other code first parses the embedded JSON list of eight
     * collection types (6 to 13) and then refreshes row 0 as well.
     */
    @Override
    public final void onTopExampleType(int code, String message, List<PictureTopExampleBean> result) {
        if (code == 1) {
            RecyclerView.Adapter adapter = historyAdapter;
            adapter.notifyItemChanged(0);
        } else {
            JsonParser parser = new JsonParser();
            PictureAbTestTopExampleBean bean = parser.fromJson(PictureAbTestTopExampleBean.class,
                    "{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[{\"collectionType\":6,\"icon\":\"https://assets.example/ai_img_icon/%E7%9C%9F%E5%AE%9E%E7%BE%8E%E5%A5%B3.png\",\"title\":\"真实女生\"},{\"collectionType\":7,\"icon\":\"https://assets.example/ai_img_icon/%E5%8A%A8%E6%BC%AB%E7%BE%8E%E5%A5%B3.png\",\"title\":\"动漫美女\"},{\"collectionType\":8,\"icon\":\"https://assets.example/ai_img_icon/%E5%8A%A8%E6%BC%ABCG.png\",\"title\":\"动漫CG\"},{\"collectionType\":9,\"icon\":\"https://assets.example/ai_img_icon/%E7%BB%9D%E7%BE%8E%E9%A3%8E%E6%99%AF.png\",\"title\":\"绝美风景\"},{\"collectionType\":10,\"icon\":\"https://assets.example/ai_img_icon/%E5%8A%A8%E6%BC%AB%E7%94%B7%E7%94%9F.png\",\"title\":\"动漫男生\"},{\"collectionType\":11,\"icon\":\"https://assets.example/ai_img_icon/%E5%8F%AF%E7%88%B1%E5%AE%87%E5%AE%99.png\",\"title\":\"可爱宇宙\"},{\"collectionType\":12,\"icon\":\"https://assets.example/ai_img_icon/%E5%B9%BB%E6%83%B3%E4%B8%96%E7%95%8C.png\",\"title\":\"幻想世界\"},{\"collectionType\":13,\"icon\":\"https://assets.example/ai_img_icon/%E7%9C%9F%E5%AE%9E%E7%94%B7%E7%94%9F.png\",\"title\":\"真实男生\"}]}");
            RecyclerView.Adapter adapter = historyAdapter;
            bean.getResult();
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * The adapter refresh is posted to the UI thread. refreshHistory also posts its work, so the
     * method can be called from any thread.
     */
    @Override
    public final void picBornError(long promptId, String error) {
        fragmentActivity.runOnUiThread(() -> historyAdapter.notifyDataChanged());
        refreshHistory();
    }

    /**
     * The last row is compared with the failed prompt. If it belongs to another prompt the whole
     * list is redrawn; otherwise only the last row is refreshed. For example, last promptId 7 and
     * failed promptId 7 refreshes row itemCount-1 alone.
     */
    @Override
    public final void picBornIllegal(long promptId, String message) {
        BaseRecyclerAdapter adapter = historyAdapter;
        AiPicDbDataEntity lastItem = (AiPicDbDataEntity) adapter.items.get(adapter.getItemCount() - 1);
        if (lastItem != null && lastItem.getPromptId() != promptId) {
            historyAdapter.notifyDataChanged();
        } else {
            BaseRecyclerAdapter listAdapter = historyAdapter;
            listAdapter.refreshItem(listAdapter.getItemCount() - 1);
        }
        refreshHistory();
    }

    /**
     * UiActionRunnable 10 is posted first. Funnel 1938 then records how often drawing has been
     * used: 1 use gives step 5, 2 gives 6, 5 gives 7 and more than 9 gives 8, while 3, 4 and 6 to
     * 9 record nothing. Funnel 1939 always gets step 5.
     */
    @Override
    public final void picBornImgLoadFinish(long promptId, String taskId, String prompt, String imagePath) {
        fragmentActivity.runOnUiThread(new UiActionRunnable(10, this));
        int funcUseCount = UserManage.getFuncUseCount(HomeTab.AI_DRAWING.id);
        if (funcUseCount == 1) {
            eventReporter.reportFunnelEvent(5, FunnelEventReporter.funnelId1938);
        } else if (funcUseCount == 2) {
            eventReporter.reportFunnelEvent(6, FunnelEventReporter.funnelId1938);
        } else if (funcUseCount == 5) {
            eventReporter.reportFunnelEvent(7, FunnelEventReporter.funnelId1938);
        } else if (funcUseCount > 9) {
            eventReporter.reportFunnelEvent(8, FunnelEventReporter.funnelId1938);
        }
        eventReporter.reportFunnelEvent(5, FunnelEventReporter.funnelId1939);

        // A finished prompt that matches an example description is appended to the
        // HOME_CLICK_EXAMPLE preference with a '|' separator. A stored value "a" and the prompt
        // "cat" give "a|cat"; an empty value gives "|cat".
        List<PictureExampleResultBean> list = exampleResults;
        boolean found = false;
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getDescription().equals(prompt)) {
                    found = true;
                    break;
                }
            }
        }
        if (found) {
            String updated = ConfigPreferences.getPreferences().getString("HOME_CLICK_EXAMPLE", "") + "|" + prompt;
            ConfigPreferences.getPreferences().edit().putString("HOME_CLICK_EXAMPLE", updated).apply();
            fragmentActivity.runOnUiThread(() -> historyAdapter.refreshItem(0));
        }
        // Same last-row check as picBornIllegal, but posted to the UI thread, because the list is
        // read and redrawn inside the runnable.
        fragmentActivity.runOnUiThread(() -> {
            BaseRecyclerAdapter adapter = historyAdapter;
            AiPicDbDataEntity lastItem = (AiPicDbDataEntity) adapter.items.get(adapter.getItemCount() - 1);
            if (lastItem != null && lastItem.getPromptId() != promptId) {
                historyAdapter.notifyDataChanged();
            } else {
                BaseRecyclerAdapter listAdapter = historyAdapter;
                listAdapter.refreshItem(listAdapter.getItemCount() - 1);
            }
        });
        refreshHistory();

        CommentManager manager = CommentManager.getInstance();
        // Ask for a comment only outside audit mode and when the user has not commented yet
        if (!(ConfigPreferences.getUserLocation() || UserManage.shouldShowAudit(AuditWay.Audit))
                && !UserManage.getUserBean().hadCommented) {
            // Uses are summed over all main-page tabs, so the comment prompt can appear only at a
            // combined total of exactly 1, 3, 5 or 10 uses.
            int totalFuncCount = 0;
            for (HomeTab tab : HomeTab.mainPageTabList) {
                totalFuncCount += UserManage.getFuncUseCount(tab.id);
            }
            ActivityTracker.getCurrentActivity();
            Executor executor = ExecutorHolder.getInstance().getExecutor();
            if (totalFuncCount == 1 || totalFuncCount == 3 || totalFuncCount == 5 || totalFuncCount == 10) {
                // VIP users get the prompt at any hour. Others get CommentPopTask or
                // showCommentPop between 07:00 and 20:59, since the test is hour >= 7 and < 21; at
                // hour 21 or later, or before 7, they get CommentPopTask or the star prompt. With
                // stats enabled, the task runs on the shared executor instead of showing the pop
                // directly.
                boolean isVip = UserManage.isVip();
                int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                if (isVip) {
                    if (AppUtils.isStatsEnabled()) {
                        executor.execute(new CommentPopTask(manager, 0));
                    } else {
                        manager.showCommentPop(1);
                    }
                } else if (currentHour >= 7 && currentHour < 21) {
                    if (AppUtils.isStatsEnabled()) {
                        executor.execute(new UserBusyPopupTask(manager, 0));
                    } else {
                        manager.showCommentPop(1);
                    }
                } else if (AppUtils.isStatsEnabled()) {
                    executor.execute(new CommentPopTask(manager, 0));
                } else {
                    manager.showStarCommentPop(1);
                }
            }
        }
    }

    /**
     * Keeps the presenter with its concrete type in drawPresenter, which every draw, query and
     * load call goes through. The same object is returned to the base class as its presenter.
     */
    @Override
    public final BasePresenter createPresenter() {
        drawPresenter = new AiDrawPresenter(this);
        return drawPresenter;
    }

    /**
     * The view type decides which child views open the context menu. Type 1 and type 4 titles
     * allow share and copy, a type 4 container allows share and export, a type 2 picture allows
     * share only once loading ends, and type 3 opens a delete prompt.
     */
    @Override
    public final void onItemChildClick(BaseViewHolder holder, View childView, Object item, int position) {
        AiPicDbDataEntity entity = (AiPicDbDataEntity) item;
        int viewType = historyAdapter.getItemViewType(position);
        if (viewType == 1) {
            TextView titleText = (TextView) holder.getView(2131364282);
            if (childView == titleText) {
                showContextMenu(entity._id, titleText, titleText.getText().toString(), true, true, false);
            }
        } else if (viewType == 4) {
            RelativeLayout containerLayout = (RelativeLayout) holder.getView(2131363659);
            TextView titleText = (TextView) holder.getView(2131364282);
            if (childView == containerLayout) {
                showContextMenu(entity._id, containerLayout, String.valueOf(entity._id), true, false, true);
            } else if (childView == titleText) {
                showContextMenu(entity._id, titleText, titleText.getText().toString(), true, true, false);
            }
        } else if (viewType == 2) {
            QuateTorClipCornerImageView imageView = (QuateTorClipCornerImageView) holder.getView(2131362764);
            RelativeLayout container = (RelativeLayout) holder.getView(2131363659);
            LinearLayout container2 = (LinearLayout) holder.getView(2131363271);
            if (childView == container || childView == imageView || childView == container2) {
                boolean isLoading = entity.getIsPicBornLoading();
                showContextMenu(entity._id, container, String.valueOf(entity._id), !isLoading, false, true);
            }
        } else if (viewType == 3) {
            TextView textView = (TextView) holder.getView(2131364582);
            if (childView == textView) {
                long itemId = entity._id;
                // The callback carries the row id and mode 1. The prompt text is the
                // single-picture wording for dataType 2 rows and the record wording for all other
                // rows.
                historyToolsPop = new PopHistoryTools(fragmentActivity, new DeleteConfirmCallback(this, itemId, 1));
                // The database session is opened on first use whenever it is still null. The same
                // check appears before every direct daoSession access in this class.
                if (DaoMigrationHelper.daoSession == null) {
                    DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(
                            AddOrderPresenter.openWritableDatabase(AppContextHolder.getInstance().application));
                }
                String message = DaoMigrationHelper.daoSession.aiPicDbDataEntityDao.load(Long.valueOf(itemId)).dataType
                        == 2 ? "是否删除本张图片"
                        : "是否删除本条记录";
                PopHistoryTools tools = historyToolsPop;
                tools.promptText = message;
                tools.showPopupWindow(textView);
            }
        }
    }

    /**
     * Binds the layout by hand. Each required child is looked up in a fixed order, and missingId
     * always holds the id being checked, so the exception names the first one that is absent. Some
     * children are only checked for presence and are not passed to FragmentDrawBinding.
     */
    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558665, container, false);
        int missingId = 2131361919;
        AiDrawPicStyleSelectWidget styleSelectWidget = (AiDrawPicStyleSelectWidget) ViewFinder.findChildView(2131361919, view);
        if (styleSelectWidget != null) {
            missingId = 2131361920;
            QuateTorPointsView pointsView = (QuateTorPointsView) ViewFinder.findChildView(2131361920, view);
            if (pointsView != null) {
                missingId = 2131362079;
                ImageView arrowImage = (ImageView) ViewFinder.findChildView(2131362079, view);
                if (arrowImage != null) {
                    missingId = 2131362081;
                    View dividerLine = ViewFinder.findChildView(2131362081, view);
                    if (dividerLine != null) {
                        missingId = 2131362154;
                        if ((ConstraintLayout) ViewFinder.findChildView(2131362154, view) != null) {
                            missingId = 2131362208;
                            CheckBox checkBox = (CheckBox) ViewFinder.findChildView(2131362208, view);
                            if (checkBox != null) {
                                missingId = 2131362266;
                                ConstraintLayout headerLayout = (ConstraintLayout) ViewFinder.findChildView(2131362266, view);
                                if (headerLayout != null) {
                                    missingId = 2131362268;
                                    if ((ConstraintLayout) ViewFinder.findChildView(2131362268, view) != null) {
                                        missingId = 2131362288;
                                        ConstraintLayout inputLayout = (ConstraintLayout) ViewFinder.findChildView(2131362288,
                                                view);
                                        if (inputLayout != null) {
                                            missingId = 2131362372;
                                            LinearLayout actionLayout = (LinearLayout) ViewFinder.findChildView(2131362372, view);
                                            if (actionLayout != null) {
                                                missingId = 2131362532;
                                                EditText promptEditText = (EditText) ViewFinder.findChildView(2131362532, view);
                                                if (promptEditText != null) {
                                                    missingId = 2131362751;
                                                    ImageView iconImage = (ImageView) ViewFinder.findChildView(2131362751, view);
                                                    if (iconImage != null) {
                                                        missingId = 2131362846;
                                                        ImageView pictureImage = (ImageView) ViewFinder.findChildView(2131362846,
                                                                view);
                                                        if (pictureImage != null) {
                                                            missingId = 2131362892;
                                                            ImageView selectImage = (ImageView) ViewFinder.findChildView(2131362892,
                                                                    view);
                                                            if (selectImage != null) {
                                                                missingId = 2131362894;
                                                                ImageView clearImage = (ImageView) ViewFinder.findChildView(2131362894,
                                                                        view);
                                                                if (clearImage != null) {
                                                                    missingId = 2131362995;
                                                                    ImageView editImage = (ImageView) ViewFinder.findChildView(2131362995,
                                                                            view);
                                                                    if (editImage != null) {
                                                                        missingId = 2131363015;
                                                                        if ((ImageView) ViewFinder.findChildView(2131363015,
                                                                                view) != null) {
                                                                            missingId = 2131363020;
                                                                            ImageView previewImage = (ImageView) ViewFinder.findChildView(2131363020,
                                                                                    view);
                                                                            if (previewImage != null) {
                                                                                missingId = 2131363655;
                                                                                LinearLayout bottomLayout = (LinearLayout) ViewFinder.findChildView(2131363655,
                                                                                        view);
                                                                                if (bottomLayout != null) {
                                                                                    missingId = 2131363677;
                                                                                    RelativeLayout sendLayout = (RelativeLayout) ViewFinder.findChildView(2131363677,
                                                                                            view);
                                                                                    if (sendLayout != null) {
                                                                                        missingId = 2131363717;
                                                                                        RecyclerView historyRecycler = (RecyclerView) ViewFinder.findChildView(2131363717,
                                                                                                view);
                                                                                        if (historyRecycler != null) {
                                                                                            missingId = 2131363741;
                                                                                            RecyclerView exampleRecycler = (RecyclerView) ViewFinder.findChildView(2131363741,
                                                                                                    view);
                                                                                            if (exampleRecycler != null) {
                                                                                                missingId = 2131364258;
                                                                                                TextView titleTextView = (TextView) ViewFinder.findChildView(2131364258,
                                                                                                        view);
                                                                                                if (titleTextView != null) {
                                                                                                missingId = 2131364609;
                                                                                                if ((TextView) ViewFinder.findChildView(2131364609,
                                                                                                        view) != null) {
                                                                                                missingId = 2131364610;
                                                                                                if ((TextView) ViewFinder.findChildView(2131364610,
                                                                                                        view) != null) {
                                                                                                missingId = 2131364651;
                                                                                                TextView tabTextView = (TextView) ViewFinder.findChildView(2131364651,
                                                                                                        view);
                                                                                                if (tabTextView != null) {
                                                                                                missingId = 2131364722;
                                                                                                TextView leftTabText = (TextView) ViewFinder.findChildView(2131364722,
                                                                                                        view);
                                                                                                if (leftTabText != null) {
                                                                                                missingId = 2131364723;
                                                                                                TextView rightTabText = (TextView) ViewFinder.findChildView(2131364723,
                                                                                                        view);
                                                                                                if (rightTabText != null) {
                                                                                                missingId = 2131364931;
                                                                                                if (ViewFinder.findChildView(2131364931, view) != null) {
                                                                                                missingId = 2131364938;
                                                                                                View bottomLine = ViewFinder.findChildView(2131364938,
                                                                                                        view);
                                                                                                if (bottomLine != null) {
                                                                                                missingId = 2131364979;
                                                                                                if (ViewFinder.findChildView(2131364979, view) != null) {
                                                                                                // Reached only when every lookup succeeded. The root
                                                                                                // view must be a RelativeLayout for this cast.
                                                                                                RelativeLayout rootView = (RelativeLayout) view;
                                                                                                binding = new FragmentDrawBinding(rootView, styleSelectWidget, pointsView,
                                                                                                        arrowImage, dividerLine, checkBox, headerLayout, inputLayout,
                                                                                                        actionLayout, promptEditText, iconImage, pictureImage, selectImage,
                                                                                                        clearImage, editImage, previewImage, bottomLayout, sendLayout,
                                                                                                        historyRecycler, exampleRecycler, titleTextView, tabTextView, leftTabText,
                                                                                                        rightTabText, bottomLine);
                                                                                                return rootView;
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message is
        // readable.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData() {
        // Only clears focus here; initView requests focus back on the input later.
        binding.inputField.clearFocus();
    }

    @Override
    public final void initView() {
        // Registers this fragment as UserManage's static picBornCallback, so picture generation
        // results are delivered here. onFragmentResume registers it again after another screen has
        // replaced it.
        isViewCreated = true;
        UserManage.picBornCallback = this;
        binding.iconFour.setOnClickListener(this);
        binding.iconTwo.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
        binding.iconThree.setOnClickListener(this);
        binding.hintText.setOnClickListener(this);
        binding.counterText.setOnClickListener(this);
        mainHandler = new Handler(Looper.getMainLooper());
        // Registered here and again in onFragmentResume, while onFragmentStop unregisters.
        // Template events are received only while registered.
        EventBus.getDefault().register(this);
        (viewModel = new ViewModelProvider(fragmentActivity, new AiViewModelFactory()).get(MivoViaViewModel.class)).resultLiveData
                .observe(this, new MultiResultObserver(2, this));
        viewModel.inspirationLiveData.observe(this, new DetailObserver(1, this));
        viewModel.answerLiveData.observe(this, new AnswerObserver(1, this));
        viewModel.previewLiveData.observe(fragmentActivity, new ScrollRefreshObserver(this));
        eventReporter = FunnelEventReporter.getInstance();
        // An empty table gets one dataType 0 row, both in the database and in the loaded list.
        // This guarantees the position 0 header, and every lookup of the last row relies on it.
        List<AiPicDbDataEntity> entities = DaoMigrationHelper.getAiPicDbDataEntityDao().loadAll();
        if (entities.isEmpty()) {
            AiPicDbDataEntity entity = new AiPicDbDataEntity();
            entity.dataType = 0;
            DaoMigrationHelper.getAiPicDbDataEntityDao().insertOrReplace(entity);
            entities.add(entity);
        }
        binding.dividerView.setOnClickListener(this);
        binding.styleList.setLayoutManager(new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false));
        PictureListAdapter listAdapter = historyAdapter = new PictureListAdapter(fragmentActivity);
        binding.styleList.setAdapter(listAdapter);
        historyAdapter.setData(entities);
        // Disable blinking animation on RecyclerView items
        binding.styleList.setItemAnimator(null);
        binding.actionRow.setOnClickListener(this);
        binding.randomButton.setOnClickListener(this);
        // Listener wrapper created with mode 3 and this fragment.
        binding.footerDivider.setOnClickListener(new GuardedClickListener(3, this));
        BaseRecyclerAdapter adapter = historyAdapter;
        // No headerListener: this fragment is no HeaderListener (no onButtonClick) and PictureListAdapter
        // never calls that listener.
        adapter.itemLongClickListener = this;
        adapter.viewClickListener = this;
        binding.iconOne.setOnClickListener(this);
        binding.iconFive.setOnClickListener(this);
        // Feedback is only possible for rows that have a server task id. A positive vote reports
        // code 1 at once, and a negative vote opens the feedback window with
        // FeedbackSubmitListener for that row and position.
        historyAdapter.callback = new DrawingFeedbackCallback(AiDrawingFragment.this) {
            @Override
            public final void onItemAction(boolean isPositive, int position, AiPicDbDataEntity entity) {
                if (!TextUtils.isEmpty(entity.getTaskId())) {
                    if (isPositive) {
                        AiDrawingFragment.this.getPresenter();
                        BasePresenter.reportImageFeedback(1, entity.getTaskId(), "");
                    } else {
                        FeedbackSubmitListener feedbackRunnable = new FeedbackSubmitListener(this, entity, position);
                        PopupUtils.showFeedbackWindow(4, feedbackRunnable);
                    }
                }
            }
        };
        binding.titleText.setOnClickListener(this);
        binding.inputField.addTextChangedListener(new DrawPromptWatcher());
        binding.inputField.setOnFocusChangeListener(new EmptyFocusListener());
        // Starts at the last row, where new prompt rows are added.
        binding.styleList.scrollToPosition(historyAdapter.getItemCount() - 1);
        // Examples are laid out in two vertical staggered columns.
        binding.exampleList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        PictureExampleAdapter pictureExampleAdapter = exampleAdapter = new PictureExampleAdapter(fragmentActivity);
        binding.exampleList.setAdapter(pictureExampleAdapter);
        exampleAdapter.listener = new PictureExampleAdapter.PictureExampleListener() {
            @Override
            public final void onExampleSelected(PictureExampleResultBean item) {
                // Posted to the main executor so applyExample runs on the UI thread whatever
                // thread the adapter calls from.
                ContextCompat.getMainExecutor(AiDrawingFragment.this.fragmentActivity).execute(() -> applyExample(item));
            }
        };
        // Both loads return through this fragment's view callbacks, which post their UI updates
        // with runOnUiThread.
        drawPresenter.loadPictureResult();
        drawPresenter.loadPreWords(1, "0");
        binding.inputField.requestFocus();
        binding.inputField.setHint(2131952175);
        binding.drawStyleSelector.setOnPicStyleCallback(this);
        refreshInputUi();
        RelativeLayout rootLayout = binding.rootLayout;
        // Detects the soft keyboard from layout changes. For example, with a 2000 px screen and a
        // visible bottom of 1400, 600 px are hidden, which is more than 400, so the keyboard
        // counts as shown. A visible bottom of 1900 hides 100 px, so it counts as hidden.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public Rect visibleRect;

            @Override
            public final void onGlobalLayout() {
                // The Rect is created once and reused on every layout pass.
                if (visibleRect == null) {
                    visibleRect = new Rect();
                }
                rootLayout.getWindowVisibleDisplayFrame(visibleRect);
                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                // Treat a hidden area above 20% of the screen as the soft keyboard
                if (screenHeight - visibleRect.bottom > screenHeight * 0.2) {
                    // Footer and panel changes happen only on the transition to shown. The input
                    // refresh and the funnel step 3 reports run on every layout pass while the
                    // keyboard is detected.
                    if (!isKeyboardShown) {
                        binding.footerDivider.setVisibility(View.VISIBLE);
                        AiDrawPicStyleSelectWidget selector = binding.drawStyleSelector;
                        // Toggle the style panel when neither of its lists is shown
                        if (((RecyclerView) selector.binding.phoneInput).getVisibility() != View.VISIBLE
                                && ((RecyclerView) selector.binding.getCode).getVisibility() != View.VISIBLE) {
                            ((ImageView) selector.binding.imageView).performClick();
                        }
                        // sectionOne is hidden while typing and shown again when the keyboard goes
                        // away.
                        binding.sectionOne.setVisibility(View.GONE);
                    }
                    isKeyboardShown = true;
                    refreshInputUi();
                    eventReporter.reportFunnelEvent(3, FunnelEventReporter.funnelId1938);
                    eventReporter.reportFunnelEvent(3, FunnelEventReporter.funnelId1939);
                } else {
                    isKeyboardShown = false;
                    binding.sectionOne.setVisibility(View.VISIBLE);
                    // The picture picker icon is hidden directly here; refreshInputUi is not
                    // called on this path.
                    binding.iconOne.setVisibility(View.GONE);
                    binding.footerDivider.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * When a pay prompt is due, opens LoginFirstActivity with request code 1005 and returns true,
     * so the caller stops its own work.
     */
    public final boolean redirectToLoginIfNeeded() {
        if (UserManage.shouldShowPayPrompt()) {
            Intent intent = new Intent(fragmentActivity, LoginFirstActivity.class);
            intent.putExtra("isHwGetAiAnswer", true);
            startActivityForResult(intent, 1005, null);
            return true;
        }
        return false;
    }

    /**
     * Test-device path with no gating. It inserts a dataType 1 row in state -1 and shows it, then
     * one second later runs DispatchRunnable action 7 with the prompt text and the DAO.
     */
    public final void submitPrompt() {
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(
                    AddOrderPresenter.openWritableDatabase(AppContextHolder.getInstance().application));
        }
        AbstractDao dao = DaoMigrationHelper.daoSession.aiPicDbDataEntityDao;
        String promptText = binding.inputField.getText().toString();
        talkId = String.valueOf(System.currentTimeMillis());
        AiPicDbDataEntity entity = new AiPicDbDataEntity();
        entity.talkId = talkId;
        entity.dataType = 1;
        entity.picPikPrompt = promptText;
        entity.picBornState = -1;
        dao.insert(entity);
        showNewItem(entity);
        showLoading();
        mainHandler.postDelayed(new DispatchRunnable(this, promptText, dao, 7), 1000L);
    }

    /**
     * The value is stored in every case, but the counter is visible only for VIP users. For
     * example, updatePoints(0) with a per-drawing cost of 10 stores 10.
     */
    public final void updatePoints(int points) {
        boolean isVip = UserManage.isVip();
        if (points == 0) {
            points = UserManage.getAiDrawPerPoints();
        }
        pointsCount = points;
        if (isVip) {
            binding.pointsView.setPointsCount(points);
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
    }

    /**
     * A GONE input bar means edit mode, where a tap toggles the row's check. Position 0 is never
     * toggled, and a type 2 row still loading cannot be checked.
     */
    @Override
    public final void onItemClick(BaseViewHolder holder, View clickedView, Object item, int position) {
        AiPicDbDataEntity entity = (AiPicDbDataEntity) item;
        int viewType = historyAdapter.getItemViewType(position);
        if (binding.inputBar.getVisibility() == View.GONE) {
            if (position != 0) {
                if (entity.getIsPicBornLoading() && viewType == 2) {
                    Toast.makeText(fragmentActivity, "图片还在生成中。", Toast.LENGTH_SHORT).show();
                } else {
                    entity.setIsCheckChose(!entity.getIsCheckChose());
                    historyAdapter.notifyItemChanged(position);
                    // The header follows the checked count, and items.size()-1 leaves out the
                    // header row. With 5 rows, 4 checked shows deselect-all with the active
                    // background, 0 checked shows the inactive background, and anything else shows
                    // select-all.
                    if (historyAdapter.getCheckedItems().size() == 0) {
                        binding.titleText.setBackground(fragmentActivity.getDrawable(2131231605));
                        binding.subtitleText.setVisibility(View.VISIBLE);
                        binding.subtitleText.setText("全选");
                        binding.iconFour.setVisibility(View.GONE);
                        binding.iconThree.setVisibility(View.VISIBLE);
                    } else if (historyAdapter.getCheckedItems().size() == historyAdapter.items.size() - 1) {
                        binding.titleText.setBackground(fragmentActivity.getDrawable(2131231606));
                        binding.subtitleText.setVisibility(View.VISIBLE);
                        binding.subtitleText.setText("取消全选");
                        binding.iconFour.setVisibility(View.GONE);
                        binding.iconThree.setVisibility(View.VISIBLE);
                    } else {
                        binding.titleText.setBackground(fragmentActivity.getDrawable(2131231606));
                        binding.subtitleText.setVisibility(View.VISIBLE);
                        binding.subtitleText.setText("全选");
                        binding.iconFour.setVisibility(View.GONE);
                        binding.iconThree.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (viewType == 2) {
            QuateTorClipCornerImageView imageView = (QuateTorClipCornerImageView) holder.getView(2131362764);
            ImageView retryIcon = (ImageView) holder.getView(2131362080);
            ImageView deleteIcon = (ImageView) holder.getView(2131362068);
            if (clickedView == retryIcon) {
                startPicBorn(entity, true);
                fragmentActivity.runOnUiThread(new ViewUpdateRunnable(position, this, 3));
            } else if (clickedView == deleteIcon) {
                deletePicRecord(entity._id);
            } else if (clickedView == imageView) {
                AppUtils.hideSoftInput(binding.inputField);
                List list = new ArrayList<>();
                BaseRecyclerAdapter adapter = historyAdapter;
                AiPicDbDataEntity lastItem = (AiPicDbDataEntity) (adapter != null ? adapter.items : list)
                        .get(adapter.getItemCount() - 1);
                Activity currentActivity = ActivityTracker.getCurrentActivity();
                long picId = entity._id;
                long lastPicId = lastItem._id;
                Intent intent = new Intent(currentActivity, AiPicDetailActivity.class);
                intent.putExtra("KEY_BORN_PIC_ID", picId);
                intent.putExtra("KEY_LAST_BORN_PIC_ID", lastPicId);
                currentActivity.startActivity(intent);
            }
        } else if (viewType == 4) {
            if (clickedView == (RelativeLayout) holder.getView(2131363659) && !entity.isPicIllegal) {
                String picFilePath = entity.picFilePath;
                PopPictureDetails details = new PopPictureDetails(fragmentActivity);
                pictureDetailsPop = details;
                details.imageUrl = picFilePath;
                PopupDismissListener dismissListener = new PopupDismissListener(this);
                details.setOnDismissListener(dismissListener);
                pictureDetailsPop.showPopupWindow();
            }
        } else if (viewType == 0) {
            TextView sampleText = (TextView) holder.getView(2131364280);
            RelativeLayout container = (RelativeLayout) holder.getView(2131363658);
            // Tapping the sample text reuses the random button's click, with all its checks, and
            // reports the chat tag instead of the editor tag.
            if (clickedView == sampleText) {
                binding.randomButton.performClick();
                UserManage.reportAction(fragmentActivity, "click_random_inspiration", "&tag=chat");
            }
        }
    }

    /**
     * Deletes the row by id, reloads every row and posts CameraTaskRunnable 27 with the new list
     * so the UI is rebuilt from the database.
     */
    public final void deletePicRecord(long itemId) {
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(
                    AddOrderPresenter.openWritableDatabase(AppContextHolder.getInstance().application));
        }
        AbstractDao dao = DaoMigrationHelper.daoSession.aiPicDbDataEntityDao;
        dao.delete((AiPicDbDataEntity) dao.load(itemId));
        List entities = dao.loadAll();
        fragmentActivity.runOnUiThread(new CameraTaskRunnable(this, 27, entities));
    }

    /**
     * A long press toggles a check only in edit mode and never for position 0. It uses the same
     * header rules as onItemClick.
     */
    @Override
    public final void onItemLongClick(BaseViewHolder holder, View view, Object item, int position) {
        AiPicDbDataEntity entity = (AiPicDbDataEntity) item;
        int viewType = historyAdapter.getItemViewType(position);
        if (binding.inputBar.getVisibility() == View.GONE && position != 0) {
            if (entity.getIsPicBornLoading() && viewType == 2) {
                Toast.makeText(fragmentActivity, "图片还在生成中。", Toast.LENGTH_SHORT).show();
            } else {
                entity.setIsCheckChose(!entity.getIsCheckChose());
                historyAdapter.notifyItemChanged(position);
                if (historyAdapter.getCheckedItems().size() == 0) {
                    binding.titleText.setBackground(fragmentActivity.getDrawable(2131231605));
                    binding.subtitleText.setVisibility(View.VISIBLE);
                    binding.subtitleText.setText("全选");
                    binding.iconFour.setVisibility(View.GONE);
                    binding.iconThree.setVisibility(View.VISIBLE);
                } else if (historyAdapter.getCheckedItems().size() == historyAdapter.items.size() - 1) {
                    binding.titleText.setBackground(fragmentActivity.getDrawable(2131231606));
                    binding.subtitleText.setVisibility(View.VISIBLE);
                    binding.subtitleText.setText("取消全选");
                    binding.iconFour.setVisibility(View.GONE);
                    binding.iconThree.setVisibility(View.VISIBLE);
                } else {
                    binding.titleText.setBackground(fragmentActivity.getDrawable(2131231606));
                    binding.subtitleText.setVisibility(View.VISIBLE);
                    binding.subtitleText.setText("全选");
                    binding.iconFour.setVisibility(View.GONE);
                    binding.iconThree.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Mode 1 is normal input, mode 2 is selection with the inactive delete background and mode 3
     * is selection with the active one. The adapter gets (mode != 1, mode != 2): mode 1 gives
     * (false, true), mode 2 gives (true, false) and mode 3 gives (true, true).
     */
    public final void setSelectMode(int mode) {
        if (mode == 1) {
            binding.titleText.setVisibility(View.GONE);
            binding.titleText.setBackground(fragmentActivity.getDrawable(2131231605));
            binding.inputBar.setVisibility(View.VISIBLE);
        } else {
            binding.titleText.setVisibility(View.VISIBLE);
            int backgroundRes = mode == 2 ? 2131231605 : 2131231606;
            binding.titleText.setBackground(fragmentActivity.getDrawable(backgroundRes));
            binding.inputBar.setVisibility(View.GONE);
        }
        PictureListAdapter adapter = historyAdapter;
        if (adapter != null) {
            adapter.setEditMode(mode != 1, mode != 2);
        }
    }

    /**
     * Posts SwitchRunnable 6, so it can be called from threads other than the UI thread.
     */
    public final void refreshHistory() {
        fragmentActivity.runOnUiThread(new SwitchRunnable(6, this));
    }

    /**
     * Does nothing unless both the argument and picPath are non-empty. The inserted row is
     * dataType 4, keeps the picture path and stores the argument as picBase64, and the task is
     * sent with image type 200.
     */
    public final void submitImageGeneration(String base64Image) {
        if (!TextUtils.isEmpty(base64Image) && !TextUtils.isEmpty(picPath)) {
            String promptText = binding.inputField.getText().toString().trim();
            UserBean userBean = UserManage.getUserBean();
            // The re-draw counter is reset and saved before each new request.
            userBean.aiPicRebornCount = 0;
            UserManage.saveUserBean();
            showLoading();
            hideKeyboard();
            talkId = String.valueOf(System.currentTimeMillis());
            AiPicDbDataEntity newItem = new AiPicDbDataEntity();
            newItem.talkId = talkId;
            newItem.dataType = 4;
            newItem.picPikPrompt = promptText;
            newItem.picBornState = -1;
            newItem.picFilePath = picPath;
            newItem.picBase64 = base64Image;
            long insertedId = DaoMigrationHelper.getAiPicDbDataEntityDao().insert(newItem);
            showNewItem(newItem);
            VideoStyleEnum pictureModel = UserManage.getPictureOldModel();
            // The style id comes from the saved picture model, or "0" when the model or its id is
            // null.
            String styleId = pictureModel != null && pictureModel.getVideoStyleId() != null ? pictureModel.getVideoStyleId().toString() : "0";
            AiPicDbDataEntity entity = DaoMigrationHelper.loadAiPicDbDataEntity(insertedId);
            // The ratio is computed from the reference picture itself, not from the saved size
            // setting.
            String imageRatio = AppUtils.getImageRatio(picPath);
            String lastEnPrompt = getLastEnPrompt();
            int sameGroupId = getSameGroupId();
            AiGamePlayDetailEntity detail = gamePlayDetail;
            drawPresenter.sendDrawTask(fragmentActivity, -1, entity._id, "", 0, promptText, imageRatio, styleId, 200, 0, lastEnPrompt, base64Image, sameGroupId,
                    detail != null ? detail.useEngineType : 0, detail == null ? 0 : detail.gameplayId);
        }
    }

    /**
     * -1 asks about all checked rows. Any other id loads that row and picks the single-picture
     * wording for dataType 2 and the record wording otherwise.
     */
    public final void confirmDelete(long itemId) {
        String title;
        if (itemId == -1L) {
            title = "是否删除选中的记录";
        } else {
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(
                        AddOrderPresenter.openWritableDatabase(AppContextHolder.getInstance().application));
            }
            title = DaoMigrationHelper.daoSession.aiPicDbDataEntityDao.load(Long.valueOf(itemId)).dataType == 2
                    ? "是否删除本张图片"
                    : "是否删除本条记录";
        }
        (deleteRemindPop = new PopDeleteRemind(fragmentActivity)).setTitle(title);
        PopDeleteRemind remind = deleteRemindPop;
        // Mode 0 with the id lets the callback tell a confirm from this dialog apart from the
        // history tool dialog, which uses mode 1.
        remind.listener = new DeleteConfirmCallback(this, itemId, 0);
        remind.showPopupWindow();
    }

    /**
     * Adding the row is posted as TaskRunner action 28, so it works from any thread.
     */
    public final void showNewItem(AiPicDbDataEntity entity) {
        fragmentActivity.runOnUiThread(new TaskRunner(this, 28, entity));
    }

    /**
     * Shows or hides the example overlay. Non-VIP users who open it trigger a batch of funnel
     * reports, and an empty gallery starts a load. Any exception is printed and swallowed.
     */
    public final void setSelectVisible(boolean visible) {
        try {
            if (binding.overlayLayout == null) {
                return;
            }
            if (!UserManage.isVip() && visible) {
                ArrayList reportedIds = new ArrayList<>();
                FunnelEventReporter.reportEventBatch(eventReporter.buildUnreportedIds(reportedIds));
            }
            binding.overlayLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible && exampleAdapter.items.size() == 0) {
                showLoading();
                drawPresenter.loadPictureResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Word-to-picture gameplay uses the first group's sameId3. Picture-to-picture uses the group
     * whose preImgList contains choicePic, and only when choicePic is an http URL. For example,
     * choicePic equal to an image in the second group returns that group's sameId3; no match
     * returns 0.
     */
    public final int getSameGroupId() {
        AiGamePlayDetailEntity detail = gamePlayDetail;
        if (detail == null) {
            return 0;
        }
        if (detail.preImgGroupList != null) {
            if (HomeFunTab.WordToPic.matchesName(detail.funName)) {
                if (gamePlayDetail.preImgGroupList.size() > 0) {
                    return gamePlayDetail.preImgGroupList.get(0).sameId3;
                }
            } else if (HomeFunTab.PicToPic.matchesName(gamePlayDetail.funName) && hasHttpChoicePic() && gamePlayDetail.preImgGroupList.size() > 0) {
                for (PreImgGroupEntity group : gamePlayDetail.preImgGroupList) {
                    for (String img : group.preImgList) {
                        if (img.equals(gamePlayDetail.choicePic)) {
                            return group.sameId3;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns a prior English prompt only when agreeCheckBox is checked. The IMG_TYPE=1 rows are
     * reversed so the scan starts from the end of the returned list, and the first non-empty
     * English prompt wins; otherwise the result is "".
     */
    public final String getLastEnPrompt() {
        if (binding.agreeCheckBox.isChecked()) {
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(
                        AddOrderPresenter.openWritableDatabase(AppContextHolder.getInstance().application));
            }
            List<AiPicDbDataEntity> entities = DaoMigrationHelper.daoSession.aiPicDbDataEntityDao.queryRaw("where IMG_TYPE=?", "1");
            Collections.reverse(entities);
            for (int i = 0; i < entities.size(); i++) {
                AiPicDbDataEntity entity = entities.get(i);
                if (!TextUtils.isEmpty(entity.getPicPikEnPrompt())) {
                    String prompt = entity.getPicPikEnPrompt();
                    Log.e("dev drawing", "getLastItemPrompts: " + prompt);
                    return prompt;
                }
            }
        }
        return "";
    }

    /**
     * Stores the picture and shows its thumbnail with 8 dp corners and a placeholder.
     * refreshInputUi then swaps the style selector for sectionTwo.
     */
    public final void setPicPath(String path) {
        hideKeyboard();
        picPath = path;
        binding.sectionTwo.setVisibility(View.VISIBLE);
        ImageLoader.loadRoundImage(fragmentActivity, binding.iconSix, picPath, DimenUtils.dp2px(8),
                fragmentActivity.getDrawable(2131231624));
        refreshInputUi();
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) fragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active. HIDE_NOT_ALWAYS leaves a
        // keyboard the user opened explicitly.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(binding.inputField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Blocked while a picture is loading. For non-VIP users the ai_draw_demo_word counter is
     * raised by one with a synchronous commit, and funnel events are reported.
     */
    public final void applyExample(PictureExampleResultBean item) {
        if (historyAdapter.hasLoadingPicture()) {
            Toast.makeText(fragmentActivity, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UserManage.isVip()) {
            ArrayList reportedIds = new ArrayList<>();
            int count = ConfigPreferences.getPreferences().getInt("ai_draw_demo_word", 0) + 1;
            ConfigPreferences.getPreferences().edit().putInt("ai_draw_demo_word", count).commit();
            FunnelEventReporter.reportEventBatch(eventReporter.buildUnreportedIds(reportedIds));
        }
        binding.inputField.setText(item.getDescription());
        // Type 1 makes startGeneration check funcIdF. The saved example JSON is cleared before
        // drawing.
        ConfigPreferences.setLastCreatePictureType(1);
        UserManage.getUserBean().drawLastExampleJsonStr = "";
        UserManage.saveUserBean();
        startGeneration(item);
    }

    public final boolean hasHttpChoicePic() {
        AiGamePlayDetailEntity detail = gamePlayDetail;
        if (detail == null) {
            return false;
        }
        // True only when choicePic is non-empty and begins with "http".
        return !TextUtils.isEmpty(detail.choicePic) && gamePlayDetail.choicePic.startsWith("http");
    }

    /**
     * Registers the picture callback again and registers with EventBus only when not already
     * registered, which avoids a duplicate registration. The history is reloaded when the row
     * count in the database differs from the list.
     */
    public final void onFragmentResume() {
        isResumed = true;
        UserManage.picBornCallback = this;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(
                    AddOrderPresenter.openWritableDatabase(AppContextHolder.getInstance().application));
        }
        List<AiPicDbDataEntity> entities = DaoMigrationHelper.daoSession.aiPicDbDataEntityDao.loadAll();
        if (entities.size() != historyAdapter.items.size()) {
            historyAdapter.setData(entities);
            refreshHistory();
        }
        refreshHistory();
        // A zero count is recomputed: a picture model whose videoStyleStr contains "海报" uses
        // aiDrawHaiBaoPoints, and any other model or no model uses the per-drawing points.
        if (pointsCount == 0) {
            VideoStyleEnum pictureModel = UserManage.getPictureOldModel();
            if (pictureModel == null) {
                pointsCount = UserManage.getAiDrawPerPoints();
            } else if (pictureModel.videoStyleStr.contains("海报")) {
                pointsCount = UserManage.getUserBean().aiDrawHaiBaoPoints;
            } else {
                pointsCount = UserManage.getAiDrawPerPoints();
            }
        }
        updatePoints(pointsCount);
    }

    /**
     * Main generation entry. It returns at once while a request is running or playback is busy.
     */
    public final void startGeneration(PictureExampleResultBean exampleItem) {
        if (isRequesting) {
            return;
        }
        if (AppUtils.isPlaybackBusy()) {
            return;
        }
        AiGamePlayDetailEntity detail = gamePlayDetail;
        int defaultGameplayId = 0;
        boolean promptMatchesGame = detail != null && binding.inputField.getText().toString().equals(gamePlayDetail.gameplayName);
        int lastType = ConfigPreferences.getLastCreatePictureType();
        // Drawing proceeds when the user's same-num is 0 or less and the input equals the gameplay
        // name, or when the gate returns false. The gate is chosen by the last create type: 1
        // checks funcIdF, 2 funcIdG, 3 funcIdL and anything else the drawing tab id. Otherwise
        // control jumps to the payment-trigger report below.
        if ((UserManage.getUserSameNum() <= 0 && promptMatchesGame) || (lastType == 1
                ? !FuncAccessGate.checkFuncUsable(UserManage.funcIdF)
                : ConfigPreferences.getLastCreatePictureType() == 2 ? !FuncAccessGate.checkFuncUsable(UserManage.funcIdG)
                : ConfigPreferences.getLastCreatePictureType() == 3 ? !FuncAccessGate.checkFuncUsable(UserManage.funcIdL)
                : !FuncAccessGate.checkFuncUsable(HomeTab.AI_DRAWING.id))) {
            if (redirectToLoginIfNeeded()) {
                return;
            }
            if (historyAdapter.hasLoadingPicture()) {
                Toast.makeText(fragmentActivity, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty prompt is refused with a hint that depends on whether a reference picture
            // is set.
            if (TextUtils.isEmpty(binding.inputField.getText().toString().trim())) {
                Toast.makeText(fragmentActivity,
                        TextUtils.isEmpty(picPath) ? "请输入您想要的画面描述"
                        : "请描述你想要的图片修改", Toast.LENGTH_SHORT).show();
                return;
            }
            // An example always replaces any reference picture, so examples are drawn as text
            // prompts.
            if (exampleItem != null) {
                picPath = "";
                refreshInputUi();
            }
            // Picture mode. An http choicePic is submitted directly; a local file is uploaded as
            // multipart data with acsparam, appCode and the file to the img_audit endpoint, and
            // ImageAuditCallback gets the view model. No row is inserted on the upload path.
            if (!TextUtils.isEmpty(picPath)) {
                showLoading();
                hideKeyboard();
                if (hasHttpChoicePic()) {
                    submitImageGeneration(picPath);
                } else {
                    MivoViaViewModel model = this.viewModel;
                    String path = picPath;
                    Activity currentActivity = ActivityTracker.getCurrentActivity();
                    String acsParam = AttributionManager.getAcsParam();
                    File file = new File(path);
                    String fileName = file.getName();
                    RequestBody fileBody = RequestBody.create(file, MediaType.parse("multipart/form-data"));
                    MultipartBody multipartBody = new MultipartBody.Builder().addFormDataPart("acsparam", acsParam)
                            .addFormDataPart("appCode", "YOUR_APP_CODE").addFormDataPart("file", fileName, fileBody).build();
                    DataService.postEnqueue("https://api.example".concat("/aicamera/img_audit"), multipartBody,
                            new ImageAuditCallback(model, currentActivity));
                }
                return;
            }
            // Text mode inserts a dataType 1 row in state -1 and shows it before the request, so
            // the pending row appears at once.
            String promptText = binding.inputField.getText().toString().trim();
            UserManage.getUserBean().aiPicRebornCount = 0;
            UserManage.saveUserBean();
            showLoading();
            hideKeyboard();
            talkId = String.valueOf(System.currentTimeMillis());
            AiPicDbDataEntity newItem = new AiPicDbDataEntity();
            newItem.talkId = talkId;
            newItem.dataType = 1;
            newItem.picPikPrompt = promptText;
            newItem.picBornState = -1;
            if (TextUtils.isEmpty(picPath)) {
                newItem.picFilePath = picPath;
            }
            long insertedId = DaoMigrationHelper.getAiPicDbDataEntityDao().insert(newItem);
            showNewItem(newItem);
            VideoStyleEnum pictureModel = UserManage.getPictureOldModel();
            PictureSizeEntity sizeEntity = UserManage.getPictureSize();
            String styleId = pictureModel != null && pictureModel.getVideoStyleId() != null ? pictureModel.getVideoStyleId().toString() : "0";
            AiPicDbDataEntity entity = DaoMigrationHelper.loadAiPicDbDataEntity(insertedId);
            // Without an example: id 0, the saved size ratio, the saved style, prompt type 1 and
            // type 0. With an example: its id, its proportion, style "0", prompt type 2 and its
            // own type.
            int exampleId = exampleItem == null ? 0 : exampleItem.getId().intValue();
            String imgSize = exampleItem == null ? sizeEntity.getSizeRatio(false) : exampleItem.getProportion();
            String style = exampleItem == null ? styleId : "0";
            int promptType = exampleItem == null ? 1 : 2;
            int exampleType = exampleItem == null ? 0 : exampleItem.getType().intValue();
            String lastEnPrompt = getLastEnPrompt();
            int sameGroupId = getSameGroupId();
            AiGamePlayDetailEntity currentDetail = gamePlayDetail;
            drawPresenter.startDraw(fragmentActivity, -1, entity._id, "", exampleId, promptText, imgSize, style, promptType, exampleType, lastEnPrompt, sameGroupId,
                    currentDetail == null ? 0 : currentDetail.useEngineType,
                    currentDetail != null ? currentDetail.gameplayId : defaultGameplayId);
            return;
        }
        // Reached when drawing is not allowed. For non-VIP users a saved last draw id like "12|34"
        // is split and reported as ("12", "34"); a value without '|' throws on parts[1], the
        // exception is caught and nothing is reported. The input is then cleared.
        Log.e("reportTest", "展示付费弹框 " + ConfigPreferences.getLastDrawId());
        if (!UserManage.isVip() && !TextUtils.isEmpty(ConfigPreferences.getLastDrawId())) {
            Log.e("reportTest", "示例点击统计上报 上一个示例 id：" + ConfigPreferences.getLastDrawId());
            String lastId = ConfigPreferences.getLastDrawId();
            try {
                String[] parts = lastId.split("\\|");
                Log.e("reportTest", "示例点击统计上报 上一个示例 promptId：" + parts[0] + "     " + parts[1]);
                getPresenter();
                BasePresenter.reportPaymentTrigger(parts[0], parts[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        binding.inputField.setText("");
    }

    /**
     * Finds the first row in state -1 with dataType 2, not illegal and with a prompt, and marks it
     * 0 in the list. startPicBorn then sets it to -1 and saves it unless a loading picture stops
     * it. index stays -1 when no row matches, and then no row is refreshed.
     */
    public final void bornNextPicture() {
        BaseRecyclerAdapter adapter = historyAdapter;
        if (adapter != null) {
            List list = adapter.items;
            if (!list.isEmpty()) {
                int index = 0;
                while (true) {
                    if (index >= list.size()) {
                        index = -1;
                        break;
                    }
                    AiPicDbDataEntity entity = (AiPicDbDataEntity) list.get(index);
                    if (entity.picBornState == -1 && entity.dataType == 2 && !entity.isPicIllegal
                            && entity.picPikPrompt != null) {
                        entity.picBornState = 0;
                        list.set(index, entity);
                        startPicBorn(entity, false);
                        break;
                    }
                    index++;
                }
                if (index > -1) {
                    historyAdapter.refreshItem(index);
                }
            }
        }
    }

    /**
     * Puts the pending row back first, then shows the reused dialog unless it is already showing.
     */
    public final void showNetworkRemind() {
        restorePendingEntity();
        BasePopupWindow window = networkRemindPop;
        if (window != null && window.isShowing()) {
            return;
        }
        if (networkRemindPop == null) {
            networkRemindPop = new PopNetworkRemind(fragmentActivity);
        }
        PopNetworkRemind remind = networkRemindPop;
        remind.listener = new PopNetworkRemind.NetworkRemindListener() {
            @Override
            public final void onRetry() {
                AiDrawingFragment.this.networkRemindPop.dismiss();
                AiDrawingFragment.this.startGeneration(null);
            }

            @Override
            public final void onClose() {}
        };
        remind.showPopupWindow();
    }

    /**
     * Unregisters only when registered, so template events stop while the fragment is stopped.
     */
    public final void onFragmentStop() {
        isResumed = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The picker icon appears only while typing with no picture chosen. A chosen picture swaps the
     * style selector for sectionTwo. The hint, a 42 dp minimum height and vertical centering are
     * reset on every call.
     */
    public final void refreshInputUi() {
        if (isKeyboardShown && TextUtils.isEmpty(picPath)) {
            binding.iconOne.setVisibility(View.VISIBLE);
        } else {
            binding.iconOne.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(picPath)) {
            binding.drawStyleSelector.setVisibility(View.GONE);
            binding.sectionTwo.setVisibility(View.VISIBLE);
        } else {
            binding.drawStyleSelector.setVisibility(View.VISIBLE);
            binding.sectionTwo.setVisibility(View.GONE);
        }
        binding.inputField.setHint(2131952175);
        binding.inputField.setMinHeight(DimenUtils.dp2px(42));
        binding.inputField.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * An empty file path is ignored. Otherwise CameraTaskRunnable action 26 runs on a new cached
     * thread pool, off the UI thread.
     */
    @Override
    public final void onVideoSelected(LocalPictureVideoResult result, String imagePath) {
        if (TextUtils.isEmpty(result.filePath)) {
            return;
        }
        Executors.newCachedThreadPool().submit(new CameraTaskRunnable(this, 26, result));
    }

    /**
     * The three flags choose the menu's share, copy and export entries, and a delete confirm goes
     * to confirmDelete with this row's id. The row is loaded from the database so the menu gets
     * its talkId.
     */
    public final void showContextMenu(long itemId, View anchor, String content, boolean showShare, boolean showCopy, boolean showExport) {
        (this.contextToolPop = new PopHistoryOnContextTool(fragmentActivity, showShare, showCopy, showExport)).deleteListener = new ViewFinder() {
            @Override
            public final void onDeleteConfirm() {
                AiDrawingFragment.this.confirmDelete(itemId);
            }
        };
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(
                    AddOrderPresenter.openWritableDatabase(AppContextHolder.getInstance().application));
        }
        AiPicDbDataEntity entity = DaoMigrationHelper.daoSession.aiPicDbDataEntityDao.load(itemId);
        PopHistoryOnContextTool contextTool = this.contextToolPop;
        String entityTalkId = entity.talkId;
        contextTool.bindData(HomeTab.AI_DRAWING.id, entityTalkId, content);
        this.contextToolPop.showPopupWindow(anchor);
    }

    /**
     * Marks the pending row's state 0 in the database. If it has a task id, only the dataType 2
     * row with the same task id is replaced and refreshed, and when none matches nothing more
     * happens; without a task id the whole list is redrawn.
     */
    public final void restorePendingEntity() {
        if (pendingEntity != null) {
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(
                        AddOrderPresenter.openWritableDatabase(AppContextHolder.getInstance().application));
            }
            AbstractDao dao = DaoMigrationHelper.daoSession.aiPicDbDataEntityDao;
            AiPicDbDataEntity entity = pendingEntity;
            int index = 0;
            entity.picBornState = 0;
            dao.update(entity);
            AiPicDbDataEntity updated = pendingEntity;
            BaseRecyclerAdapter adapter = historyAdapter;
            String pendingTaskId = updated.taskId;
            // Replace the matching picture item in place, or refresh everything when there is no task id
            if (!TextUtils.isEmpty(pendingTaskId)) {
                List list = adapter.items;
                for (; index < list.size(); index++) {
                    AiPicDbDataEntity item = (AiPicDbDataEntity) list.get(index);
                    if (item.getDataType() == 2 && pendingTaskId.equals(item.taskId)) {
                        list.set(index, updated);
                        adapter.refreshItem(index);
                        return;
                    }
                }
                return;
            }
            adapter.notifyDataChanged();
        }
    }

    /**
     * Gaining focus hides the soft input. Losing it hides the example overlay, shows the history
     * list and asks for focus again.
     */
    public final void onInputFocusChange(boolean hasFocus) {
        if (hasFocus) {
            AppUtils.hideSoftInput(binding.inputField);
        } else {
            binding.overlayLayout.setVisibility(View.GONE);
            binding.styleList.setVisibility(View.VISIBLE);
            binding.inputField.requestFocus();
        }
    }

    /**
     * Refused while another picture is loading. Otherwise the row becomes pendingEntity and is
     * saved in state -1 before any request is sent.
     */
    public final void startPicBorn(AiPicDbDataEntity entity, boolean isRetry) {
        boolean hasLoading = historyAdapter.hasLoadingPicture();
        int defaultGameplayId = 0;
        if (hasLoading) {
            Toast.makeText(fragmentActivity, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        pendingEntity = entity;
        AbstractDao dao = DaoMigrationHelper.getAiPicDbDataEntityDao();
        entity.picBornState = -1;
        dao.update(entity);
        VideoStyleEnum pictureModel = UserManage.getPictureOldModel();
        String styleId = pictureModel != null && pictureModel.getVideoStyleId() != null ? pictureModel.getVideoStyleId().toString() : "0";
        // A first run for a row that already has a task id polls that task with queryPictureState
        // instead of sending a new one.
        if (!isRetry && !TextUtils.isEmpty(entity.getTaskId())) {
            AiDrawTaskBean task = new AiDrawTaskBean();
            task.setPromptId(entity.get_id());
            task.setTaskId(entity.getTaskId());
            task.setPrompts(entity.getPicPikEnPrompt());
            task.setCnPrompts(entity.getPicPikPrompt());
            task.setImgSize(entity.getSizeRatio());
            task.setStartTime(System.currentTimeMillis());
            drawPresenter.queryPictureState(task);
        } else if (entity.imgType == 200) {
            String picBase64 = entity.picBase64;
            // Image requests resend the base64 of the source row the picture row names by promptId
            // (the dataType 4 row the picture page inserts with it); with that row gone, its own.
            AiPicDbDataEntity sourceEntity = DaoMigrationHelper.loadAiPicDbDataEntity(entity.promptId);
            String sourceBase64 = sourceEntity != null ? sourceEntity.picBase64 : picBase64;
            if (!TextUtils.isEmpty(sourceBase64)) {
                int sameGroupId = getSameGroupId();
                AiGamePlayDetailEntity detail = gamePlayDetail;
                drawPresenter.sendDrawTask(fragmentActivity, -1, entity._id, entity.picPikEnPrompt, 0, entity.picPikPrompt, entity.sizeRatio, styleId, 200, 0, "", sourceBase64, sameGroupId,
                        detail == null ? 0 : detail.useEngineType, detail != null ? detail.gameplayId : defaultGameplayId);
            } else {
                // With no base64 to resend, the row goes back to state 0 and a retry-failed toast
                // is shown, so it does not stay in a loading state.
                entity.picBornState = 0;
                dao.update(entity);
                Toast.makeText(fragmentActivity, "重试失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Text rows are redrawn with their stored English and original prompts, their stored
            // size ratio and prompt type 1.
            int sameGroupId = getSameGroupId();
            AiGamePlayDetailEntity detail = gamePlayDetail;
            drawPresenter.startDraw(fragmentActivity, -1, entity._id, entity.picPikEnPrompt, 0, entity.picPikPrompt, entity.sizeRatio, styleId, 1, 0, "", sameGroupId,
                    detail == null ? 0 : detail.useEngineType, detail != null ? detail.gameplayId : defaultGameplayId);
        }
    }

    /**
     * This stream result variant is accepted and ignored here.
     */
    @Override
    public final void onScriptBoardDoubaoResult(int code, AiDoubaoChatApiStreamResult result, String question, String content,
            List<AiBaiduChatMessage> list) {}

    /**
     * Nothing to release here; EventBus unregistration happens in onFragmentStop.
     */
    @Override
    public final void onFragmentDestroy() {}
}
