/*
 * Checks the VIP upgrade popup's order step without a network call. A server reply is fed straight
 * into AiUpdateVipManager$2.onSuccess with code 0, and the failure toast must appear.
 */
package com.tormetra.baselib.pop;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.AppContextHolder;

import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.mgr.AiUpdateVipManager$2;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The VIP upgrade popup's order step: an order the server refuses is reported to the user and to the popup. */
@RunWith(RobolectricTestRunner.class)
public class PopUpdateVipCopyrightTest {

    @Test
    public void refusedOrderIsReportedToThePopup() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        Activity activity = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        PopUpdateVipCopyright popup = new PopUpdateVipCopyright(activity);
        GoodsEntity goods = new GoodsEntity();
        // A payment type is set because the order callback reads it from the goods.
        goods.payType = "ali";

        // A JSON reply with code 0 and message "refused" goes straight to onSuccess; the callback
        // treats it as a refused order.
        new AiUpdateVipManager$2(activity, goods, popup).onSuccess("{\"code\":0,\"msg\":\"refused\"}");

        assertTrue(ShadowToast.showedToast("\u4e0b\u5355\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u5728\u7ebf\u5ba2\u670d"));
    }
}
