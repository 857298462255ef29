/*
 * Robolectric tests of the AI drawing picture page against a database session opened per test.
 * Each test rebuilds the application, inserts AiPicDbDataEntity rows through the DAO, and launches
 * the page with the same row id in both extras. The first test checks that unfinished rows are
 * left out of the pager and that it opens on the tapped picture. The second checks that redoing an
 * edited picture whose original is gone shows a toast and dismisses the loading view.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import android.support.v4.media.DatabaseHelper;
import android.support.v4.media.MediaHelper;

import app.AppContextHolder;

import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import user.Finger;

/** The AI drawing's picture page: it pages through the finished pictures, opens at the tapped one and closes with back. */
@RunWith(RobolectricTestRunner.class)
public class AiPicDetailActivityTest {

    /**
     * The session is a static, so clearing it after each test keeps rows inserted here out of the
     * next test's database.
     */
    @After
    public void closeDatabase() {
        DaoMigrationHelper.daoSession = null;
    }

    @Test
    public void opensAtTappedPictureAmongFinishedOnes() {
        // Clearing the holder and the session before onCreate makes the application initialise
        // again, as on a fresh start.
        AppContextHolder.instance = null;
        DaoMigrationHelper.daoSession = null;
        RuntimeEnvironment.getApplication().onCreate();
        // Opens a session on a writable database of the tracked application so rows exist before
        // the page reads them.
        DaoMigrationHelper.daoSession = MediaHelper.newDaoSession(DatabaseHelper.openWritableDatabase(ActivityTracker.getInstance().application));
        long first = picture(true);
        // Left unfinished (state 0), this middle row must not become a page.
        picture(false);
        long tapped = picture(true);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiPicDetailActivity.class)
                .putExtra("KEY_BORN_PIC_ID", tapped).putExtra("KEY_LAST_BORN_PIC_ID", tapped);
        AiPicDetailActivity page = Robolectric.buildActivity(AiPicDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        ViewPager2 pager = (ViewPager2) page.binding.pager;
        // Of three rows, one is unfinished, which leaves two pages. The tapped row is the second
        // finished one, so it sits at index 1.
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        // The index-1 check relies on ids following insertion order, which this confirms.
        assertTrue(first < tapped);

        Finger.tap(page.binding.labelView);
        assertTrue(page.isFinishing());
    }

    @Test
    public void redoOfEditedPictureWhoseOriginalIsGoneSaysSoAndLeavesThePageFree() {
        UserManage.userBean = null; // a new install: its free drawing not yet used
        AppContextHolder.instance = null;
        DaoMigrationHelper.daoSession = null;
        RuntimeEnvironment.getApplication().onCreate();
        DaoMigrationHelper.daoSession = MediaHelper.newDaoSession(DatabaseHelper.openWritableDatabase(ActivityTracker.getInstance().application));
        AiPicDbDataEntity prompt = new AiPicDbDataEntity(); // the edit's prompt row, its original's copy gone
        prompt.setDataType(4);
        // State -1 leaves this prompt row unfinished, unlike the edited picture below.
        prompt.setPicBornState(-1);
        DaoMigrationHelper.daoSession.aiPicDbDataEntityDao.insert(prompt);
        AiPicDbDataEntity edited = new AiPicDbDataEntity();
        edited.setDataType(2);
        edited.setPicBornState(1);
        edited.setPicFilePath("");
        edited.imgType = 200;
        long id = DaoMigrationHelper.daoSession.aiPicDbDataEntityDao.insert(edited);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiPicDetailActivity.class)
                .putExtra("KEY_BORN_PIC_ID", id).putExtra("KEY_LAST_BORN_PIC_ID", id);
        AiPicDetailActivity page = Robolectric.buildActivity(AiPicDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The first idle lets the page load its row before the tap; the second lets the toast
        // post.
        Finger.tap(page.regenerateLayout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("原图片已失效，请重新生成！", ShadowToast.getTextOfLatestToast());
        // After the failure the loading view must be gone, or the page would stay blocked.
        assertFalse(page.loadingView.isShowing());
    }

    /**
     * Inserts a dataType 2 row with an empty file path and returns the new id. It uses state 1
     * when finished and 0 otherwise.
     */
    private static long picture(boolean finished) {
        AiPicDbDataEntity entity = new AiPicDbDataEntity();
        entity.setDataType(2);
        entity.setPicBornState(finished ? 1 : 0);
        entity.setPicFilePath("");
        return DaoMigrationHelper.daoSession.aiPicDbDataEntityDao.insert(entity);
    }
}
