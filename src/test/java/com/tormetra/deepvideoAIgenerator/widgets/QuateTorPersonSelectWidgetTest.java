package com.tormetra.deepvideoAIgenerator.widgets;

import android.view.View;

import app.AppContextHolder;

import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInRule;

/**
 * The script page's people of the script (its style, size and panel controls take no finger here): a request
 * that fails with no network lets the next one for the style go out, and its people come.
 */
@RunWith(RobolectricTestRunner.class)
public class QuateTorPersonSelectWidgetTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void peopleLoadOnceTheNetworkIsBack() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ArithmeticActivity host = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        QuateTorPersonSelectWidget people = new QuateTorPersonSelectWidget(host);
        String script = "小兔子在森林里找到一颗蘑菇。它把蘑菇带回家分给朋友们。";
        System.setProperty(ServerAddressInterceptor.SETTING, "http://127.0.0.1:1");
        try {
            people.setVideoInput(1, script, "1");
            StandInRule.await("the failed extract", () -> people.binding.containerB.getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty(ServerAddressInterceptor.SETTING, STAND_IN.server().address());
        }
        people.setVideoInput(1, script, "1");
        StandInRule.await("the people of the script", () -> people.personAdapter.items.size() == 2);
    }
}
