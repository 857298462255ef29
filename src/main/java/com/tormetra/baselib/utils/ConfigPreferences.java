/*
 * Static getters and setters over one private SharedPreferences file, "sp_config", reached through
 * the application context that ActivityTracker holds. Every call fetches the preferences again.
 * Most writes use apply, which persists in the background. The task, picture-type, counter, path
 * and flag setters use commit, which writes on the calling thread before returning. Some methods
 * are aliases over one key: getHomeType reads the same value as getLastCreatePictureType, and
 * getGenerateCount the same as getInspirationPlayMakeNum. A lazily built singleton exists, and
 * only setBornVip needs an instance.
 */
package com.tormetra.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tormetra.baselib.mgr.ActivityTracker;

public class ConfigPreferences {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public static volatile ConfigPreferences instance;

    public static ConfigPreferences getInstance() {
        if (instance == null) {
            synchronized (ConfigPreferences.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                     instance = new ConfigPreferences();
                }
            }
        }
        return instance;
    }



    public static SharedPreferences getPreferences() {
        // Needs ActivityTracker to hold the application before any accessor here runs.
        return ActivityTracker.getInstance().application.getApplicationContext().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    }


    public static void setAudit(int n) {
        ConfigPreferences.getPreferences().edit().putInt("audit", n).apply();
    }

    /**
     * The VIP state of the last user-info reply; UserManage.isVip reads it back.
     */
    public void setBornVip(int isVip) {
        ConfigPreferences.getPreferences().edit().putInt("user_vip", isVip).apply();
    }

    public static void setUserState(int v) {
        ConfigPreferences.getPreferences().edit().putInt("user_state", v).apply();
    }

    /**
     * defValue is returned until setAudit has stored a value.
     */
    public static int getAudit(int defValue) {
        return ConfigPreferences.getPreferences().getInt("audit", defValue);
    }

    public static void setRegisterTimeMillis(long n) {
        ConfigPreferences.getPreferences().edit().putLong("register_time_millis", n).apply();
    }

    public static long getRegisterTimeMillis() {
        // 0 means no registration time has been stored.
        return ConfigPreferences.getPreferences().getLong("register_time_millis", 0);
    }

    /**
     * Keeps a "|"-separated list without filtering duplicates. For example, "a" plus "b" gives
     * "a|b", "a|" plus "b" also gives "a|b", and an empty store gives just "b".
     */
    public static void appendVideoWatchState(String n) {
        String s = ConfigPreferences.getPreferences().getString("VIDEOWATCHSTATE", "");
        if (TextUtils.isEmpty(s)) {
            ConfigPreferences.getPreferences().edit().putString("VIDEOWATCHSTATE", n).apply();
        } else {
            if (s.endsWith("|")) {
                ConfigPreferences.getPreferences().edit().putString("VIDEOWATCHSTATE", s + n).apply();
            } else {
                ConfigPreferences.getPreferences().edit().putString("VIDEOWATCHSTATE", s + "|" + n).apply();
            }
        }
    }


    public static void setStorePermissionDenied() {
        ConfigPreferences.getPreferences().edit().putBoolean("STORE_PERMISSION_DENIED", true).apply();
    }

    /**
     * Boxed from a primitive getBoolean, so the result is never null. It stays false until
     * setStorePermissionDenied runs, and no method here resets it.
     */
    public static Boolean getStorePermissionDenied() {
        return ConfigPreferences.getPreferences().getBoolean("STORE_PERMISSION_DENIED", false);
    }

    /**
     * The storage permission denial recorded by setStorePermissionDenied.
     */
    public static boolean isPermissionDenied() {
        return getStorePermissionDenied();
    }

    public static void setStorePermissionRecordDenied() {
        ConfigPreferences.getPreferences().edit().putBoolean("STORE_PERMISSION_RECORD_DENIED", true).apply();
    }

    /**
     * Same one-way flag as getStorePermissionDenied, but under a separate key.
     */
    public static Boolean getStorePermissionRecordDenied() {
        return ConfigPreferences.getPreferences().getBoolean("STORE_PERMISSION_RECORD_DENIED", false);
    }

    public static void setLastVideoTaskSet(String s) {
        // commit writes synchronously, so the value is persisted when this returns.
        ConfigPreferences.getPreferences().edit().putString("RECORD_LAST_VIDEO_TASK_SET", s).commit();
    }

    public static String getLastVideoTaskSet() {
        // An empty string means no task set has been recorded.
        return ConfigPreferences.getPreferences().getString("RECORD_LAST_VIDEO_TASK_SET", "");
    }

    public static String getLastDrawId() {
        return ConfigPreferences.getPreferences().getString("RECORD_LAST_DRAWID", "");
    }

    public static String getXinTongYuanOaid() {
        return ConfigPreferences.getPreferences().getString("XIN_TONG_YUAN_OAID", "");
    }

    public static void setLastCreatePictureType(int n) {
        ConfigPreferences.getPreferences().edit().putInt("RECORD_LAST_CREATE_PICTURE_TYPE", n).commit();
    }

    public static int getLastCreatePictureType() {
        return ConfigPreferences.getPreferences().getInt("RECORD_LAST_CREATE_PICTURE_TYPE", 0);
    }

    /**
     * The type of the last picture made from the drawing home (1, 2, 3, or 0 for none).
     */
    public static int getHomeType() {
        return getLastCreatePictureType();
    }

    public static String getPelreNorLastTaskSet() {
        return ConfigPreferences.getPreferences().getString("RECORD_GOODS_VCR_LAST_TASK_SET", "");
    }

    public static void setLastHistoryPagerId(int n) {
        // Stored as a string, so 5 becomes "5" and readers must use getString for this key.
        ConfigPreferences.getPreferences().edit().putString("lastHistoryPagerId", n + "").apply();
    }

    public static void setHistoryTaskFinishLastFunction(int n) {
        ConfigPreferences.getPreferences().edit().putInt("history_task_finish_last_funation", n).commit();
    }

    public static void setUserLocation(boolean n) {
        ConfigPreferences.getPreferences().edit().putBoolean("user_location", n).apply();
    }

    public static boolean getUserLocation() {
        return ConfigPreferences.getPreferences().getBoolean("user_location", false);
    }

    public static void setInspirationPlayMakeNum(int num) {
        ConfigPreferences.getPreferences().edit().putInt("inspiration_play_make_num_data", num).commit();
    }

    public static int getInspirationPlayMakeNum() {
       return ConfigPreferences.getPreferences().getInt("inspiration_play_make_num_data", 0);
    }

    /**
     * The inspiration make count, the same counter as getInspirationPlayMakeNum.
     */
    public static int getGenerateCount() {
        return getInspirationPlayMakeNum();
    }

    /**
     * Delegates so that both names write the same key with the same commit.
     */
    public static void setGenerateCount(int num) {
        setInspirationPlayMakeNum(num);
    }

    public static void setAiGoodsTiaoShiVideoPath(String s) {
        ConfigPreferences.getPreferences().edit().putString("ai_goods_tiao_shi_video_path", s).commit();
    }

    public static String getAiGoodsTiaoShiVideoPath() {
       return ConfigPreferences.getPreferences().getString("ai_goods_tiao_shi_video_path", "");
    }

    public static void setImgUploadNum(int n) {
        ConfigPreferences.getPreferences().edit().putInt("img_upload_num", n).commit();
    }

    public static void setImgVideoMakeNum(int n) {
        ConfigPreferences.getPreferences().edit().putInt("img_video_make_num", n).commit();
    }


    public static void setTsPicVideoMakeRecord(String s) {
        ConfigPreferences.getPreferences().edit().putString("ts_pic_video_make_record", s).commit();
    }

    public static void setZaltaRelMakeNum(int i) {
        ConfigPreferences.getPreferences().edit().putInt("pic_dance_make_num", i).commit();
    }


    public static void setShowChangeVipDeviceDoor(int i) {
        ConfigPreferences.getPreferences().edit().putInt("show_change_vip_device_door", i).commit();
    }
}
