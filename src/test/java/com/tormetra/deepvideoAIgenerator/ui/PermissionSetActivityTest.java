/*
 * Opens the permission settings screen through its row in the personal centre, then checks its
 * list, the explanation popup a row shows, and the system settings page that confirming starts.
 * The screen is built from the intent the centre started. The main looper is idled after setup and
 * after the row tap so that posted work runs before anything is read. The popup is fetched as the
 * latest one the application's shadow recorded.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormetra.baselib.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import user.Finger;

/** Permission settings: a permission's row explains what turning it off costs, and confirming opens the system settings. */
@RunWith(RobolectricTestRunner.class)
public class PermissionSetActivityTest {

    @Test
    public void permissionRowExplainsThenOpensAppSettings() {
        PersonalCenterActivity center = PersonalCenterRows.open();
        Intent next = PersonalCenterRows.click(center, "权限设置", PermissionSetActivity.class);
        PermissionSetActivity screen = Robolectric.buildActivity(PermissionSetActivity.class, next).setup().get();
        // Runs the posted layout work so the recycler has created its rows before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, screen.recyclerView.getChildCount()); // all three rows are on screen

        AiInspirationPicSingActivityTest.fingerSizedApart(Finger.row(screen.recyclerView, 0), Finger.row(screen.recyclerView, 1));
        Finger.tap(Finger.row(screen.recyclerView, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The row tap is the last thing to show a popup, so the latest popup is this row's
        // explanation.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("麦克风权限", ((TextView) content.findViewById(R.id.tv_permission_name)).getText().toString());
        assertTrue(((TextView) content.findViewById(R.id.tv_permission_remind)).getText().toString().startsWith("关闭后"));

        AiInspirationPicSingActivityTest.fingerSizedApart(content.findViewById(R.id.tv_cancel), content.findViewById(R.id.tv_correct));
        Finger.tap(content.findViewById(R.id.tv_correct));
        // Read from the screen's own shadow, because confirming starts settings from that
        // activity.
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The data names this app's package, so settings opens this app's details page and not a
        // list.
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());

        // Row 0 is checked here because it is the list control nearest the back button.
        AiInspirationPicSingActivityTest.fingerSizedApart(screen.backButton, Finger.row(screen.recyclerView, 0)); // close, first row
        Finger.tap(screen.backButton);
        assertTrue(screen.isFinishing());
    }
}
