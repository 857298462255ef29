/*
 * Shows an input-risk notice over a tinted backdrop, keeping its title and content text views in
 * public fields. The OK button and close icon only dismiss it.
 */
package com.tormetra.baselib.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 输入的非法风险提示
 */
public class PopInputIllegalReminder extends BasePopupWindow implements View.OnClickListener {
    public TextView contentText;
    public TextView okText;
    public ImageView closeImage;
    public TextView titleText;

    /**
     * The backdrop colour comes from the color_trans_black_70 resource on the given activity.
     */
    public PopInputIllegalReminder(Activity context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_black_70));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_input_illegal_reminder);
    }


    /**
     * The container and bottom tip are looked up only as locals, so just the title, content, OK
     * and close views stay reachable after this method.
     */
    @Override
    public void onViewCreated(@NonNull View view) {
        ConstraintLayout container = view.findViewById(R.id.pop_container);
        contentText = view.findViewById(R.id.tv_illegal_content);

        okText = view.findViewById(R.id.tv_ok);
        closeImage = view.findViewById(R.id.img_pop_close);
        titleText = view.findViewById(R.id.tv_title);
        TextView bottomTip = view.findViewById(R.id.tv_bottom);
        okText.setOnClickListener(this);
        closeImage.setOnClickListener(this);

    }

    /**
     * Only OK and close have listeners, and either one dismisses.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
