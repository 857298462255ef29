/*
 * Builds one DAO per entity table for a single database session and exposes them both as public
 * fields and through the session's registry, which is keyed by entity class. For each DAO class,
 * the constructor copies the DaoConfig from the shared map, sets up an identity scope of the
 * requested type on the copy, and then constructs the DAO with that copy and this session. Five of
 * the DAOs are kept only in local variables, so callers can reach them only through registration.
 * Several public fields hold the same DAO object under two different names.
 */
package com.tormetra.baselib.db.greendao;

import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.entities.AiMusicTaskEntity;
import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.AiScriptTalkDBEntity;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.CropImageEntity;
import com.tormetra.baselib.entities.ExampleVideoDBEntity;
import com.tormetra.baselib.entities.StoryboardEntity;
import com.tormetra.baselib.entities.StoryboardExpandEntity;
import com.tormetra.baselib.entities.StoryboardModifyTaskEntity;
import com.tormetra.baselib.entities.StoryboardPictureEntity;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.entities.VideoExpandEntity;
import com.tormetra.baselib.entities.VideoListEntity;
import com.tormetra.baselib.entities.VideoRoleEntity;
import com.tormetra.baselib.entities.aiimgvideo.AiPicCDNEntity;
import com.tormetra.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.tormetra.baselib.entities.syrolin.SyroLinDbEntity;
import com.tormetra.baselib.entities.elvolia.ElvoLiaResourceEntity;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {
    /**
     * Sixteen DAOs are exposed as fields. Each is built once in the constructor and is the same
     * instance that is registered for its entity class.
     */
    public final AiMusicListEntityDao aiMusicListEntityDao;
    public final AiPicDbDataEntityDao aiPicDbDataEntityDao;
    public final BgmVoiceEntityDao bgmVoiceEntityDao;
    public final CropImageEntityDao cropImageEntityDao;
    public final ExampleVideoDBEntityDao exampleVideoDBEntityDao;
    public final StoryboardEntityDao storyboardEntityDao;
    public final StoryboardModifyTaskEntityDao storyboardModifyTaskEntityDao;
    public final StoryboardPictureEntityDao storyboardPictureEntityDao;
    public final TaskEntityDao taskEntityDao;
    public final VideoExchangeDBEntityDao videoExchangeDBEntityDao;
    public final VideoListEntityDao videoListEntityDao;
    public final AiPicCDNEntityDao aiPicCDNEntityDao;
    public final ZaltaRelRecordEntityDao zaltaRelRecordEntityDao;
    public final SyroLinDbEntityDao syroLinDbEntityDao;
    public final ElvoLiaResourceEntityDao elvoLiaResourceEntityDao;
    public final TrailerTaskEntityDao trailerTaskEntityDao;

    /** The same DAOs under the shorter names some callers use. */
    public final TaskEntityDao taskDao;
    public final TrailerTaskEntityDao trailerTaskDao;
    public final VideoExchangeDBEntityDao videoExchangeDao;
    public final StoryboardModifyTaskEntityDao storyboardModifyTaskDao;
    public final StoryboardPictureEntityDao storyboardPictureDao;
    public final ZaltaRelRecordEntityDao zaltaRelRecordDao;
    public final BgmVoiceEntityDao bgmVoiceDao;
    public final CropImageEntityDao cropImageDao;
    /**
     * Despite the shorter name, this alias holds aiMusicListEntityDao itself, not a separate music
     * DAO.
     */
    public final AiMusicListEntityDao musicListEntityDao;
    public final SyroLinDbEntityDao syroLinDao;
    public final AiPicDbDataEntityDao aiPicDao;
    public final ExampleVideoDBEntityDao exampleVideoDao;

    /**
     * The map must hold a prepared config for every DAO class read below. A missing entry makes
     * get return null, and the clone call then throws NullPointerException. The single identity
     * scope type applies alike to every DAO of this session.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the caller's map untouched, so the same map can build further sessions,
        // even with a different identity scope type. initIdentityScope then acts only on the copy.
        DaoConfig aiMusicListEntityDaoConfig = daoConfigMap.get(AiMusicListEntityDao.class).clone();
        aiMusicListEntityDaoConfig.initIdentityScope(type);

        // The five configs whose names end in DaoDaoConfig belong to exactly the five DAOs that
        // are later held only in locals rather than in fields.
        DaoConfig aiMusicTaskEntityDaoDaoConfig = daoConfigMap.get(AiMusicTaskEntityDao.class).clone();
        aiMusicTaskEntityDaoDaoConfig.initIdentityScope(type);

        DaoConfig aiPicDbDataEntityDaoConfig = daoConfigMap.get(AiPicDbDataEntityDao.class).clone();
        aiPicDbDataEntityDaoConfig.initIdentityScope(type);

        DaoConfig aiScriptTalkDBEntityDaoDaoConfig = daoConfigMap.get(AiScriptTalkDBEntityDao.class).clone();
        aiScriptTalkDBEntityDaoDaoConfig.initIdentityScope(type);

        DaoConfig bgmVoiceEntityDaoConfig = daoConfigMap.get(BgmVoiceEntityDao.class).clone();
        bgmVoiceEntityDaoConfig.initIdentityScope(type);

        DaoConfig cropImageEntityDaoConfig = daoConfigMap.get(CropImageEntityDao.class).clone();
        cropImageEntityDaoConfig.initIdentityScope(type);

        DaoConfig exampleVideoDBEntityDaoConfig = daoConfigMap.get(ExampleVideoDBEntityDao.class).clone();
        exampleVideoDBEntityDaoConfig.initIdentityScope(type);

        DaoConfig storyboardEntityDaoConfig = daoConfigMap.get(StoryboardEntityDao.class).clone();
        storyboardEntityDaoConfig.initIdentityScope(type);

        DaoConfig storyboardExpandEntityDaoDaoConfig = daoConfigMap.get(StoryboardExpandEntityDao.class).clone();
        storyboardExpandEntityDaoDaoConfig.initIdentityScope(type);

        DaoConfig storyboardModifyTaskEntityDaoConfig = daoConfigMap.get(StoryboardModifyTaskEntityDao.class).clone();
        storyboardModifyTaskEntityDaoConfig.initIdentityScope(type);

        DaoConfig storyboardPictureEntityDaoConfig = daoConfigMap.get(StoryboardPictureEntityDao.class).clone();
        storyboardPictureEntityDaoConfig.initIdentityScope(type);

        DaoConfig taskEntityDaoConfig = daoConfigMap.get(TaskEntityDao.class).clone();
        taskEntityDaoConfig.initIdentityScope(type);

        DaoConfig videoExchangeDBEntityDaoConfig = daoConfigMap.get(VideoExchangeDBEntityDao.class).clone();
        videoExchangeDBEntityDaoConfig.initIdentityScope(type);

        DaoConfig videoExpandEntityDaoDaoConfig = daoConfigMap.get(VideoExpandEntityDao.class).clone();
        videoExpandEntityDaoDaoConfig.initIdentityScope(type);

        DaoConfig videoListEntityDaoConfig = daoConfigMap.get(VideoListEntityDao.class).clone();
        videoListEntityDaoConfig.initIdentityScope(type);

        DaoConfig videoRoleEntityDaoDaoConfig = daoConfigMap.get(VideoRoleEntityDao.class).clone();
        videoRoleEntityDaoDaoConfig.initIdentityScope(type);

        DaoConfig aiPicCDNEntityDaoConfig = daoConfigMap.get(AiPicCDNEntityDao.class).clone();
        aiPicCDNEntityDaoConfig.initIdentityScope(type);

        DaoConfig zaltaRelRecordEntityDaoConfig = daoConfigMap.get(ZaltaRelRecordEntityDao.class).clone();
        zaltaRelRecordEntityDaoConfig.initIdentityScope(type);

        // Despite the shorter local name, this is the config for SyroLinDbEntityDao and is used
        // when that DAO is constructed below.
        DaoConfig syroLinDaoConfig = daoConfigMap.get(SyroLinDbEntityDao.class).clone();
        syroLinDaoConfig.initIdentityScope(type);

        DaoConfig elvoLiaResourceEntityDaoConfig = daoConfigMap.get(ElvoLiaResourceEntityDao.class).clone();
        elvoLiaResourceEntityDaoConfig.initIdentityScope(type);

        DaoConfig trailerTaskEntityDaoConfig = daoConfigMap.get(TrailerTaskEntityDao.class).clone();
        trailerTaskEntityDaoConfig.initIdentityScope(type);

        // Construction starts only after every config has its identity scope set up. Each DAO is
        // built from its own prepared copy and is handed this session.
        aiMusicListEntityDao = new AiMusicListEntityDao(aiMusicListEntityDaoConfig, this);
        // Locals like this one are not stored in fields. After the constructor returns, they are
        // reachable only by entity class through the session's registry, for example
        // getDao(AiMusicTaskEntity.class).
        AiMusicTaskEntityDao aiMusicTaskEntityDao = new AiMusicTaskEntityDao(aiMusicTaskEntityDaoDaoConfig, this);
        aiPicDbDataEntityDao = new AiPicDbDataEntityDao(aiPicDbDataEntityDaoConfig, this);
        AiScriptTalkDBEntityDao aiScriptTalkDBEntityDao = new AiScriptTalkDBEntityDao(aiScriptTalkDBEntityDaoDaoConfig, this);
        bgmVoiceEntityDao = new BgmVoiceEntityDao(bgmVoiceEntityDaoConfig, this);
        cropImageEntityDao = new CropImageEntityDao(cropImageEntityDaoConfig, this);
        exampleVideoDBEntityDao = new ExampleVideoDBEntityDao(exampleVideoDBEntityDaoConfig, this);
        storyboardEntityDao = new StoryboardEntityDao(storyboardEntityDaoConfig, this);
        StoryboardExpandEntityDao storyboardExpandEntityDao = new StoryboardExpandEntityDao(storyboardExpandEntityDaoDaoConfig, this);
        storyboardModifyTaskEntityDao = new StoryboardModifyTaskEntityDao(storyboardModifyTaskEntityDaoConfig, this);
        storyboardPictureEntityDao = new StoryboardPictureEntityDao(storyboardPictureEntityDaoConfig, this);
        taskEntityDao = new TaskEntityDao(taskEntityDaoConfig, this);
        videoExchangeDBEntityDao = new VideoExchangeDBEntityDao(videoExchangeDBEntityDaoConfig, this);
        VideoExpandEntityDao videoExpandEntityDao = new VideoExpandEntityDao(videoExpandEntityDaoDaoConfig, this);
        videoListEntityDao = new VideoListEntityDao(videoListEntityDaoConfig, this);
        VideoRoleEntityDao videoRoleEntityDao = new VideoRoleEntityDao(videoRoleEntityDaoDaoConfig, this);
        aiPicCDNEntityDao = new AiPicCDNEntityDao(aiPicCDNEntityDaoConfig, this);
        zaltaRelRecordEntityDao = new ZaltaRelRecordEntityDao(zaltaRelRecordEntityDaoConfig, this);
        syroLinDbEntityDao = new SyroLinDbEntityDao(syroLinDaoConfig, this);
        elvoLiaResourceEntityDao = new ElvoLiaResourceEntityDao(elvoLiaResourceEntityDaoConfig, this);
        trailerTaskEntityDao = new TrailerTaskEntityDao(trailerTaskEntityDaoConfig, this);
        // Each alias points at the very same instance as its long-named field. Work done through
        // taskDao or through taskEntityDao therefore uses one DAO and one identity scope.
        taskDao = taskEntityDao;
        trailerTaskDao = trailerTaskEntityDao;
        videoExchangeDao = videoExchangeDBEntityDao;
        storyboardModifyTaskDao = storyboardModifyTaskEntityDao;
        storyboardPictureDao = storyboardPictureEntityDao;
        zaltaRelRecordDao = zaltaRelRecordEntityDao;
        bgmVoiceDao = bgmVoiceEntityDao;
        cropImageDao = cropImageEntityDao;
        musicListEntityDao = aiMusicListEntityDao;
        syroLinDao = syroLinDbEntityDao;
        aiPicDao = aiPicDbDataEntityDao;
        exampleVideoDao = exampleVideoDBEntityDao;

        // Registration maps each entity class to its DAO so the session's generic entity methods,
        // such as insert or load, can find the right DAO. All 21 DAOs built above are registered
        // here, including the five held only in locals.
        registerDao(AiMusicListEntity.class, aiMusicListEntityDao);
        registerDao(AiMusicTaskEntity.class, aiMusicTaskEntityDao);
        registerDao(AiPicDbDataEntity.class, aiPicDbDataEntityDao);
        registerDao(AiScriptTalkDBEntity.class, aiScriptTalkDBEntityDao);
        registerDao(BgmVoiceEntity.class, bgmVoiceEntityDao);
        registerDao(CropImageEntity.class, cropImageEntityDao);
        registerDao(ExampleVideoDBEntity.class, exampleVideoDBEntityDao);
        registerDao(StoryboardEntity.class, storyboardEntityDao);
        registerDao(StoryboardExpandEntity.class, storyboardExpandEntityDao);
        registerDao(StoryboardModifyTaskEntity.class, storyboardModifyTaskEntityDao);
        registerDao(StoryboardPictureEntity.class, storyboardPictureEntityDao);
        registerDao(TaskEntity.class, taskEntityDao);
        registerDao(VideoExchangeDBEntity.class, videoExchangeDBEntityDao);
        registerDao(VideoExpandEntity.class, videoExpandEntityDao);
        registerDao(VideoListEntity.class, videoListEntityDao);
        registerDao(VideoRoleEntity.class, videoRoleEntityDao);
        registerDao(AiPicCDNEntity.class, aiPicCDNEntityDao);
        registerDao(ZaltaRelRecordEntity.class, zaltaRelRecordEntityDao);
        registerDao(SyroLinDbEntity.class, syroLinDbEntityDao);
        registerDao(ElvoLiaResourceEntity.class, elvoLiaResourceEntityDao);
        registerDao(TrailerTaskEntity.class, trailerTaskEntityDao);
    }

    /**
     * Returns the same instance that the aiPicDao alias also holds.
     */
    public AiPicDbDataEntityDao getAiPicDbDataEntityDao() {
        return aiPicDbDataEntityDao;
    }

    /**
     * Returns the same instance that the cropImageDao alias also holds.
     */
    public CropImageEntityDao getCropImageEntityDao() {
        return cropImageEntityDao;
    }

    /**
     * Returns the same instance that the taskDao alias also holds.
     */
    public TaskEntityDao getTaskEntityDao() {
        return taskEntityDao;
    }

    /**
     * Despite the shorter getter name, this returns trailerTaskEntityDao, which is also the
     * instance held by trailerTaskDao.
     */
    public TrailerTaskEntityDao getTrailerTaskDao() {
        return trailerTaskEntityDao;
    }

}
