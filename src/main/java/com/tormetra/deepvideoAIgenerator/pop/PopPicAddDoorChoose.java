/*
 * Two-option chooser popup. Tapping either option dismisses the popup and then calls the matching
 * ChooseListener method, when a listener is present. Tapping anything else only dismisses.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ActivityAndReportHelpers;

import chooser.ChooseListener;

import razerdp.basepopup.BasePopupWindow;

public class PopPicAddDoorChoose extends BasePopupWindow implements View.OnClickListener {
    public TextView tvFirstOption, tvSecondOption;

    public final ChooseListener chooseListener;

    public PopPicAddDoorChoose(FragmentActivity fragmentActivity, ChooseListener listener) {
        super(fragmentActivity);
        setContentView(onCreateContentView());
        final Context context = (Context) ActivityAndReportHelpers.asContext(fragmentActivity);
        chooseListener = listener;
        // The background color is read from the activity's resources.
        setBackgroundColor(fragmentActivity.getColor(2131100204));
    }

    public View onCreateContentView() {
        View contentView = createPopupById(2131559177);
        return contentView;
    }

    @Override
    public void onViewCreated(View contentView) {
        bindViews(contentView);
    }

    private void bindViews(View contentView) {
        tvFirstOption = contentView.findViewById(2131364705);
        tvSecondOption = contentView.findViewById(2131364087);

        tvFirstOption.setOnClickListener(this);
        tvSecondOption.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the popup is already closing when the listener callback runs.
        dismiss();
        if (v == tvFirstOption) {
            if (null != chooseListener){
                chooseListener.onFirstChosen();
            }
        } else if (v == tvSecondOption) {
            if (null != chooseListener){
                chooseListener.onSecondChosen();
            }
        }
    }
}
