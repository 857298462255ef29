package com.tormetra.deepvideoAIgenerator.ui.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.AppContextHolder;
import app.ai.model.ResultCode;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.widgets.AiMusclePictureUploadWidget;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivityTest;
import com.tormetra.deepvideoAIgenerator.ui.PersonalCenterActivity;
import com.tormetra.deepvideoAIgenerator.ui.PersonalCenterRows;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import user.Finger;

/**
 * Debug screens: only a debug channel's account centre has the "调试" row; it opens the debug menu, whose toggle
 * switches the debug in use and whose start button opens the test page with the typed count. The storyboard test
 * page waits for each streamed array to come whole, and no longer once its stream fails.
 */
@RunWith(RobolectricTestRunner.class)
public class FuncTestGuideActivityTest {

    /** The stored user outlives the test in a static: the next test starts from the one its app loads. */
    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    public void debugChannelOpensTheDebugMenu() {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        PersonalCenterActivity store = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        try {
            PersonalCenterRows.row(store.funcContainer, "调试");
            throw new IllegalStateException("a store build shows the debug row");
        } catch (AssertionError expected) {
            // no such row
        }

        UserManage.getUserBean().umChannel = "mytiaoshi"; // the channel a debug build ships under
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        Intent next = PersonalCenterRows.click(center, "调试", FuncTestGuideActivity.class);
        FuncTestGuideActivity menu = Robolectric.buildActivity(FuncTestGuideActivity.class, next).setup().get();
        ViewGroup page = (ViewGroup) menu.countInput.getParent(); // each of its controls a finger's size, apart
        View[] controls = new View[page.getChildCount()];
        for (int i = 0; i < controls.length; i++) {
            controls[i] = page.getChildAt(i);
        }
        AiInspirationPicSingActivityTest.fingerSizedApart(controls);
        assertEquals("当前启用的调试是：照片跳舞", menu.toggleButton.getText().toString());
        Finger.tap(menu.toggleButton);
        assertEquals("当前启用的调试是：动画视频", menu.toggleButton.getText().toString());
        UserManage.userBean = null; // read back what was saved
        assertTrue(UserManage.getUserBean().animVideoTestOnOrOff);

        Finger.type(menu.countInput, "3");
        Finger.tap(menu.startButton);
        Intent test = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FuncTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(3, test.getIntExtra("KEY_BUNDLE_DATA", 0));

        Finger.type(menu.countInput, "12"); // two digits at once, as a keyboard commits a pasted count
        Finger.tap(menu.startButton);
        assertEquals(12, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("KEY_BUNDLE_DATA", 0));
    }

    @Test
    public void aiVideoTestPageReopensWithAnEmptySlotBetweenFrames() {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        UserManage.getUserBean().mivoViaFuncTestFrameMap.put(0, "/sdcard/a.jpg");
        UserManage.getUserBean().mivoViaFuncTestFrameMap.put(1, ""); // its picture was cleared
        UserManage.getUserBean().mivoViaFuncTestFrameMap.put(2, "/sdcard/c.jpg");
        MivoViaFuncTestActivity page = Robolectric.buildActivity(MivoViaFuncTestActivity.class).setup().get();
        assertEquals(3, page.pictureWidgets.size());
        assertEquals("/sdcard/c.jpg", ((AiMusclePictureUploadWidget) page.pictureWidgets.get(2)).picturePath);
    }

    @Test
    public void storyboardTestPageWaitsForTheWholeArrayOfEachStream() {
        PicPikTestActivity page = Robolectric.buildActivity(PicPikTestActivity.class).setup().get();
        Finger.tap(page.rightButtonOne); // the page waits for a streamed array
        streamed(page, "[{\"name\":\"阿明\"}");
        streamed(page, "]");
        assertFalse(page.loadingView.isShowing()); // the whole array came

        Finger.tap(page.rightButtonOne); // and for the next stream's
        streamed(page, "[{\"name\":\"小瑶\"}");
        assertTrue(page.loadingView.isShowing()); // only part of it came
        streamed(page, "]");
        assertFalse(page.loadingView.isShowing());
    }

    @Test
    public void storyboardTestPageStopsWaitingWhenItsStreamFails() {
        PicPikTestActivity page = Robolectric.buildActivity(PicPikTestActivity.class).setup().get();
        Finger.tap(page.rightButtonOne); // the page waits for a streamed array
        page.onScriptBoardResult(ResultCode.NetworkError.code, null, "", "java.net.SocketException: Connection reset",
                new ArrayList<>()); // as the script-board stream reports a cut connection
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.loadingView.isShowing());
    }

    /** A chunk of the streamed chat answer, as the script-board stream hands it to the page. */
    private static void streamed(PicPikTestActivity page, String text) {
        AiBaiduChatStreamResult chunk = new AiBaiduChatStreamResult();
        chunk.result = text;
        page.onScriptBoardResult(ResultCode.Success.code, chunk, text, "", new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
