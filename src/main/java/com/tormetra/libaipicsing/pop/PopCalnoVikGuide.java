/*
 * Popup shown before the picture picker opens. The constructor sets the layout and lets a touch
 * outside close it. onViewCreated wires the confirm button, the close button and the row, loads
 * the failing examples into a horizontal list, and sets the check box from the stored flag. The
 * show and dismiss animators come from AnimatorBuilder with enter and exit types. Only the confirm
 * button writes the box state back and moves on to the listener.
 */
package com.tormetra.libaipicsing.pop;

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

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libaipicsing.R;
import com.tormetra.libpicdance.entities.ZaltaRelImgFailDemoEnum;

import razerdp.basepopup.BasePopupWindow;

/**
 * Guide shown before a photo is picked for singing photo: example photos that fail, and a
 * "don't remind me" box whose state is kept in the user profile (isNotRemindAiPsGuide). The
 * confirm button hands over to the picture picker through the listener.
 */
public class PopCalnoVikGuide extends BasePopupWindow implements View.OnClickListener {
    public CheckBox notHintCheck;
    public ConstraintLayout mainLayout;
    public TextView confirmButton;
    public ImageView closeButton;
    public RecyclerView recyclerView;
    public ImgFailDemoAdapter adapter;
    public GuideListener listener;

    public PopCalnoVikGuide(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.pop_choice_pic_guide));
        // A touch outside both reaches the screen below and closes the guide. Closing this way
        // never saves the box state.
        setOutSideDismiss(true);
        setOutSideTouchable(true);
    }

    public final void show() {
        showPopupWindow();
    }

    @Override
    public final void onViewCreated(View contentView) {
        confirmButton = contentView.findViewById(R.id.tv_upload_btn);
        confirmButton.setOnClickListener(this);
        closeButton = contentView.findViewById(R.id.img_pop_close);
        closeButton.setOnClickListener(this);
        notHintCheck = contentView.findViewById(R.id.sel_not_hint);
        // The box starts from the stored flag, so confirming without touching the box saves the
        // same value again.
        notHintCheck.setChecked(UserManage.getUserBean().isNotRemindAiPsGuide);
        mainLayout = contentView.findViewById(R.id.sel_main_v);
        // A tap anywhere on this layout flips the box in onClick, so the box does not need to be
        // hit exactly.
        mainLayout.setOnClickListener(this);
        recyclerView = contentView.findViewById(R.id.rv_fail_demo);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new ImgFailDemoAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The data is set after the adapter is attached, using the fixed list of failing examples.
        adapter.setData(ZaltaRelImgFailDemoEnum.getFailDemoList());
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
        if (v == confirmButton) {
            // The choice is saved before the picker opens; with the box ticked the guide is
            // skipped on later picks of the same day.
            UserManage.getUserBean().isNotRemindAiPsGuide = notHintCheck.isChecked();
            // The profile is saved on every confirm, even when the box did not change.
            UserManage.saveUserBean();
            dismiss();
            // The guide is dismissed first. With no listener set, confirm only saves the flag and
            // closes the guide.
            if (listener != null) {
                listener.openPictureSelector();
            }
        } else if (v == closeButton) {
            // Closing leaves the stored flag unchanged, even if the box was toggled.
            dismiss();
        } else if (v == mainLayout) {
            notHintCheck.setChecked(!notHintCheck.isChecked());
        }
    }

    /**
     * Set through the public listener field. Its single method runs after the confirm button has
     * saved the choice.
     */
    public interface GuideListener {
        void openPictureSelector();
    }
}
