package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.AppContextHolder;

import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ExchangeVideoFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Video redraw: the page shows the redraw list, and its upload button opens the video picker. */
@RunWith(RobolectricTestRunner.class)
public class MivoViaExchangeActivityTest {

    @After
    public void closeDatabase() {
        DaoMigrationHelper.daoSession = null;
    }

    @Test
    public void uploadOpensTheVideoPicker() {
        AppContextHolder.instance = null;
        DaoMigrationHelper.daoSession = null;
        RuntimeEnvironment.getApplication().onCreate();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_EXTERNAL_STORAGE");
        MivoViaExchangeActivity page = Robolectric.buildActivity(MivoViaExchangeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ExchangeVideoFragment list = (ExchangeVideoFragment) page.findVisibleFragment();
        assertNotNull(list);
        assertEquals(0, list.exchangeAdapter.getItemCount());

        list.uploadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(picker);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("video/*", picker.intent.getType());
    }
}
