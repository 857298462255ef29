/*
 * Lets the user pick an aspect ratio and an HD option before making a video, then hands both to
 * SizeChooseListener. The ratios are every SizeItem value, listed horizontally through
 * SizeAdapter, which tracks the selected row. Checking the HD box switches the displayed points
 * between checkedPointsCount and defaultPointsCount, and the expand button shows or hides the HD
 * section. The make-video button reports the selected ratio and checkbox state and then dismisses;
 * the return button and a tap outside only dismiss.
 */
package com.tormetra.libimgvideo.pop;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.libimgvideo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.AppLifecycleManager;
import imgvideo.adapter.SizeAdapter;
import size.SizeItem;

public class PopThreeChooseSize extends BasePopupWindow implements View.OnClickListener, SizeAdapter.SizeListener {

    public QuateTorPointsView pointsView;
    public ImageView returnBtn;
    public TextView gqDoorBtn;
    public TextView makeVideoBtn;

    public SizeAdapter sizeAdapter;
    /**
     * Points shown while HD is unchecked; the checkbox listener reads it at toggle time, so a
     * later assignment shows on the next toggle.
     */
    public int defaultPointsCount;
    public int checkedPointsCount;//选择高清选项后使用
    public Group gqGroup;
    public CheckBox gqCheckBox;
    public SizeChooseListener listener;

    public PopThreeChooseSize(Context context,SizeChooseListener listener) {
        super(context);
        setContentView(onCreateContentView());
        this.listener = listener;
        setOutSideDismiss(true);
        setOutSideTouchable(true);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        returnBtn = contentView.findViewById(R.id.tab_return_btn);
        gqDoorBtn = contentView.findViewById(R.id.tv_gq_door);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_size_list);
        gqGroup = contentView.findViewById(R.id.group_gq);
        gqCheckBox = contentView.findViewById(R.id.cb_gq);
        pointsView = contentView.findViewById(R.id.ai_points);
        makeVideoBtn = contentView.findViewById(R.id.tv_make_video_btn);

        // Uses defaultPointsCount as it stands when the views are created; the display is not
        // refreshed again until the checkbox toggles.
        pointsView.setPointsCount(defaultPointsCount);

        gqDoorBtn.setOnClickListener(this);
        returnBtn.setOnClickListener(this);
        gqGroup.setOnClickListener(this);
        makeVideoBtn.setOnClickListener(this);

        gqCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pointsView.setPointsCount(checkedPointsCount);
                } else {
                    pointsView.setPointsCount(defaultPointsCount);
                }
            }
        });

        // Adapter and layout manager get the activity that is current at view creation, taken from
        // AppLifecycleManager.
        sizeAdapter = new SizeAdapter(AppLifecycleManager.getCurrentActivity(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppLifecycleManager.getCurrentActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(sizeAdapter);
        SizeItem horizontal = SizeItem.Horizontal;
        // All SizeItem constants in declaration order, copied into an ArrayList because
        // Arrays.asList returns a fixed-size list.
        List<SizeItem> sizeItems = Arrays.asList(SizeItem.values());
        sizeAdapter.items = new ArrayList<>(sizeItems);
        sizeAdapter.notifyDataChanged();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_choose_size);
    }

    @Override
    public void onClick(View v) {
        if (v == returnBtn) {
            dismiss();
        } else if (v == gqDoorBtn) {
            // The button's own label holds the expand state: the expand label means the HD group
            // is hidden, so a tap swaps in the collapse label and icon and shows the group; any
            // other text takes the collapse path.
            if (gqDoorBtn.getText().toString().equals("展开")) {
                gqDoorBtn.setText("收起");
                gqDoorBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, com.tormetra.baselib.R.mipmap.home_unfold,0);
                gqGroup.setVisibility(View.VISIBLE);
            } else {
                gqDoorBtn.setText("展开");
                gqDoorBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, com.tormetra.baselib.R.mipmap.home_fold,0);
                gqGroup.setVisibility(View.GONE);
            }
        } else if (v == makeVideoBtn) {
            if (listener != null) {
                // The adapter's selectedPosition indexes items, so it must be in range or get
                // throws; the listener runs before dismiss.
                listener.onSizeChosen(sizeAdapter.items.get(sizeAdapter.selectedPosition).aspectRatio,gqCheckBox.isChecked());
            }
            dismiss();
        }
    }

    /**
     * size receives the chosen SizeItem's aspectRatio string.
     */
    public interface SizeChooseListener {
        //@param size 选择的size类型
        //@param isHd 是否高清画质
        void onSizeChosen(String size, boolean isHd);
    }
}
