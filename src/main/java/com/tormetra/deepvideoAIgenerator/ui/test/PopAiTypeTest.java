/*
 * Popup for choosing attribution ad test settings. A radio group sets selectedAdType, one checkbox
 * sets attributionAdEnabled, and another sets attributionWay. The choices live only in fields
 * until the confirm button writes them to UserManage, saves the user bean, and dismisses. Outside
 * touches do not close it, and onBackPressed returns true without dismissing, so the close and
 * confirm buttons are the ways out. On dismissal, the text in inputText is passed along whenever a
 * callback is set.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.R;

import app.guide.GuideV2Listener;

import razerdp.basepopup.BasePopupWindow;

public class PopAiTypeTest extends BasePopupWindow implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,  CompoundButton.OnCheckedChangeListener{

    public RadioGroup typeGroup;
    public RadioButton typeRadio2, typeRadio3, typeRadio6, typeRadio9, typeRadio10;
    public RadioButton typeRadio12, typeRadio15, typeRadio16;
    public CheckBox enableCheckBox, attributionCheckBox;
    /**
     * Defaults to 1, which matches the checked state that onViewCreated gives enableCheckBox at
     * its end.
     */
    public int attributionAdEnabled = 1;
    public int attributionWay = 0;
    public TextView confirmButton;
    /**
     * Stays 0 until a radio button is chosen, and confirm stores whatever value it holds.
     */
    public int selectedAdType;
    public EditText inputText;
    public Callback2 callback;

    public PopAiTypeTest(Context context) {
        super(context);
        // In this popup library, setContentView runs onViewCreated, so the fields are assigned
        // during construction.
        setContentView(onCreateContentView());
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    @Override
    public final void onViewCreated(View root) {
        TextView closeButton = root.findViewById(R.id.check_view);
        typeGroup = root.findViewById(R.id.type_group);
        typeRadio2 = root.findViewById(R.id.type_radio_2);
        typeRadio3 = root.findViewById(R.id.type_radio_3);
        typeRadio6 = root.findViewById(R.id.type_radio_6);
        typeRadio9 = root.findViewById(R.id.type_radio_9);
        typeRadio10 = root.findViewById(R.id.type_radio_10);
        typeRadio12 = root.findViewById(R.id.type_radio_12);

        enableCheckBox = root.findViewById(R.id.enable_check);
        attributionCheckBox = root.findViewById(R.id.attribution_check);
        confirmButton = root.findViewById(R.id.action_view);
        typeRadio15 = root.findViewById(R.id.type_radio_15);
        typeRadio16 = root.findViewById(R.id.type_radio_16);
        inputText = root.findViewById(R.id.input_view);

        // Runs at view creation with the current flag, before any listener is attached. Confirm
        // later calls the same method with a different second argument.
        UserManage.setAbTestInfo(attributionAdEnabled, 1, 0);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        typeGroup.setOnCheckedChangeListener(this);
        enableCheckBox.setOnCheckedChangeListener(this);
        // Both checkboxes share one handler. Any button other than enableCheckBox falls into the
        // branch that sets attributionWay.
        attributionCheckBox.setOnCheckedChangeListener(this);
        confirmButton.setOnClickListener(this);

        // The checkbox is checked after its listener is attached, so the handler runs if this
        // changes its state.
        enableCheckBox.setChecked(true);
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button maps to the number in its name, for example typeRadio9 to 9. An id
        // that matches none of them leaves the previous value in place.
        if (checkedId == typeRadio2.getId()) {
            selectedAdType = 2;

        } else if (checkedId == typeRadio3.getId()) {
            selectedAdType = 3;

        } else if (checkedId == typeRadio6.getId()) {
            selectedAdType = 6;

        } else if (checkedId == typeRadio9.getId()) {
            selectedAdType = 9;

        } else if (checkedId == typeRadio10.getId()) {
            selectedAdType = 10;

        } else if (checkedId == typeRadio12.getId()) {
            selectedAdType = 12;

        } else if (checkedId == typeRadio15.getId()) {
            selectedAdType = 15;

        } else if (checkedId == typeRadio16.getId()) {
            selectedAdType = 16;

        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == enableCheckBox) {
            if (isChecked) {
                attributionAdEnabled = 1;

            } else {
                attributionAdEnabled = 0;
            }

        } else {
            if (isChecked) {
                attributionWay = 1;
            } else {
                attributionWay = 0;
            }
        }
    }

    @Override
    public final void onDismiss() {
        if (callback != null) {
            // The input text is read before super.onDismiss runs, so the forwarded value is what
            // was typed when the popup closed.
            String inputStr = inputText.getText().toString();
            ((GuideV2Listener) callback).activity.pendingInput.onPromptChanged(inputStr);
        }

        super.onDismiss();
    }

    @Override
    public final void onClick(View v) {
        if (v == confirmButton) {
            // The bean fields are saved before dismiss, so the settings are already persisted when
            // onDismiss runs.
            UserManage.setAbTestInfo(attributionAdEnabled, 0, 0);
            UserManage.getUserBean().attributionAdType = selectedAdType;
            UserManage.getUserBean().attributionWay = attributionWay;
            UserManage.saveUserBean();
            dismiss();
        }
    }

    @Override
    public final boolean onBackPressed() {
        return true;
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_aitype_test);
    }

    public interface Callback2 {

    }
}
