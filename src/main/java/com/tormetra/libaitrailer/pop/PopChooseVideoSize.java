/*
 * Shows a grid of three fixed video size options for the trailer maker fragment. Tapping an option
 * marks it in TrailerOptionAdapter and at once stores its videoSizeId in the user's last trailer
 * settings through UserManage. The make-video button reads the adapter's selected entry and writes
 * it into the fragment's videoSize. It then saves the id again and updates the fragment's "视频尺寸"
 * parameter row before closing. The back button only closes, but a size tapped earlier stays
 * saved.
 */
package com.tormetra.libaitrailer.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;

import com.tormetra.baselib.entities.PictureSizeEntity;
import com.tormetra.baselib.entities.aigoodsvcr.PelreNorParamEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.adapters.TrailerOptionAdapter;
import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.ui.MelteFenMakeFragment;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import adapter.BaseViewHolder;

/**
 * 选择尺寸の弹窗
 */
public class PopChooseVideoSize extends BasePopupWindow implements View.OnClickListener, BaseViewHolder.ItemSelectListener {

    /**
     * UI相关
     */
    public ImageView backButton;

    public TextView makeVideoButton;

    public TrailerOptionAdapter sizeAdapter;

    /**
     * 操作相关
     */
    public SizeSelectListener listener;

    /**
     * The fragment is stored as the listener, and the make-video branch later casts it back to
     * reach its fields; a touch outside the popup closes it.
     */
    public PopChooseVideoSize(FragmentActivity activity,
            MelteFenMakeFragment listener) {
        super(activity);
        setContentView(onCreateContentView());
        this.listener = listener;
        setOutSideDismiss(true);
        setOutSideTouchable(true);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_choose_video_size);
    }

    @Override
    public final void onViewCreated(View contentView) {
        backButton = contentView.findViewById(R.id.tab_return_btn);
        RecyclerView sizeRecycler = contentView.findViewById(R.id.rv_size_list);
        makeVideoButton = contentView.findViewById(R.id.tv_make_video_btn);

        backButton.setOnClickListener(this);
        makeVideoButton.setOnClickListener(this);

        // This adapter drives the three-column grid and reports each tap to onItemSelected.
        sizeAdapter = new TrailerOptionAdapter(AppContextHolder.getCurrentActivity(), 1);
        sizeAdapter.itemClickListener = this;
        sizeRecycler.setLayoutManager(new GridLayoutManager(AppContextHolder.getCurrentActivity(), 3));
        sizeRecycler.setAdapter(sizeAdapter);

        // Three fixed options with ids 1, 2 and 3, built from the pairs 9 and 16, 16 and 9, and 1
        // and 1; the list replaces the adapter's items outright.
        List<PictureSizeEntity> testData = new ArrayList<>();
        testData.add(new PictureSizeEntity(1, 9, 16));
        testData.add(new PictureSizeEntity(2, 16, 9));
        testData.add(new PictureSizeEntity(3, 1, 1));
        sizeAdapter.items = testData;
        sizeAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onClick(View v) {
        if (v == backButton) {
            dismiss();
        } else if (v == makeVideoButton) {
            if (listener != null) {
                // The size applied is whatever selectedIndex points at, which is the last tapped
                // cell.
                PictureSizeEntity sizeEntity = (PictureSizeEntity) sizeAdapter.items.get(sizeAdapter.selectedIndex);
                // The constructor only accepts an MelteFenMakeFragment, so this cast holds unless
                // the public field is reassigned.
                MelteFenMakeFragment fragment = (MelteFenMakeFragment) listener;
                fragment.videoSize = sizeEntity;
                // Saving here as well as in onItemSelected keeps the stored id equal to the
                // applied size even when the user never tapped a cell.
                LastTrailerSetEntity lastTrailerSetEntity = UserManage.getLastTrailerSet();
                lastTrailerSetEntity.setVideoSizeId(sizeEntity.videoSizeId);
                UserManage.saveLastTrailerSet(lastTrailerSetEntity);
                // 更新参数列表中的视频尺寸项
                PelreNorParamEntity paramEntity = fragment.paramAdapter.findParamByName("视频尺寸");
                paramEntity.des = sizeEntity.getSizeRatio(false);
                paramEntity.imgRes = sizeEntity.getSizeIcon();
                fragment.paramAdapter.removeParam(paramEntity);
            }
            // The popup closes with or without a listener.
            dismiss();
        }
    }

    @Override
    public final void onItemSelected(BaseViewHolder viewHolder, Object item, int position) {
        PictureSizeEntity sizeEntity = (PictureSizeEntity) item;
        sizeAdapter.setSelectedIndex(position);
        // 记住上次选择的视频尺寸
        LastTrailerSetEntity lastTrailerSetEntity = UserManage.getLastTrailerSet();
        lastTrailerSetEntity.setVideoSizeId(sizeEntity.videoSizeId);
        UserManage.saveLastTrailerSet(lastTrailerSetEntity);
    }

    public interface SizeSelectListener {
    }
}
