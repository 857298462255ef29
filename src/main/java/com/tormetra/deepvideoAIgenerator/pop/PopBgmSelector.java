/*
 * Lets the user pick background music from a list supplied from outside. Showing the popup puts it
 * into the loading state, and showBgmList later reorders the given entries, adds a no-music entry
 * on top, picks a default and fills the adapter. The try-listen button asks the presenter held by
 * the listener to load the list again. The select button hands the chosen entry to the presenter's
 * chosen-listener widget. dismiss() also resets the adapter's drag widgets.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.LastVideoSetEntity;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.widgets.QuateTorDragListenWidget;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.BgmVoiceAdapter2;
import com.tormetra.deepvideoAIgenerator.manage.BgmSelectCallback;
import com.tormetra.deepvideoAIgenerator.manage.BgmVoicePresenter;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBgmVoiceSelectWidget;

import java.util.List;
import java.util.Objects;

import json.JsonParser;
import razerdp.basepopup.BasePopupWindow;
import tasks.BgmUpdateTask;

/**
 * 背景音乐选择弹窗
 **/
public class PopBgmSelector extends BasePopupWindow implements View.OnClickListener,
        BgmVoiceAdapter2.OnBgmSelectListener {

    /**
     * Holds whatever getActivityRef returns for the given activity, and is used to build the
     * adapter.
     */
    public final Context context;
    public ImageView closeButton;
    public TextView confirmButton;
    public RecyclerView bgmList;
    public BgmVoiceAdapter2 bgmAdapter;
    public TextView selectButton;
    public Group loadingGroup;
    public Group emptyGroup;
    public Group contentGroup;

    /**
     * Survives reloads, because showBgmList selects it again by matching its id.
     */
    public BgmVoiceEntity selectedBgm;
    /**
     * At runtime it must be a BgmSelectCallback, since both button branches cast it.
     */
    public BgmSelectListener listener;

    public interface BgmSelectListener {
    }

    public PopBgmSelector(Activity context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = (Context) android.support.v4.media.AddOrderPresenter.getActivityRef(context);
        // Taps outside neither close the popup nor pass through. It closes only through close,
        // select or dismiss().
        setOutSideDismiss(false);
        setOutSideTouchable(false);
        setAutoShowKeyboard(false);
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.iv_close);
        confirmButton = contentView.findViewById(R.id.try_listen_button);
        bgmList = contentView.findViewById(R.id.bgm_list);
        selectButton = contentView.findViewById(R.id.select_button);
        loadingGroup = contentView.findViewById(R.id.loading_group);
        emptyGroup = contentView.findViewById(R.id.empty_group);
        contentGroup = contentView.findViewById(R.id.content_group);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_bgm_selector);
    }

    @Override
    public final void onClick(View view) {
        // Repeated fast clicks on the same view are ignored.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (view == closeButton) {
            dismiss();
        } else if (view == confirmButton) {
            if (listener == null) {
                return;
            }
            // The popup switches to the loading state before the request, so the old list is
            // hidden while it reloads.
            emptyGroup.setVisibility(View.GONE);
            contentGroup.setVisibility(View.GONE);
            loadingGroup.setVisibility(View.VISIBLE);
            // The listener must be a BgmSelectCallback, and a non-null chosen listener must be an
            // QuateTorBgmVoiceSelectWidget, or the casts throw.
            BgmSelectCallback callback = (BgmSelectCallback) listener;
            BgmVoicePresenter presenter = callback.owner;
            presenter.loadBgmList(callback.value, presenter);
        } else if (view == selectButton) {
            // releaseWidgets runs here and again inside dismiss(), so every drag widget is reset
            // twice on this path.
            releaseWidgets();
            dismiss();
            if (listener == null) {
                return;
            }
            // Can be null if showBgmList never received a non-empty list.
            BgmVoiceEntity entity = selectedBgm;
            BgmVoicePresenter.OnBgmChosenListener chosenListener =
                    ((BgmSelectCallback) listener).owner.bgmChosenListener;
            if (chosenListener != null) {
                QuateTorBgmVoiceSelectWidget widget = (QuateTorBgmVoiceSelectWidget) chosenListener;
                widget.selectedBgm = entity;
                // The visual update is posted to bgmView's queue, while the field and the listener
                // below are updated at once.
                widget.bgmView.post(new BgmUpdateTask(widget, 0, entity));
                QuateTorBgmVoiceSelectWidget.OnBgmSelectedListener selectedListener = widget.onBgmSelectedListener;
                if (selectedListener != null) {
                    selectedListener.onBgmSelected(entity);
                }
            }
        }
    }

    @Override
    public final void showPopupWindow() {
        // super runs first so the popup is shown, then each showing restarts in the loading state.
        super.showPopupWindow();
        emptyGroup.setVisibility(View.GONE);
        contentGroup.setVisibility(View.GONE);
        loadingGroup.setVisibility(View.VISIBLE);
    }

    public final void showBgmList(List<BgmVoiceEntity> bgmVoiceList) {
        // A null or empty list means the empty state. The list is changed in place below.
        if (bgmVoiceList == null || bgmVoiceList.isEmpty()) {
            emptyGroup.setVisibility(View.VISIBLE);
            contentGroup.setVisibility(View.GONE);
            loadingGroup.setVisibility(View.GONE);
            return;
        }
        // The saved last-task settings give a bgm id, and the matching entry is moved to the
        // front. For example, [A id 5, B id 7] with a saved id of 7 becomes [B, A].
        if (!TextUtils.isEmpty(ConfigPreferences.getLastVideoTaskSet())) {
            JsonParser parser = new JsonParser();
            LastVideoSetEntity setEntity = parser.fromJson(LastVideoSetEntity.class,
                    ConfigPreferences.getLastVideoTaskSet());
            BgmVoiceEntity selectedEntity = null;
            for (int i = 0; i < bgmVoiceList.size(); i++) {
                BgmVoiceEntity temp = bgmVoiceList.get(i);
                if (setEntity.getBgmId() == temp.getId()) {
                    selectedEntity = temp;
                    break;
                }
            }
            if (selectedEntity != null) {
                bgmVoiceList.remove(selectedEntity);
                bgmVoiceList.add(0, selectedEntity);
            }
        }
        // The no-music placeholder goes in at index 0, so the example becomes [no music, B, A] and
        // the last-used entry sits at index 1.
        BgmVoiceEntity entity = new BgmVoiceEntity();
        entity.description = "无背景音";
        bgmVoiceList.add(0, entity);

        // Keeps the earlier choice across reloads by taking the entry with the same id from the
        // new list.
        int selectedId = selectedBgm == null ? -1 : selectedBgm.id;
        for (BgmVoiceEntity bgmVoiceEntity : bgmVoiceList) {
            if (bgmVoiceEntity.id == selectedId) {
                selectedBgm = bgmVoiceEntity;
                break;
            }
        }
        Objects.toString(selectedBgm);
        // The fallback is index 1: the last-used entry if it was found, otherwise the first
        // fetched entry. The list always has at least two items here.
        if (selectedBgm == null) {
            selectedBgm = bgmVoiceList.get(1);
        }
        selectedId = selectedBgm.id;
        bgmAdapter = new BgmVoiceAdapter2(context);
        // The highlighted row is found by description, not by id, and the first match wins.
        for (int i = 0; i < bgmVoiceList.size(); i++) {
            if (bgmVoiceList.get(i).description.equals(selectedBgm.description)) {
                bgmAdapter.selectedIndex = i;
                bgmAdapter.hasUserSelection = true;
                break;
            }
        }
        emptyGroup.setVisibility(View.GONE);
        loadingGroup.setVisibility(View.GONE);
        contentGroup.setVisibility(View.VISIBLE);
        bgmList.setAdapter(bgmAdapter);
        androidx.core.content.TextAndListHelpers.setLinearLayout(1, bgmList);
        // Select becomes usable only once a list is shown.
        selectButton.setEnabled(true);
        bgmAdapter.selectionListener = this;
        // The data is set after the listener is attached, so every bound row already reports back
        // to this popup.
        bgmAdapter.setData(bgmVoiceList);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so the drag widgets are reset on every dismiss, including the
        // one from the close button.
        releaseWidgets();
    }

    @Override
    public final boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Walks positions 0 to items.size() minus 1, resets the drag widget at each position and skips
     * positions that have none. Nothing happens before an adapter exists.
     */
    public final void releaseWidgets() {
        if (bgmAdapter != null) {
            for (int i = 0; i < bgmAdapter.items.size(); i++) {
                QuateTorDragListenWidget widget = bgmAdapter.dragWidgets.get(i);
                if (widget != null) {
                    widget.reset();
                }
            }
        }
    }
}
