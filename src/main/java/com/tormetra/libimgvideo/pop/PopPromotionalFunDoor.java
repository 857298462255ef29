/*
 * Shows a popup whose two-column grid offers four feature entries built in code. onViewCreated
 * fills the entries and attaches the adapter. Then onItemSelected or the close image dismisses the
 * popup.
 */
package com.tormetra.libimgvideo.pop;

import android.content.Context;
import android.app.Activity;
import android.support.v4.media.AddOrderPresenter;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppLifecycleManager;

import com.tormetra.libimgvideo.R;
import com.tormetra.baselib.entities.QuateTorExploreEntity;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import adapter.BaseViewHolder;

import app.ai.model.HomeTab;

import imgvideo.adapter.PromotionalAdapter;

/**
 * Popup listing four feature entries in a two-column grid. Picking any entry calls dismiss().
 */
public class PopPromotionalFunDoor extends BasePopupWindow implements View.OnClickListener, BaseViewHolder.ItemSelectListener {

    public ImageView closeImg;
    public RecyclerView funList;
    public PromotionalAdapter adapter;
    
    /**
     * Protected, so only subclasses or classes in this package can create it, and it passes a null
     * Context to the base popup.
     */
    protected PopPromotionalFunDoor() {
        super((Context) null);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.layout_pop_promotional_fun_door);
    }

    @Override
    public void onClick(View v) {
        if (v == closeImg) {
            dismiss();
        }
    }

    /**
     * Only calls super.onDismiss(); no state is cleared here.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onViewCreated(View v) {
        closeImg = v.findViewById(R.id.img_close);
        funList = v.findViewById(R.id.rv_fun_list);
        closeImg.setOnClickListener(this);
        // The adapter and grid take the current activity from AppLifecycleManager rather than the
        // popup's null Context.
        Activity activity = AppLifecycleManager.getCurrentActivity();
        adapter = new PromotionalAdapter(activity);
        GridLayoutManager manager = new GridLayoutManager(AppLifecycleManager.getCurrentActivity(), 2);
        funList.setLayoutManager(manager);
        funList.setAdapter(adapter);
        // Starts empty; the four entries below are added only through addExploreEntities.
        List<QuateTorExploreEntity> entities = new ArrayList<>();
        QuateTorExploreEntity entity = new QuateTorExploreEntity();
        // Each entry carries a HomeTab id, display texts, a bundled first-frame mipmap and an
        // empty funcVideoPath.
        entity.funcId = HomeTab.AI_VIDEO.id;
        entity.projectName = "一键成片";
        entity.funcName = "去使用";
        entity.explainMessage = "我只有文案，AI生成画面和配音";
        entity.videoFirstFrame = R.mipmap.promotional_ai_video_cover;
        entity.funcVideoPath = "";
        QuateTorExploreEntity entity2 = new QuateTorExploreEntity();
        entity2.funcId = HomeTab.AI_PERSON.id;
        entity2.projectName = "数字人";
        entity2.funcName = "去使用";
        entity2.explainMessage = "我要使用自己的形象，AI口播";
        entity2.videoFirstFrame = R.mipmap.img_explore_ai_person_frame;
        entity2.funcVideoPath = "";
        QuateTorExploreEntity entity3 = new QuateTorExploreEntity();
        entity3.funcId = HomeTab.AI_GOODS_TRAILER.id;
        entity3.projectName = "商品宣传视频";
        entity3.funcName = "去使用";
        entity3.explainMessage = "我只有一张商品图片，用AI模特生成";
        entity3.videoFirstFrame = R.mipmap.img_explore_ai_goods_trailer;
        entity3.funcVideoPath = "";
        QuateTorExploreEntity entity4 = new QuateTorExploreEntity();
        entity4.funcId = HomeTab.AI_TRAILER.id;
        entity4.projectName = "轮播宣传片";
        entity4.funcName = "去使用";
        entity4.explainMessage = "我有多套图片视频，AI顺序合成宣传片";
        entity4.videoFirstFrame = R.mipmap.img_explore_ai_trailer;
        entity4.funcVideoPath = "";
        // The entries are passed in the order goods trailer, digital person, one-click video,
        // carousel trailer. What entities holds afterward depends on addExploreEntities.
        AddOrderPresenter.addExploreEntities(entities, entity3, entity2, entity, entity4);
        adapter.setData(entities);
        // Assigned after setData, so this popup receives the item taps.
        adapter.itemClickListener = this;
    }

    @Override
    public void onItemSelected(BaseViewHolder holder, Object data, int position) {
        // data must be an QuateTorExploreEntity. The cast runs before dismiss(), so any other type
        // throws and dismiss() is not called.
        QuateTorExploreEntity entity = (QuateTorExploreEntity) data;
        dismiss();
    }
}
