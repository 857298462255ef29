package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The report centre: the page loads the feedback site in report mode, and its bridge answers the page's buttons. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {

    @Test
    public void reportCentreLoadsReportPageAndBridgeAnswersThePage() {
        PersonalCenterActivity center = PersonalCenterRows.open();
        Intent next = PersonalCenterRows.click(center, "举报中心", CustomerServiceActivity.class);
        CustomerServiceActivity page = Robolectric.buildActivity(CustomerServiceActivity.class, next).setup().get();

        WebView web = (WebView) page.binding.coverView;
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("customer_feedback.html") && url.endsWith("isReport=1"));
        CustomerServiceActivity.FeedbackJsBridge bridge =
                (CustomerServiceActivity.FeedbackJsBridge) shadowOf(web).getJavascriptInterface("toApp");
        bridge.goWxKf(); // "联系我" without WeChat on the phone
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("未安装微信，请先安装微信"));
        assertFalse(page.isFinishing());
        bridge.goBack(); // the page's "done" button after a report
        assertTrue(page.isFinishing());
    }
}
