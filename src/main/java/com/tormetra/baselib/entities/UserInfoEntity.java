package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * The result of getuserinfo: the user's VIP state and points, the points each function costs, and
 * the switches the server sets for this user. UserInfoResultCallback copies it into the stored
 * UserBean. Flags sent as numbers are 1 for on unless said otherwise.
 */
public class UserInfoEntity implements Serializable {
    public boolean hadGuideFinish;
    public int isVip;
    public int vipType;
    /** VIP end time, "yyyy-MM-dd HH:mm:ss". */
    public String vipExpireTime;
    /** Registration time, "yyyy-MM-dd HH:mm:ss". */
    public String regTime;
    public PUserQuateTorExpVO pUserQuateTorExpVO;
    public int offRefund;
    public int refundCount;
    public int isShowGreet;
    public String kfLink;
    public int showReplaceVip;
    public int show_shut_down_tip;
    public String shut_down_tip;
    public int isNewUser;
    public int points;
    public int isProMode;
    public int checkWordNum;
    public int threeImgSwitch;
    public int hailuoSwitch;
    public int needCropping;
    public String douBaoModel;
    public int scriptModelVal;
    public int scriptModelValV2;
    public int promoVideoTextPoints;
    public int chatFileConsumerPoints;
    public int chatImgConsumerPoints;
    public int isReportPayment;
    public int showDeepSeek;
    public boolean pikaSwitch;
    public int generateZaltaRelPoints;
    public int imgEnhanceConsumerPoints;
    public int imgPartRedrawConsumerPoints;
    public int imgToImgConsumerPoints;
    public int haiBaoImgConsumerPoints;
    public int generateImgConsumerPoints;
    public int generateAudioConsumerPoints;
    public int aiProductExplainVideoConsumerPoints;
    public int generateImgMuscleConsumerPoints;
    public int generatePPTConsumerPoints;
    public int productVideoConsumerPoints;
    public int aiWishVideoConsumerPoints;
    public int greetConsumerPoints;
    public boolean tgSwitch;
    public int generateAiHumanPoints;
    public int generateNewAiHumanPoints;
    public int montage_text_points;
    public int montage_text_abbreviation_points;
    /** 1 while the user has an unread tip; any other value counts as read. */
    public int istip;
    public int useSameNum;
    public String payCloseColor;
    public String phoneNum;
    public String ciphertextPhoneNum;

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    /**
     * The per-user values that come with the user info: today's use counts, the keys of the voice,
     * picture and content-safety services, and the subscription switch.
     */
    public static class PUserQuateTorExpVO implements Serializable {
        public int useVideo;
        public int usePic;
        public String voice_token;
        public String voice_appid;
        public String pic_token;
        public String ali_riskKey;
        public String ali_riskSecret;
        public int subOnOff;
    }
}
