/*
 * Caches the CDN url of an uploaded picture in a greenDAO table, keyed by the MD5 of the original
 * picture. Each row stores an expiry day as a yyyyMMdd integer. cacheCdnUrl inserts a row that
 * expires 13 days after today. getCachedCdnUrl scans every row and returns the first url with a
 * matching MD5 whose expiry is still later than today, or "" if there is none. Both methods build
 * the shared DaoSession on first use.
 */
package com.tormetra.baselib.utils;

import android.text.TextUtils;

import app.AppContextHolder.AcsConfig;
import com.tormetra.baselib.entities.aiimgvideo.AiPicCDNEntity;
import com.tormetra.baselib.mgr.DaoSessionHolder;
import com.tormetra.baselib.mgr.DbManager;
import com.tormetra.baselib.mgr.UserManage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public final class PicCdnCacheUtils {
    /**
     * 缓存图像原图MD5和图片CDN地址
     */
    public static void cacheCdnUrl(String origMd5, String picUrl) {
        // Builds the shared session from DbManager's open helper the first time either method
        // needs it. Later calls reuse DaoSessionHolder.daoSession.
        if (DaoSessionHolder.daoSession == null) {
            DaoSessionHolder.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DbManager.getInstance().openHelper));
        }
        AbstractDao entityDao = DaoSessionHolder.daoSession.aiPicCDNEntityDao;
        AiPicCDNEntity entity = new AiPicCDNEntity();
        entity.originalPicMd5 = origMd5;
        entity.picUrl = picUrl;
        //获得当前时间
        int nowShortDate = PlaybackStats.getTodayDateInt();
        int dest_date;
        DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        try {
            // Today's integer is turned back into a Date, so Calendar can roll months and years.
            // For example, the 25th of a 30-day month plus 13 days becomes the 8th of the next
            // month.
            Date nowDate = formatter.parse(String.valueOf(nowShortDate));
            // Adds 13 calendar days. An entry saved on day D gets expiry D+13 and is served
            // from D through D+12.
            Calendar cal = Calendar.getInstance();
            cal.setTime(nowDate);
            cal.add(Calendar.DAY_OF_MONTH, 13);
            Date destDate = cal.getTime();
            String shortDate = formatter.format(destDate);
            dest_date = PlaybackStats.dateStringToInt(shortDate);
        } catch (ParseException e) {
            // If parsing fails, the expiry is today itself. Because the lookup needs today to be
            // strictly earlier, such a row is never served.
            dest_date = PlaybackStats.dateStringToInt(PlaybackStats.getTodayDateInt());
        }
        entity.expiredShortData = dest_date;
        // This is an insert, not a replace. Repeated calls for one MD5 add more rows, and the
        // lookup returns the first unexpired match in loadAll order.
        entityDao.insert(entity);
    }

    /**
     * 获得缓存的cdn地址
     */
    public static String getCachedCdnUrl(String origMd5) {
        // A null or empty MD5 can match nothing. On the moying build a toast shows on the UI
        // thread before "" is returned.
        if (TextUtils.isEmpty(origMd5)) {
            if (UserManage.isMoying()) {
                AcsConfig.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        androidx.appcompat.widget.AppInit.showToast("原图MD5不存在", 0);
                    }
                });
            }
            return "";
        }
        if (DaoSessionHolder.daoSession == null) {
            DaoSessionHolder.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DbManager.getInstance().openHelper));
        }
        AbstractDao entityDao = DaoSessionHolder.daoSession.aiPicCDNEntityDao;
        // The whole table is loaded and filtered in memory, so each lookup costs time in
        // proportion to the row count, expired rows included.
        List<AiPicCDNEntity> allEntities = entityDao.loadAll();
        int nowshort_date = PlaybackStats.getTodayDateInt();

        for (AiPicCDNEntity entity : allEntities) {
            String origPicMd5 = entity.originalPicMd5;
            if (origMd5.equals(origPicMd5)) {
                // yyyyMMdd integers sort in calendar order, so a plain integer comparison decides
                // expiry.
                if (nowshort_date < entity.expiredShortData) {
                    return entity.picUrl;
                }
            }
        }
        return "";
    }
}
