package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Mix video: its schedule page records the task as a mix-video task, so the navigator sends that
 * task back to this page; back goes to the works history on the mix-video tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AiMixVideoScheduleActivityTest {

    @After
    public void closeDatabase() {
        DaoMigrationHelper.daoSession = null;
    }

    @Test
    public void mixTaskIsRecordedAndRoutedBackHere() {
        AppContextHolder.instance = null;
        DaoMigrationHelper.daoSession = null;
        RuntimeEnvironment.getApplication().onCreate();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiMixVideoScheduleActivity.class)
                .putExtra("KEY_TASK_ID", "mix-1");
        AiMixVideoScheduleActivity page = Robolectric.buildActivity(AiMixVideoScheduleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertNotNull(UserManage.getTaskById("mix-1"));
        assertTrue(UserManage.getTaskById("mix-1").isMixVideoStyle);

        AppNavigator.getInstance().openVideoSchedule("mix-1");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AiMixVideoScheduleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mix-1", next.getStringExtra("KEY_TASK_ID"));

        page.getOnBackPressedDispatcher().onBackPressed();
        Intent history = shadowOf(page).getNextStartedActivity();
        assertNotNull(history);
        assertEquals(QuateTorHistoryPagerActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(HomeTab.AI_MIX_VIDEO.id, history.getIntExtra("KEY_PAGE_FROM", -1));
        assertTrue(page.isFinishing());
    }
}
