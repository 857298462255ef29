/*
 * Shows a popup that lists background music tracks, lets the user pick one, and hands the choice
 * on. The list comes either from a list passed in or from a network request. In both cases a
 * placeholder entry meaning no background music is put first, and it is preselected unless an
 * earlier choice is given. Three view groups switch between loading, error and list states, and
 * retry starts a new request. Continue stores the chosen entry as JSON in the saved user data,
 * resets the list's widgets, closes the popup and posts a message to the making activity.
 */
package com.tormetra.libaiwishhappy.pop;

import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.widgets.QuateTorDragListenWidget;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;
import com.tormetra.libaiwishhappy.AiCalsaRixMakeActivity;
import com.tormetra.libaiwishhappy.R;
import com.tormetra.libaiwishhappy.entities.BgmDetailEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import razerdp.basepopup.BasePopupWindow;

import codec.HistoryEntityCodec;
import json.JsonRecord;

import app.AppLifecycleManager;

import json.JsonParser;

import com.google.gson.reflect.TypeToken;

import calsarix.ui.BgmSelectAdapter;

/**
 * 背景音乐选择弹窗
 */
public class PopCalsaRixBgmSelector extends BasePopupWindow
        implements View.OnClickListener, BgmSelectAdapter.BgmSelectorHost {
    public ImageView closeImage;
    public TextView retryText;
    public RecyclerView bgmRecyclerView;
    public TextView continueText;
    /**
     * Loading, error and list groups: each state change in this class makes exactly one of them
     * visible and hides the other two.
     */
    public Group loadingGroup;
    public Group errorGroup;
    public Group bgmListGroup;
    public BgmSelectAdapter adapter;
    /**
     * Only read when continue is tapped; a null listener just skips the hand-off to the activity.
     */
    public BgmSelectedCallback listener;
    public static final int DEFAULT_POSITION = 0;
    /*** 用户选择的bgm*/
    public BgmDetailEntity selectedBgm;

    public PopCalsaRixBgmSelector(Context context) {
        super(context);
        setContentView(onCreateContentView());
        PhotoViewListener.getWeakContext(context);

        // Taps outside the popup neither dismiss it nor reach the views behind it.
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_wish_happy_bgm_selector);
    }

    @Override
    public final void onViewCreated(View contentView) {
        // 关闭按钮
        closeImage = contentView.findViewById(R.id.img_pop_close);
        // 重试按钮（网络异常拉取列表时）
        retryText = contentView.findViewById(R.id.tv_bgm_retry);
        // 背景音乐选择列表
        bgmRecyclerView = contentView.findViewById(R.id.recycler_view_bgm);
        // 下一步按钮
        continueText = contentView.findViewById(R.id.tv_bgm_continue);
        loadingGroup = contentView.findViewById(R.id.group_loading);
        errorGroup = contentView.findViewById(R.id.group_error);
        bgmListGroup = contentView.findViewById(R.id.group_bgm_list);

        closeImage.setOnClickListener(this);
        retryText.setOnClickListener(this);
        continueText.setOnClickListener(this);

        // Give the bgmRecyclerView a default adapter.
        adapter = new BgmSelectAdapter(AppLifecycleManager.getCurrentActivity());
        bgmRecyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AppLifecycleManager.getCurrentActivity(), LinearLayoutManager.VERTICAL,
                false);
        bgmRecyclerView.setLayoutManager(layoutManager);

        // Registers this popup as the adapter's host through the BgmSelectorHost interface this
        // class implements.
        adapter.selectorHost = this;
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
    }

    @Override
    public final void onClick(View v) {
        // Taps that ClickUtils reports as too fast are dropped before any branch runs, so a quick
        // double tap on continue does not save and post twice.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v == closeImage) {
            dismiss();
        } else if (v == retryText) {
            // Retry switches to the loading state and fetches from the network with no earlier
            // choice, so the placeholder entry is preselected if the request succeeds.
            errorGroup.setVisibility(View.GONE);
            bgmListGroup.setVisibility(View.GONE);
            loadingGroup.setVisibility(View.VISIBLE);
            loadBgmList(null, null);
        } else if (v == continueText) {
            // The chosen entry is serialized and written to the saved user data before the popup
            // closes.
            String json = HistoryEntityCodec.toJsonString(selectedBgm);
            UserManage.getUserBean().selectedBgmEntityJson = json;
            UserManage.saveUserBean();
            // 重置列表中的控件
            stopAllWidgets();
            // dismiss also calls stopAllWidgets, so the widgets are reset a second time here.
            dismiss();
            if (null != listener) {
                // The callback must be an AiCalsaRixMakeActivity, because any other
                // implementation fails this cast.
                AiCalsaRixMakeActivity activity = (AiCalsaRixMakeActivity) listener;
                // The hand-off is posted to the activity's main handler rather than run inline, so
                // it runs on a later main-thread message after this click has returned.
                activity.mainHandler.post(new SwitchDispatchRunnable(activity, 18, selectedBgm));
            }
        }
    }

    /**
     * 拉取背景列表
     *
     * @param selectedEntity 上一次选中的实体
     * @param bgmEntities    直接显示list（会传入列表）
     */
    public final void loadBgmList(BgmDetailEntity selectedEntity, List<BgmDetailEntity> bgmEntities) {
        // A non-null list skips the network request, and the popup goes straight to the list state
        // with the given entries.
        if (null != bgmEntities) {
            errorGroup.setVisibility(View.GONE);
            loadingGroup.setVisibility(View.GONE);
            bgmListGroup.setVisibility(View.VISIBLE);
            // A new list is built, so the caller's list is left unchanged; with three tracks
            // passed in, the adapter gets four items: the placeholder at index 0, then the three
            // tracks in order.
            List<BgmDetailEntity> mixedEntities = new ArrayList<>();
            BgmDetailEntity noBgm = new BgmDetailEntity();
            noBgm.description = "无背景音乐";
            mixedEntities.add(noBgm);
            mixedEntities.addAll(bgmEntities);
            continueText.setEnabled(true);
            adapter.items = mixedEntities;
            adapter.notifyDataChanged();
            // Selection is posted to the RecyclerView so it runs on a later main-thread message,
            // after the new items have been set and the change notified; without an earlier choice
            // the placeholder is selected.
            bgmRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (null != selectedEntity) {
                        adapter.selectByDescription(selectedEntity);
                    } else {
                        adapter.selectByDescription(noBgm);
                    }
                }
            });
            return;
        }

        // On the network path the callbacks change views only through runOnUiThread on the current
        // activity, since views must be updated on the main thread.
        DataService.getEnqueue("https://api.host.example/papp/ai_video/wish/bgm_list",
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                errorGroup.setVisibility(View.VISIBLE);
                                bgmListGroup.setVisibility(View.GONE);
                                loadingGroup.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            int code;
                            JsonRecord responseBody = HistoryEntityCodec.parse(response.body().string());
                            code = responseBody.getInteger("code");
                            // Any code other than 1 is treated as failure: the error state is
                            // shown, and the server's msg is toasted when it is non-empty.
                            if (code != 1) {
                                String msg = responseBody.getString("msg");
                                AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        errorGroup.setVisibility(View.VISIBLE);
                                        bgmListGroup.setVisibility(View.GONE);
                                        loadingGroup.setVisibility(View.GONE);
                                        if (!TextUtils.isEmpty(msg)) {
                                            Toast.makeText(AppLifecycleManager.getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                return;
                            }

                            String resultStr = responseBody.getString("result");
                            java.lang.reflect.Type type = new TypeToken<List<BgmDetailEntity>>() {
                            }.getType();

                            List<BgmDetailEntity> bgmEntities = JsonParser.fromJson(resultStr, type);
                            final BgmDetailEntity noBgm = new BgmDetailEntity();
                            noBgm.description = "无背景音乐";
                            // Unlike the direct path, the placeholder is inserted into the parsed
                            // list itself, shifting every track down by one.
                            bgmEntities.add(0, noBgm);

                            AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    errorGroup.setVisibility(View.GONE);
                                    loadingGroup.setVisibility(View.GONE);
                                    bgmListGroup.setVisibility(View.VISIBLE);
                                    continueText.setEnabled(true);
                                    // This path hands the list over with setData, while the direct
                                    // path assigns adapter.items.
                                    adapter.setData(bgmEntities);
                                    adapter.notifyDataChanged();
                                    bgmRecyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null != selectedEntity) {
                                                adapter.selectByDescription(selectedEntity);
                                            } else {
                                                adapter.selectByDescription(noBgm);
                                            }
                                        }
                                    });
                                }
                            });
                        } catch (Exception ignore) {
                            // Any exception while reading or parsing the response, including a
                            // missing or malformed result, falls back to the error state through
                            // onFailure. onFailure does not read its exception argument, so the
                            // null passed here is never touched.
                            onFailure(call, null);
                        }
                    }
                });
    }

    @Override
    public final void dismiss() {
        // The base dismissal runs first and then every cached list widget is reset, so closing
        // with the close button also goes through the reset.
        super.dismiss();

        stopAllWidgets();
    }

    @Override
    public final boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Empty type used only for the listener field; continue checks it for null and casts it to the
     * making activity.
     */
    public interface BgmSelectedCallback {
    }

    public final void stopAllWidgets() {
        // The adapter is created in onViewCreated, and until then there is nothing to reset.
        if (null == adapter) {
            return;
        }

        // Walks list positions and takes the cached widget at the same index. The size check keeps
        // a cache with fewer entries than items from being read past its end, and null widgets are
        // skipped. With five items and three cached widgets, indexes 0 to 2 are reset and 3 to 4
        // are skipped.
        List<BgmDetailEntity> items = adapter.items;
        for (int i = 0; i < items.size(); i++) {
            QuateTorDragListenWidget widget = null;
            if (adapter.widgetCache.size() > i) {
                widget = adapter.widgetCache.valueAt(i);
            }

            if (null != widget) {
                widget.reset();
            }
        }
    }
}
