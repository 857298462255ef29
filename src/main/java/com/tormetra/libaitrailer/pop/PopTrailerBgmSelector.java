/*
 * Lets the user pick background music for a trailer from a list supplied from outside. Each time
 * the popup shows it resets to the loading state, and showBgmList then fills the list, or shows
 * the error state when given null. Retry returns to loading and asks the listener to fetch again.
 * showBgmList moves the last-used track to the top, adds a no-music entry and picks the initial
 * selection, and continue hands selectedBgm to the listener. Preview audio in the rows is reset
 * whenever the popup is dismissed.
 */
package com.tormetra.libaitrailer.pop;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.DatabaseHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ExternalDirs;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.LastVideoSetEntity;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.widgets.QuateTorDragListenWidget;
import com.tormetra.libaitrailer.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import json.JsonParser;

import meltefen.adapter.BgmSelectAdapter;

/**
 * 选择背景音乐的弹窗
 */
public class PopTrailerBgmSelector extends BasePopupWindow implements View.OnClickListener, BgmSelectAdapter.BgmSelectListener {

    /**
     * UI相关
     */
    public ImageView closeButton;

    public TextView retryButton, continueButton;

    public Group loadingGroup, errorGroup, listGroup;

    public RecyclerView bgmRecycler;

    public BgmSelectAdapter bgmAdapter;

    public final Context context;

    /**
     * 操作相关
     */
    public int selectedBgmId;

    public BgmVoiceEntity selectedBgm;

    public BgmSelectListener listener;

    public PopTrailerBgmSelector(Activity c) {
        super(c);
        setContentView(onCreateContentView());
        context = (Context) DatabaseHelper.getActivityRef(c);
        // Outside touches do not close the popup, so it closes only through its buttons or a call
        // to dismiss.
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_trailer_bgm_selector);
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.img_pop_close);
        retryButton = contentView.findViewById(R.id.tv_bgm_retry);
        bgmRecycler = contentView.findViewById(R.id.recycler_view_bgm);
        continueButton = contentView.findViewById(R.id.tv_bgm_continue);

        loadingGroup = contentView.findViewById(R.id.group_loading);
        errorGroup = contentView.findViewById(R.id.group_error);
        listGroup = contentView.findViewById(R.id.group_bgm_list);

        closeButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    @Override
    public final void onShowing() {
        super.onShowing();
        errorGroup.setVisibility(View.GONE);
        listGroup.setVisibility(View.GONE);
        loadingGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View v) {
        // Taps that ClickUtils flags as fast clicks are dropped before any branch runs.
        if (ClickUtils.isFastClick(v)) return;

        if (v == closeButton) {
            dismiss();
        } else if (v == retryButton) {
            // The loading state is shown only when a listener exists to reload the list.
            if (listener != null) {
                errorGroup.setVisibility(View.GONE);
                listGroup.setVisibility(View.GONE);
                loadingGroup.setVisibility(View.VISIBLE);
                listener.onRetry();
            }
        } else if (v == continueButton) {
            // Playback is stopped before the result is delivered, and a null listener still leaves
            // the popup closed.
            stopAllWidgets();
            dismiss();
            if (listener != null)
                listener.onBgmSelected(selectedBgm);
        }
    }

    /**
     * 展示列表
     */
    public final void showBgmList(List<BgmVoiceEntity> list) {
        // A null list means loading failed: it switches to the error group and leaves the adapter
        // untouched.
        if (list == null) {
            errorGroup.setVisibility(View.VISIBLE);
            listGroup.setVisibility(View.GONE);
            loadingGroup.setVisibility(View.GONE);
            return;
        }
        // 将上次使用记录中的 bgm置顶
        if (!TextUtils.isEmpty(ConfigPreferences.getLastVideoTaskSet())) {
            LastVideoSetEntity lastVideoSetEntity = new JsonParser().fromJson(LastVideoSetEntity.class, ConfigPreferences.getLastVideoTaskSet());
            // This local variable shadows the field, so moving the last-used entry never changes
            // the field selectedBgm.
            BgmVoiceEntity selectedBgm = null;
            for (int i = 0; i < list.size(); i++) {
                BgmVoiceEntity voiceEntity = list.get(i);
                if (lastVideoSetEntity.getBgmId() == voiceEntity.getId()) {
                    selectedBgm = voiceEntity;
                    break;
                }
            }
            if (selectedBgm != null) {
                list.remove(selectedBgm);
                list.add(0, selectedBgm);
            }
        }
        // 添加 无背景音
        BgmVoiceEntity none = new BgmVoiceEntity();
        none.description = "无背景音";
        list.add(0, none);
        // 在列表中找到需要选中的元素
        for (BgmVoiceEntity item : list) {
            if (item.id == selectedBgmId) {
                selectedBgm = item;
                break;
            }
        }
        if (selectedBgm == null)
            selectedBgm = list.get(0);
        // 展示列表 ui
        errorGroup.setVisibility(View.GONE);
        loadingGroup.setVisibility(View.GONE);
        listGroup.setVisibility(View.VISIBLE);
        bgmAdapter = new BgmSelectAdapter(context);
        bgmRecycler.setAdapter(bgmAdapter);
        ExternalDirs.setupLayoutManager(1, bgmRecycler);
        // 为列表设置回调并填充数据
        continueButton.setEnabled(true);
        bgmAdapter.listener = this;
        bgmAdapter.setData((List) list);
        // 选中上次选择的 bgm
        for (int i = 0; i < bgmAdapter.items.size(); i++) {
            if (((BgmVoiceEntity) bgmAdapter.items.get(i)).id == selectedBgmId) {
                bgmAdapter.checkedPosition = i;
                bgmAdapter.checkMode = true;
                bgmAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 停止正在播放的音频
     */
    public final void stopAllWidgets() {
        // Before showBgmList runs there is no adapter and nothing to stop; positions without a
        // widget are skipped.
        if (bgmAdapter != null) {
            for (int i = 0; i < bgmAdapter.items.size(); i++) {
                QuateTorDragListenWidget widget = bgmAdapter.dragWidgets.get(i);
                if (widget != null) {
                    widget.reset();
                }
            }
        }
    }

    @Override
    public final void dismiss() {
        // Every dismissal, including the close button, resets the row widgets.
        super.dismiss();
        stopAllWidgets();
    }

    @Override
    public final boolean onBackPressed() {
        return super.onBackPressed();
    }

    public interface BgmSelectListener {
        void onRetry();
        void onBgmSelected(BgmVoiceEntity bgm);
    }
}
