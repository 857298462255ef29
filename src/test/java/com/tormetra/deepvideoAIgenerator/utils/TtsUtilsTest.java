package com.tormetra.deepvideoAIgenerator.utils;

import static org.junit.Assert.assertEquals;

import app.AppContextHolder;

import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInRule;

/**
 * A voice's 试听 in the script page's voice popup (its 16 dp preview icon takes no finger here): with no
 * network it says it failed and tells its listener the preview stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class TtsUtilsTest {
    @After
    public void clearServer() {
        System.clearProperty(ServerAddressInterceptor.SETTING);
    }

    @Test
    public void previewWithoutNetworkSaysItFailedAndStops() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.buildActivity(ArithmeticActivity.class).setup();
        System.setProperty(ServerAddressInterceptor.SETTING, "http://127.0.0.1:1");
        int[] stopped = {-1};
        TtsUtils.playTts("语音试听播报", "BV001", "", 1f, 1f, new AudioRecordUtils.AudioRecordListener() {
            @Override
            public void onAudioStopped(int playedId) {
                stopped[0] = playedId;
            }
        });
        StandInRule.await("the failed preview", () -> ShadowToast.showedToast("试听失败，请稍后重试"));
        assertEquals(0, stopped[0]);
    }
}
