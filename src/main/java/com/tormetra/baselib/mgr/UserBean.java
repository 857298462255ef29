package com.tormetra.baselib.mgr;

import com.tormetra.baselib.entities.CollectInfo;
import com.tormetra.baselib.entities.PictureSizeEntity;
import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.entities.functest.FuncTestAnimChatEntity;

import java.util.HashMap;
import java.util.List;

/**
 * What the app keeps about its user between runs: UserManage holds one instance, stores it as JSON
 * in the preferences (saveUserBean) and reads it back on the next start. Most values are copies of
 * the last getuserinfo reply (switches, points per function, VIP state); the rest are local state
 * (guides seen, tasks being made, use counts) and the inputs of the function-test screens.
 */
public class UserBean {
    /** The user code the server knows the user by. */
    public String userCode;
    public long userLogId;
    public long registerTime;
    public boolean is_register;
    /** 0 by phone, 1 by WeChat. */
    public int loginWay;
    public int gender;
    public String umChannel = "";
    public String testUmChannel;
    public String phoneNum;
    /** The phone number as the server sent it, AES-encrypted. */
    public String ciphertextPhoneNum;
    public int reportState;
    public int attributionWay;
    public int attributionAdType;
    public int abTestFlag;
    public int abTestId;
    public int activeTestId;
    public int offRefund;
    public int refundCount;
    public int renewalCount;
    public int isShowGreet;
    public String kfLink;
    public int showReplaceVip;
    public boolean show_shut_down_tip;
    public String shut_down_tip;
    /** The day key of the last shutdown notice shown. */
    public int show_service_shut_down_date;
    public boolean hadOutVipTime;
    public boolean hadNewUser;
    public int userPoints;
    public int isProMode;
    public int checkWordNum;
    public int threeImgSwitch;
    public int hailuoSwitch;
    public int needCropping;
    public String douBaoModel;
    public int scriptModelVal;
    public int scriptModelValV2;
    public int isReportPayment;
    public int showDeepSeek;
    public boolean pikaSwitch;
    public boolean tgSwitch;
    public int deepSeekV4;
    public int hsGameplay;
    public String payCloseColor;
    public boolean hadReadTips;
    public int userSameNum;
    public String voiceComposeTk;
    public String voiceAppId;
    public String baiduChatTk;
    public String aliCheckKeyId;
    public String aliCheckKeySecret;
    public boolean subOnOff;
    public float subGoodsPrice;
    public float subOGoodsPrice;
    public int testBeenVipCount;
    public int aiDrawPerPoints;
    public int aiDrawImg2ImgPoints;
    public int aiDrawHaiBaoPoints;
    public int aiMusicPoints;
    public int aiMusclePoints;
    public int aiZaltaRelPoints;
    public int aiProductExplainVideoConsumerPoints;
    public int aiWishVideoConsumerPoints;
    public int productVideoConsumerPoints;
    public int chatFileConsumerPoints;
    public int chatImgConsumerPoints;
    public int elvoLiaPoints;
    public int generateAiHumanPoints;
    public int generateNewAiHumanPoints;
    public int greetConsumerPoints;
    public int imgEnhanceConsumerPoints;
    public int imgRedrawConsumerPoints;
    public int melteFenTextPerPoints;
    public int mixVideoTextNumPerPoints;
    public int mixVideoSimpleTextNumPerPoints;
    public int picSingPoints;
    public long lastUseTimeMillis;
    /** Use count per function id (as text). */
    public HashMap<String, Integer> funcUseCountMap = new HashMap<>();
    public int imgVideoUseCount;
    public int aiPicRebornCount;
    public int appEnterCount;
    public int enterSmearPageCount;
    public long signGivePointsTimeMillis;
    /** Generations the user has submitted (same-template and gameplay makes). */
    public int makeCount;
    /** Finish time of a count-down, by its length in minutes. */
    public HashMap<Integer, Long> countDownFinishMillisMap = new HashMap<>();
    /** Reported funnel event ids, each followed by a comma. */
    public String funnelEventReported = "";
    public HashMap<String, CollectInfo> personalCollect = new HashMap<>();
    public int currentModelType;
    public int targetModelType;
    public boolean isChangeModel;
    public long changeModelTime;
    public String useModelDays;
    public boolean deepThink;
    public boolean deepOnlineSearch;
    public boolean aliOnlineSearch;
    public boolean douBaoOnlineSearch;
    public boolean hadGuideFinish;
    public boolean hadVideoGuideFinish;
    public boolean hadVideoGuideWatch;
    public boolean hadVipPageAnim;
    public boolean hadCommented;
    public boolean hadFuncUsePerm;
    public boolean hadBackNotSaveNoRemind;
    public boolean hadGtShowFailed;
    public boolean hadCalsaRixGtShowFailed;
    /** Whether a failed action template (picture dance template list) has already been shown to the user. */
    public boolean hadShowFailed;
    public boolean hadImitationUploadPicNotRemind;
    public boolean hadImitationUploadVideoNotRemind;
    public boolean hadIsVideoPlay;
    public boolean hasImageCannotUpload;
    public boolean hasVideoCannotUpload;
    public boolean hideScrollHintImg;
    public boolean isHadDallaVoCharacter;
    public boolean isNotRemindAiPsGuide;
    public boolean isNotRemindRecordGuide;
    public boolean is_play_guide;
    public boolean need_login_back_guide;
    /** The play guide data, as JSON. */
    public String playGuideDataEntity;
    public int beautyProgress;
    public int frontTag;
    public int imgVideoBornInlineId;
    public VideoStyleEnum pictureOldModel;
    public PictureSizeEntity pictureSizeEntity;
    public String picSingSelfModeJson;
    /** The digital-human character last chosen; empty before any (the character list reads it as non-null). */
    public String selectedAPCharacterTaskId = "";
    public String selectedBgmEntityJson;
    public String drawLastExampleJsonStr;
    /** The storyboard frames being generated, as JSON. */
    public String bornFrameJson;
    public String trailerBornFrameJson;
    public String making_music_taskId;
    public String making_ppt_taskId;
    public String zaltaRelMakingTaskId;
    public String zaltaRelStartRequestTime;
    public String zaltaRelLastRequestTime;
    public HashMap<String, String> imitationCropRectMap = new HashMap<>();
    /** The TOS upload credentials, AES-encrypted. */
    public String tosStsJson;
    public long tosStsExpireTimeMillis;
    public boolean isMoyingDebugTest;
    public boolean animVideoTestOnOrOff;
    public String aiBlessAudioFuncTestFilePath;
    public String aiBlessFuncTestVideoPath;
    public String aiDeepSeekCopy;
    public String aiDeepSeekImg;
    public String aiDeepSeekMind;
    public String aiDeepSeekPrompts;
    public String aiDoubleFuncTestVideoPath;
    public String aiExchangeFuncTestVideoPath;
    public HashMap<Integer, String> aiFuncTestFrameScriptMap = new HashMap<>();
    public int aiFuncTestFrameTime;
    public HashMap<Integer, String> aiFuncTestResultVideoMap = new HashMap<>();
    public String aiFuncTestVideoSize;
    public HashMap<Integer, String> aiImgVideoModelPromptMap = new HashMap<>();
    public HashMap<Integer, String> aiImgVideoModelVideoMap = new HashMap<>();
    public HashMap<String, String> aiImgVideoResourcePath = new HashMap<>();
    public String aiMusicFuncTestImgPath;
    public String aiMusicFuncTestName;
    public String aiMusicFuncTestType;
    public String aiMusicFuncTestWords;
    public String aiPicMosaicFuncTestNormalImgPath;
    public String aiSingleFuncTestVideoPath;
    public String aiWordVideoFuncTestVideoPath;
    public String aiZaltaRelFuncTestVideoPath;
    public String aiDrawingFuncTestPicPath;
    public HashMap<Integer, List<FuncTestAnimChatEntity>> animVideoFuncTestChatMap = new HashMap<>();
    public HashMap<Integer, List<FuncTestAnimChatEntity>> animVideoFuncTestSpecialChatMap = new HashMap<>();
    public HashMap<Integer, String> animVideoFuncTestPathMap = new HashMap<>();
    public String calnoVikFuncTestModeFramePath;
    public String calnoVikFuncTestModeVideoPath;
    public String calnoVikFuncTestVideoPath;
    public HashMap<Integer, String> dallaVoExampleVideoPathMap = new HashMap<>();
    public String dallaVoFuncTestCharVideoPath;
    public String dallaVoFuncTestVideoPath;
    public String elvoLiaFuncTestImgPath;
    public String elvoLiaTestContent;
    public HashMap<Integer, String> mivoViaFuncTestFrameMap = new HashMap<>();
    public String mivoViaFuncTestScript;
    public String mivoViaFuncTestVideoPath;
    public String syroLinFuncTestNormalImgPath;
    public String syroLinFuncTestResultImgPath;

    public String getBornFrameJson() {
        return bornFrameJson;
    }

    public void setHadGuideFinish(boolean hadGuideFinish) {
        this.hadGuideFinish = hadGuideFinish;
    }
}
