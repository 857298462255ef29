/*
 * Combines a text-edit widget with a horizontal list of voice timbres, each of which can be
 * previewed. The constructor inflates the layout, requires five children, binds them, and connects
 * a TimbreSelector adapter with a horizontal layout manager, this widget as the item-click
 * listener, and a TtsScrollListener. setVoiceData fills the adapter and, once customizeDetail is
 * set, getSelector highlights and scrolls to the stored timbre. onItemClick toggles playback of
 * the clicked voice through the shared AudioRecordUtils instance, keeping the adapter's selected
 * and playing positions in step.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import adapter.BaseListAdapter;

import android.content.Context;
import android.support.v4.media.MediaHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.GamePlayBinding;
import events.AppEventBus;
import app.ui.listeners.TtsScrollListener;
import views.ViewLookup;
import app.cropper.adapter.PlayVoiceCallback;
import app.cropper.adapter.TimbreSelector;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.entities.AiGamePlayCustomizeDetail;
import com.tormetra.baselib.entities.AiGamePlayVoiceEntity;
import com.tormetra.baselib.utils.AudioRecordUtils;

import java.util.Iterator;
import java.util.List;

public class AiGamePlayTTSWidget extends FrameLayout implements View.OnClickListener, BaseListAdapter.ItemClickListener {
    public TimbreSelector adapter;
    public Context context;
    public GamePlayBinding binding;
    public AiGamePlayCustomizeDetail customizeDetail;

    public AiGamePlayTTSWidget(Context context) {
        this(context, null);
    }

    public AiGamePlayTTSWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiGamePlayTTSWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = MediaHelper.getWeakContext(context);
        View root = LayoutInflater.from(this.context).inflate(2131558940, this, false);
        // id tracks the child being looked up, so the exception below names whichever view is
        // missing.
        int id = 2131362359;
        AiGamePlayEditWidget editWidget = (AiGamePlayEditWidget) ViewLookup.findChildById(2131362359, root);
        if (editWidget != null) {
            id = 2131362384;
            LinearLayoutCompat firstLayout = (LinearLayoutCompat) ViewLookup.findChildById(2131362384, root);
            if (firstLayout != null) {
                id = 2131363161;
                LinearLayoutCompat secondLayout = (LinearLayoutCompat) ViewLookup.findChildById(2131363161, root);
                if (secondLayout != null) {
                    id = 2131363320;
                    LottieAnimationView lottieView = (LottieAnimationView) ViewLookup.findChildById(2131363320, root);
                    if (lottieView != null) {
                        id = 2131363617;
                        RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildById(2131363617, root);
                        if (recyclerView != null) {
                            binding = new GamePlayBinding(
                                    (ConstraintLayout) root,
                                    editWidget,
                                    firstLayout,
                                    secondLayout,
                                    lottieView,
                                    recyclerView);
                            addView(binding.getRootLayout());
                            adapter = new TimbreSelector(this.context);
                            ((RecyclerView) binding.sideView).setAdapter(adapter);
                            // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
                            LinearLayoutManager llManager = new LinearLayoutManager(this.context, 0, false);
                            ((RecyclerView) binding.sideView).setLayoutManager(llManager);
                            // Routes item clicks to onItemClick below.
                            adapter.clickListener = this;
                            ((RecyclerView) binding.sideView).addOnScrollListener(new TtsScrollListener(this));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onClick(View view) {
    }

    //出镜人台词内容
    public String getText() {
        // binding.containerGroup holds the edit widget, so text and minimum length come from it.
        return ((AiGamePlayEditWidget)binding.containerGroup).getText();
    }

    public int getMinNum() {
        return ((AiGamePlayEditWidget)binding.containerGroup).getMinNum();
    }

    public void setVoiceData(List<AiGamePlayVoiceEntity> list) {
        // The adapter keeps the caller's list itself, so later changes to that list show up in the
        // adapter.
        adapter.items = list;
        adapter.notifyDataChanged();
        // The stored timbre is highlighted only when customizeDetail was set beforehand;
        // getSelector reads it without a null check.
        if (customizeDetail != null) {
            getSelector();
        }
    }

    //高亮选中的音色
    public final void getSelector() {
        // Uses a linear search to find the first item whose id equals timberId, then selects its
        // index and clears playingPosition to -1. If nothing matches, selectedPosition keeps its
        // old value and the scroll below still uses it.
        TimbreSelector aiGameCustomizeVoiceAdapter = adapter;
        int timberId = customizeDetail.timberId;
        List dataList = aiGameCustomizeVoiceAdapter.items;
        Iterator it = aiGameCustomizeVoiceAdapter.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (((AiGamePlayVoiceEntity) next).id == timberId) {
                // indexOf returns the index of the first element equal to next.
                aiGameCustomizeVoiceAdapter.selectedPosition = dataList.indexOf(next);
                aiGameCustomizeVoiceAdapter.playingPosition = -1;
                aiGameCustomizeVoiceAdapter.notifyDataChanged();
                break;
            }
        }
        TimbreSelector aiGameCustomizeVoiceAdapter2 = adapter;
        int adapterSelectId = aiGameCustomizeVoiceAdapter2.selectedPosition;
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) binding.sideView).getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(adapterSelectId);
        }
        // The animation is hidden only for a selection past index 0; selecting index 0 leaves it
        // as it was.
        if (adapterSelectId > 0) {
            ((LottieAnimationView) binding.topView).setVisibility(View.GONE);
        }
    }

    //选择音色
    @Override
    public final void onItemClick(BaseListAdapter listAdapter, View view, Object obj, int clickPos) {
        // Walks to clickPos, flips that item's isPlay, stops any current audio and starts the
        // item's url only if it was not already playing. playingPosition toggles: with
        // playingPosition 2, clicking 2 gives -1 and clicking 3 gives 3. A clickPos outside the
        // list changes nothing.
        AiGamePlayVoiceEntity aiGameCustomizeVoiceEntity = (AiGamePlayVoiceEntity) obj;
        TimbreSelector aiGameCustomizeVoiceAdapter = adapter;
        AppEventBus.getInstance().beforePlayback();
        AudioRecordUtils audioPlay = AudioRecordUtils.getInstance(aiGameCustomizeVoiceAdapter.context);
        int i = 0;
        List<AiGamePlayVoiceEntity> ai语音成员 = aiGameCustomizeVoiceAdapter.items;
        while (i < ai语音成员.size()) {
            AiGamePlayVoiceEntity 对象 = ai语音成员.get(i);
            if (clickPos == i) {//选中指定条目
                boolean currentPlayStatus = 对象.isPlay;
                对象.isPlay = !currentPlayStatus;
                // Stopping first means only one preview sounds at a time, including when the same
                // item is clicked again to stop it.
                audioPlay.stopAudioPlay();//停止播放别的音频
                if (!currentPlayStatus) {
                    audioPlay.playAudioFromPath(对象.url, new PlayVoiceCallback(aiGameCustomizeVoiceAdapter, 对象, ai语音成员, i));
                }
                aiGameCustomizeVoiceAdapter.selectedPosition = clickPos;
                if (aiGameCustomizeVoiceAdapter.playingPosition == clickPos) {
                    aiGameCustomizeVoiceAdapter.playingPosition = -1;
                } else {
                    aiGameCustomizeVoiceAdapter.playingPosition = clickPos;
                }
                aiGameCustomizeVoiceAdapter.notifyDataChanged();
                return;
            }
            i++;
        }
    }
}
