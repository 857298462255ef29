/*
 * Presents a background music picker that takes its choices either from a list passed in or from a
 * network request. It shows one of three view groups at a time: loading, error or the list. Both
 * load paths put a "no background music" placeholder at the head of the list and, once the list
 * has refreshed, select the passed entity or else that placeholder. Continue stores the selected
 * entity as JSON on the user bean, stops audio previews, dismisses the popup and hands the entity
 * to the callback fragment on a later UI pass. Every dismissal also resets the preview widgets
 * that the adapter holds.
 */
package com.tormetra.libaigoodsvcr.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ActivityAndReportHelpers;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.PelreNorBgmDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.widgets.QuateTorDragListenWidget;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;
import com.tormetra.libaigoodsvcr.R;
import com.tormetra.libaigoodsvcr.ui.AiPelreNorMakeFragment;

import app.AppLifecycleManager;
import app.pelrenor.select.BgmSelectAdapter;
import json.JsonObjectWrapper;
import json.JsonUtils;
import com.google.gson.reflect.TypeToken;
import json.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import razerdp.basepopup.BasePopupWindow;

/**
 * 【选择背景音乐】
 */
public class PopPelreNorBgmSelector extends BasePopupWindow implements View.OnClickListener, BgmSelectAdapter.BgmSelectCallback {

    public ImageView closeImage;
    public TextView retryButton;
    public TextView continueButton;
    public RecyclerView recyclerView;
    public Group loadingGroup;
    public Group errorGroup;
    public Group bgmListGroup;
    public BgmSelectAdapter adapter;
    /**
     * This entity is persisted and handed on when continue is tapped.
     */
    public PelreNorBgmDetailEntity selectedEntity;
    public BgmSelectListener callback;
    /**
     * Index 0 is where both load paths put the placeholder entry.
     */
    public static final int DEFAULT_POSITION = 0;

    public interface BgmSelectListener{

    }

    public PopPelreNorBgmSelector(FragmentActivity context) {
        super(context);
        setContentView(onCreateContentView());
        Context context1 = (Context) ActivityAndReportHelpers.asContext(context);

        // Taps outside neither dismiss the popup nor reach the views behind it, so the close and
        // continue buttons are what end it.
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    @Override
    public void dismiss() {
        // Stopping previews here covers every way the popup closes, not only the buttons.
        super.dismiss();
        stopAllPlayers();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

    /*播放中的音频 停止播放*/
    public void stopAllPlayers() {
        if (adapter != null) {
            // The loop runs up to the item count, but the widgetMap.size check skips any index
            // past the map. valueAt walks map entries by storage index, not by adapter position,
            // so each stored widget below both sizes is reset.
            for (int i = 0; i < adapter.items.size(); i++) {
                if (adapter.widgetMap.size() > i) {
                    QuateTorDragListenWidget widget = adapter.widgetMap.valueAt(i);
                    if(widget != null) widget.reset();
                }
            }
        }
    }

    public View onCreateContentView() {
		return createPopupById(R.layout.pop_goods_vcr_bgm_selector);
    }

    @Override
    public void onViewCreated(View contentView) {
        closeImage = contentView.findViewById(R.id.img_pop_close);
        retryButton = contentView.findViewById(R.id.tv_bgm_retry);
        recyclerView = contentView.findViewById(R.id.recycler_view_bgm);
        continueButton = contentView.findViewById(R.id.tv_bgm_continue);
        loadingGroup = contentView.findViewById(R.id.group_loading);
        errorGroup = contentView.findViewById(R.id.group_error);
        bgmListGroup = contentView.findViewById(R.id.group_bgm_list);

        closeImage.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);

        // The adapter and layout manager get the current foreground activity from
        // AppLifecycleManager, not the context passed to the constructor.
        adapter = new BgmSelectAdapter(AppLifecycleManager.getCurrentActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppLifecycleManager.getCurrentActivity(), LinearLayoutManager.VERTICAL, false));
        // Selection events from the list come back to this popup through the adapter's callback.
        adapter.callback = this;

    }

    @Override
    public void onClick(View view) {
        // Taps that isFastClick flags are dropped, which keeps a double tap on continue from
        // saving and dispatching twice.
        if (ClickUtils.isFastClick(view)) return;

        if (view == closeImage) {
            dismiss();
        } else if (view == retryButton) {
            errorGroup.setVisibility(View.GONE);
            bgmListGroup.setVisibility(View.GONE);
            loadingGroup.setVisibility(View.VISIBLE);
            // Null arguments force the network fetch, and the earlier selection is not kept: after
            // the reload the placeholder is selected.
            loadBgmList(null, null);
        } else if (view == continueButton) {
            // 保存选择
            String detailEntityJsonString = JsonUtils.toJsonString(selectedEntity);
            // The choice is saved on the user bean before dismissing, so it persists even when no
            // callback is set.
            UserManage.getUserBean().selectedBgmEntityJson = detailEntityJsonString;
            UserManage.saveUserBean();

            stopAllPlayers();
            dismiss();
            if (callback != null) {
                // The selection is captured now, so the posted runnable carries the entity chosen
                // at click time.
                PelreNorBgmDetailEntity entity = selectedEntity;
                // The callback must be an AiPelreNorMakeFragment. Posting to its root view runs
                // the handoff on a later UI pass, after this popup has dismissed.
                AiPelreNorMakeFragment fragment = (AiPelreNorMakeFragment) callback;
                fragment.rootView.post(new SwitchDispatchRunnable(fragment, 8, entity));
            }
        }
    }

    /**
     * With a non-null list, the method fills the adapter at once and returns without using the
     * network; with null it fetches the list. seletedEntity is the item to highlight afterward,
     * and null means the placeholder. For example, passing three tracks and null shows four rows
     * with the placeholder selected.
     */
    public void loadBgmList(PelreNorBgmDetailEntity seletedEntity, List<PelreNorBgmDetailEntity> entities) {

        if (entities != null) {
            errorGroup.setVisibility(View.GONE);
            loadingGroup.setVisibility(View.GONE);
            bgmListGroup.setVisibility(View.VISIBLE);

            // A fresh list is built, so inserting the placeholder leaves the caller's list
            // unchanged.
            List<PelreNorBgmDetailEntity> currentEntities = new ArrayList<>();
            PelreNorBgmDetailEntity eliminateItem = new PelreNorBgmDetailEntity();
            eliminateItem.description = "无背景音乐";
            currentEntities.add(eliminateItem);
            currentEntities.addAll(entities);

            continueButton.setEnabled(true);
            adapter.items = currentEntities;
            adapter.notifyDataChanged();
            // Selection is posted to the RecyclerView's queue so that it runs after the data
            // change above has been handed to the list.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (null != seletedEntity) {
                        adapter.selectByEntity(seletedEntity);
                    } else {
                        adapter.selectByEntity(eliminateItem);
                    }
                }
            });
            return;
        }

        DataService.getEnqueue("https://app.videoservice.example/papp/product_explain_video/bgm_list", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network callbacks arrive off the main thread, so each view update goes through
                // runOnUiThread on the current activity.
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
                    JsonObjectWrapper myJsonObject = JsonUtils.parseObject(response.body().string());
                    // Only a code of 1 counts as success. Any other code shows the error group
                    // and, if present, the server's msg.
                    if (myJsonObject.getInteger("code") == 1) {
                        final String result = myJsonObject.getString("result");
                        Type type = new TypeToken<List<PelreNorBgmDetailEntity>>() {
                        }.getType();
                        List<PelreNorBgmDetailEntity> entities = (List<PelreNorBgmDetailEntity>) new JsonParser().fromJson(result, type);
                        PelreNorBgmDetailEntity eliminateItem = new PelreNorBgmDetailEntity();
                        eliminateItem.description = "无背景音乐";
                        // Here the placeholder goes into the parsed list itself at index 0, so the
                        // adapter receives the placeholder followed by the server items.
                        entities.add(0, eliminateItem);

                        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                errorGroup.setVisibility(View.GONE);
                                loadingGroup.setVisibility(View.GONE);
                                bgmListGroup.setVisibility(View.VISIBLE);
                                continueButton.setEnabled(true);
                                // 设置默认选择
                                adapter.setData(entities);
                                adapter.notifyDataChanged();
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != seletedEntity) {
                                            adapter.selectByEntity(seletedEntity);
                                        } else {
                                            adapter.selectByEntity(eliminateItem);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        final String msg = myJsonObject.getString("msg");
                        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                errorGroup.setVisibility(View.VISIBLE);
                                bgmListGroup.setVisibility(View.GONE);
                                loadingGroup.setVisibility(View.GONE);
                                if(!TextUtils.isEmpty(msg)) {
                                    Toast.makeText(AppLifecycleManager.getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception while reading or parsing, such as a missing body or malformed
                    // JSON, falls back to the same error display as a network failure, passing a
                    // null exception.
                    onFailure(call, null);
                }
            }
        });
    }
}
