/*
 * Checks that DaoMaster.DevOpenHelper opens a writable database and that a session built on it
 * stores and reloads an AiMusicTaskEntity by the id insert returns.
 */
package com.tormetra.baselib.db.greendao;

import static org.junit.Assert.assertEquals;

import com.tormetra.baselib.entities.AiMusicTaskEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The development helper opens the app's database file, whose tables its session writes to. */
@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    @Test
    public void devOpenHelperOpensTheDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication());
        DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();
        AiMusicTaskEntity task = new AiMusicTaskEntity();
        task.taskId = "music-1";
        // insert returns the row id, which load then uses as the key.
        long id = session.insert(task);
        assertEquals("music-1", session.load(AiMusicTaskEntity.class, id).taskId);
    }
}
