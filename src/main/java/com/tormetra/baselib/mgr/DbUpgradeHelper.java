/*
 * Upgrades the greenDAO database schema by overriding onUpgrade of the generated open helper,
 * which is built from the Application context. Each step is delegated to DaoMigrationHelper, and
 * which steps run depends on the target version alone.
 */
package com.tormetra.baselib.mgr;

import android.app.Application;

import com.tormetra.baselib.db.greendao.AiPicCDNEntityDao;
import com.tormetra.baselib.db.greendao.AiPicDbDataEntityDao;
import com.tormetra.baselib.db.greendao.DaoMaster;
import com.tormetra.baselib.db.greendao.TaskEntityDao;
import com.tormetra.baselib.db.greendao.TrailerTaskEntityDao;

import org.greenrobot.greendao.database.Database;

public final class DbUpgradeHelper extends DaoMaster.OpenHelper {

    public DbUpgradeHelper(Application application) {
        super(application);
    }

    /**
     * Only upgrades act (i below i11); a downgrade or equal versions does nothing. The branch is
     * chosen by the new version i11 only, so 1 to 5 and 4 to 5 run the same steps, and a target
     * outside 2 to 5 leaves the database untouched.
     */
    @Override
    public final void onUpgrade(Database database, int i, int i11) {
        if (i < i11) {
            if (i11 == 2) {
                DaoMigrationHelper.migrateAiMusicListEntity(database);
                DaoMigrationHelper.migrateTaskEntity(database, TaskEntityDao.class);
                return;
            }
            // Targets 3 and 4 run identical steps; nothing here distinguishes them.
            if (i11 == 3) {
                DaoMigrationHelper.migrateAiMusicListEntity(database);
                DaoMigrationHelper.migrateTaskEntity(database, TaskEntityDao.class);
                DaoMigrationHelper.migrateTrailerTaskEntity(database, TrailerTaskEntityDao.class);
                DaoMigrationHelper.migrateAiPicDbDataEntity(database, AiPicDbDataEntityDao.class);
                return;
            }
            if (i11 == 4) {
                DaoMigrationHelper.migrateAiMusicListEntity(database);
                DaoMigrationHelper.migrateTaskEntity(database, TaskEntityDao.class);
                DaoMigrationHelper.migrateTrailerTaskEntity(database, TrailerTaskEntityDao.class);
                DaoMigrationHelper.migrateAiPicDbDataEntity(database, AiPicDbDataEntityDao.class);
                return;
            }
            if (i11 == 5) {
                // The true argument asks greenDAO to create the table only if it does not already
                // exist, so reaching this with the table present does not fail.
                AiPicCDNEntityDao.createTable(database, true);
                DaoMigrationHelper.migrateAiMusicListEntity(database);
                DaoMigrationHelper.migrateTaskEntity(database, TaskEntityDao.class);
                DaoMigrationHelper.migrateTrailerTaskEntity(database, TrailerTaskEntityDao.class);
                DaoMigrationHelper.migrateAiPicDbDataEntity(database, AiPicDbDataEntityDao.class);
            }
        }
    }
}
