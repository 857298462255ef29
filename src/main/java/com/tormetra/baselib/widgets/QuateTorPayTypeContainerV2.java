/*
 * Lets the user pick WeChat or Alipay, keeping the choice in payType as "wechat" or "ali".
 * Clicking a row or checking a box sets payType and calls updateCheckStates, which redraws both
 * boxes from it. The selected box is disabled, so it can only be cleared by choosing the other
 * option. setPayType only stores the value, so call refreshPayType afterwards to update the boxes.
 */
package com.tormetra.baselib.widgets;

import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.R;

import app.binding.FormBinding2;

public class QuateTorPayTypeContainerV2 extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @NonNull
    public FormBinding2 binding;

    public CheckBox wxCheckBox, aliCheckBox;
    public LinearLayout aliLayout, wxLayout;

    /**
     * Must not be null, because updateCheckStates calls equals on it; any value other than
     * "wechat" shows Alipay as selected.
     */
    public String payType;

    /** The whole pay bar (the inflated root), which pages reveal once their goods are shown. */
    public BottomBar bottomBar;

    public static final class BottomBar {
        public final ConstraintLayout bottomLayout;

        BottomBar(ConstraintLayout bottomLayout) {
            this.bottomLayout = bottomLayout;
        }
    }

    public QuateTorPayTypeContainerV2(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorPayTypeContainerV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorPayTypeContainerV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reassigns only the parameter, so the inflater below uses the returned context and no
        // field keeps it.
        context = (Context) PhotoViewListener.getWeakContext(context);

        View view = LayoutInflater.from(context).inflate(R.layout.widget_layout_ai_box_pay_type_container_v2, this, false);

        // Layout 0 of FormBinding2: check boxes A/B, their icons and rows, labels A/B for WeChat
        // and Alipay.
        binding = new FormBinding2((ConstraintLayout) view,
                (CheckBox) view.findViewById(R.id.cb_wx_pay), view.findViewById(R.id.cb_ali_pay),
                view.findViewById(R.id.img_wx_pay), view.findViewById(R.id.img_ali_pay),
                view.findViewById(R.id.linear_wx_pay), view.findViewById(R.id.linear_ali_pay),
                view.findViewById(R.id.tv_wx_pay), view.findViewById(R.id.tv_ali_pay),
                view.findViewById(R.id.v_pay_line));

        bottomBar = new BottomBar(binding.getRoot());

        wxCheckBox = binding.checkA;
        aliCheckBox = binding.checkB;
        wxLayout = binding.bodyLayout;
        aliLayout = (LinearLayout) binding.footerLayout;

        wxLayout.setOnClickListener(this);
        aliLayout.setOnClickListener(this);
        // Listeners are attached before updateCheckStates runs, so its setChecked calls already go
        // through onCheckedChanged.
        wxCheckBox.setOnCheckedChangeListener(this);
        aliCheckBox.setOnCheckedChangeListener(this);

        // setTextSize(float) uses sp, so both labels end up at 15 sp.
        binding.labelB.setTextSize(15);
        binding.labelA.setTextSize(15);

        payType = "wechat";

        updateCheckStates();

        addView(binding.getRoot());
    }

    /** Shows the divider between the two options. */
    public void showLine() {
        binding.lottieView.setVisibility(View.VISIBLE);
    }

    /** Redraws the check boxes for the current payType. */
    public void refreshPayType() {
        updateCheckStates();
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a box becoming checked matters, and unchecked events are ignored. Any box other
        // than wxCheckBox counts as Alipay. setChecked fires this listener only on a real change,
        // so the nested updateCheckStates call ends after one level.
        if (isChecked){
            if (buttonView ==wxCheckBox){
                payType ="wechat";
                aliCheckBox.setChecked(false);
            }else{
                payType="ali";
                wxCheckBox.setChecked(false);
            }
            updateCheckStates();
        }
    }

    @Override
    public final void onClick(View view) {
        // Clicks from any other view keep payType and only redraw the boxes.
        if (view == wxLayout){
            payType = "wechat";
        }else if (view == aliLayout){
            payType = "ali";
        }
        updateCheckStates();
    }

    /**
     * Hiding WeChat also switches to Alipay by simulating a click on its row; showing WeChat
     * leaves payType unchanged.
     */
    public void setWxPayState(boolean state){
        if (state){
            wxLayout.setVisibility(View.VISIBLE);
        }else{
            wxLayout.setVisibility(View.GONE);
            aliLayout.performClick();
        }
    }

    /**
     * A box that is checked and disabled marks the selection: the user cannot untick it, only pick
     * the other row or box.
     */
    public final void updateCheckStates(){
        if (payType.equals("wechat")) {
            aliCheckBox.setEnabled(true);
            aliCheckBox.setChecked(false);
            wxCheckBox.setChecked(true);
            wxCheckBox.setEnabled(false);
        }else{
            aliCheckBox.setChecked(true);
            aliCheckBox.setEnabled(false);
            wxCheckBox.setEnabled(true);
            wxCheckBox.setChecked(false);
        }
    }
}
