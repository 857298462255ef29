/*
 * Popup that shows upload guidance before a picture is picked: a horizontal list of failure
 * example images, a "don't remind again" checkbox, an upload button and a close button. Pressing
 * upload records the checkbox state in UserManage and in a per-user preference, calls the optional
 * OnConfirmListener, and then dismisses. Close only dismisses. Tapping the main area toggles the
 * checkbox. The views are bound in onViewCreated, which the popup base class calls once the
 * content view set in the constructor exists.
 */
package com.tormetra.libpicdance.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltarel.list.ImgFailDemoAdapter;
import animator.AnimatorBuilder;
import animtype.PopAnimType;
import app.AppLifecycleManager;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppInit;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.libpicdance.R;
import com.tormetra.libpicdance.entities.ZaltaRelImgFailDemoEnum;

import razerdp.basepopup.BasePopupWindow;

public class PopChoicePicGuide  extends BasePopupWindow implements View.OnClickListener {
    public CheckBox notHintCheck;
    public ConstraintLayout mainLayout;
    public TextView uploadButton;
    public ImageView closeButton;
    public RecyclerView recyclerView;

    public ImgFailDemoAdapter adapter;

    public PopChoicePicGuide(Context context) {
        super(context);
        // The content view must be set before any of the fields are used, because onViewCreated
        // binds the buttons and the list from it.
        setContentView(onCreateContentView());
        // Tapping outside closes the popup without the confirm callback and without saving the
        // checkbox.
        setOutSideDismiss(true);
        setOutSideTouchable(true);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_choice_pic_guide);
    }

    @Override
    public final void onViewCreated(View contentView) {
        uploadButton = contentView.findViewById(R.id.tv_upload_btn);
        uploadButton.setOnClickListener(this);
        closeButton = contentView.findViewById(R.id.img_pop_close);
        closeButton.setOnClickListener(this);
        notHintCheck = contentView.findViewById(R.id.sel_not_hint);
        mainLayout = contentView.findViewById(R.id.sel_main_v);
        mainLayout.setOnClickListener(this);
        recyclerView = contentView.findViewById(R.id.rv_fail_demo);
        AppLifecycleManager.getCurrentActivity();
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the examples scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 0, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the foreground activity from AppLifecycleManager, not the popup's own
        // context.
        adapter = new ImgFailDemoAdapter(AppLifecycleManager.getCurrentActivity());
        recyclerView.setAdapter(adapter);
        // Loads all four failure examples from the enum in declaration order; notifyDataChanged
        // then redraws the list.
        adapter.setData(ZaltaRelImgFailDemoEnum.getFailDemoList());
        adapter.notifyDataChanged();
    }

    @Override
    public final Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.withType(PopAnimType.ENTER);
        return builder.toShow();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.withType(PopAnimType.EXIT);
        return builder.toDismiss();
    }

    @Override
    public final void onClick(View v) {
        // The two stores hold opposite values: with the box checked, scriptModelDefault becomes
        // false while the preference stores true.
        if (v == uploadButton) {
            // 更新用户的策略
            UserManage.scriptModelDefault = !notHintCheck.isChecked();
            boolean state = notHintCheck.isChecked();
            // The key ends with the user id, so each account keeps its own choice; for user 42 the
            // key is "pic_dance_hint_open_42".
            String key = "pic_dance_hint_open_" + CommonUtils.getUserId();
            AppInit.getPreferences().edit().putBoolean(key, state).apply();
            // The listener is optional; without one, upload only saves the choice and closes.
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        } else if (v == closeButton) {
            dismiss();
        } else if (v == mainLayout) {
            // 点击主区域，修改选择框
            notHintCheck.setChecked(!notHintCheck.isChecked());
        }
    }

    /**
     * Public and set by the caller; it is called only from the upload button, never from close or
     * an outside tap.
     */
    public OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();     // 确认回调
    }

}
