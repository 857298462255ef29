package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import app.binding.TitleBarBinding;

import com.tormetra.baselib.mgr.UserManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import user.Finger;

/** The assistant's default model: the screen shows the stored model, one choice at a time, stored and shown next time. */
@RunWith(RobolectricTestRunner.class)
public class AiModelChoiceActivityTest {

    @Test
    public void chosenModelIsStoredAndShownNextTime() {
        PersonalCenterActivity center = PersonalCenterRows.open();
        Intent next = PersonalCenterRows.click(center, "智能助理默认模型", AiModelChoiceActivity.class);
        AiModelChoiceActivity choice = Robolectric.buildActivity(AiModelChoiceActivity.class, next).setup().get();
        assertTrue(((RadioButton) choice.binding.getCode).isChecked());
        assertSame(choice.findViewById(2131364014), ((TitleBarBinding) choice.binding.codeInput).getRoot()); // the bound title bar
        AiInspirationPicSingActivityTest.fingerSizedApart(choice.binding.getCode, choice.binding.imageView,
                choice.binding.phoneInput, ((TitleBarBinding) choice.binding.codeInput).backButton); // the three models, back

        Finger.tap((RadioButton) choice.binding.phoneInput);
        assertFalse(((RadioButton) choice.binding.getCode).isChecked()); // one model at a time

        UserManage.userBean = null; // read back what was saved
        assertEquals(2, UserManage.getUserBean().targetModelType);
        assertTrue(UserManage.getUserBean().isChangeModel);
        AiModelChoiceActivity again = Robolectric.buildActivity(AiModelChoiceActivity.class, next).setup().get();
        assertTrue(((RadioButton) again.binding.phoneInput).isChecked());
        Finger.tap((RadioButton) again.binding.getCode); // and back to the first
        assertEquals(0, UserManage.getUserBean().targetModelType);
        Finger.tap(((TitleBarBinding) again.binding.codeInput).backButton);
        assertTrue(again.isFinishing());
    }
}
