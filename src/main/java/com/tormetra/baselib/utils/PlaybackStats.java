package com.tormetra.baselib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.AppLifecycleManager;

/**
 * The app's small shared helpers: number conversions, the text encoding of report parameters,
 * date and duration formats, screen size, network state, the soft keyboard, the app/device facts
 * (brand, channel, version) that go into requests and saving a finished video or picture to the
 * album. The callers reach it under two names; CommonUtils is the same class.
 */
public class PlaybackStats {
    private static final String TAG = "CommonUtils";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY_KEY = "yyyyMMdd";

    /**
     * The three inspiration spells picked last, newest at the end; the random pick leaves them
     * out. The other list names below are this same list.
     */
    public static final ArrayList<String> recentPicks = new ArrayList<>();
    public static final ArrayList<String> records = recentPicks;
    public static final ArrayList<String> entries = recentPicks;
    public static final ArrayList<String> taskList = recentPicks;
    public static final ArrayList<String> emptyList = recentPicks;
    public static final ArrayList<String> emptyDataList = recentPicks;

    /** The shared player a mode 0 AiFileType click stops, releases and clears. */
    public static MediaPlayer instance;

    /** Screen size taken by initScreenSize; 0 until it runs. */
    public static int screenWidth;
    public static int screenHeight;

    private static long lastClickTime;

    /** Told how a batch of uploads (an UploadBatch) goes. */
    public interface ProgressListener {
    }

    protected PlaybackStats() {
    }

    // ---- numbers ----

    /** The value as a decimal; null or text that is no number gives 0. */
    public static BigDecimal toBigDecimal(Object value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static BigDecimal toDecimal(Object value) {
        return toBigDecimal(value);
    }

    public static BigDecimal parseValue(String text) {
        return toBigDecimal(text);
    }

    public static BigDecimal parseNumber(String text) {
        return toBigDecimal(text);
    }

    /** Lenient int parse: "12", " 12 ", 12.0 and "12.7" give 12; null or no number gives 0. */
    public static int parseInt(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String text = value.toString().trim();
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return new BigDecimal(text).intValue();
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static int toInt(Object value) {
        return parseInt(value);
    }

    public static int parseResult(Object value) {
        return parseInt(value);
    }

    public static int toIntValue(Integer value) {
        return parseInt(value);
    }

    public static int parseSize(Object value) {
        return parseInt(value);
    }

    public static int parseFlag(Object value) {
        return parseInt(value);
    }

    public static int parseTaskId(Object value) {
        return parseInt(value);
    }

    public static int getTypeIndex(Object value) {
        return parseInt(value);
    }

    public static int getPicType(Object value) {
        return parseInt(value);
    }

    public static int parseMediaType(Object value) {
        return parseInt(value);
    }

    public static int parseId(String text) {
        return parseInt(text);
    }

    /** A saved page id; an empty or unreadable text is 0 (no saved page). */
    public static int parseIndex(String text) {
        return parseInt(text);
    }

    /** One side of a "width*height"/"width:height" size text. */
    public static int parseDimension(String text) {
        return parseInt(text);
    }

    public static int parse(String text) {
        return parseInt(text);
    }

    public static int normalizeCode(int code) {
        return code;
    }

    /** The stored size id as it stands; 0 means the task has none yet. */
    public static int findSizeIndex(int videoSize) {
        return videoSize;
    }

    public static int nullToZero(Integer value) {
        return value == null ? 0 : value;
    }

    /** Like toInt, but a missing or malformed text is 0 instead of an error. */
    public static int parseIntSafe(String text) {
        return parseIntOrDefault(0, text);
    }

    public static int parseIntOrDefault(int defaultValue, String text) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The text's int value, or defaultValue when it has none. */
    public static int parseSizePart(int defaultValue, String text) {
        return parseIntOrDefault(defaultValue, text);
    }

    public static float parseFloatSafe(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0f;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** A number's long value, or a text parsed as a long; null is 0. */
    public static long toLong(Object value) {
        if (value == null) {
            return 0L;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return Long.parseLong(String.valueOf(value).trim());
    }

    public static long parseLong(Object value) {
        return toLong(value);
    }

    /** The post time a message carries as its obj. */
    public static long getStartMillis(Object value) {
        return toLong(value);
    }

    public static String formatNumber(int number) {
        return String.valueOf(number);
    }

    // ---- text encoding for report parameters ----

    /** URL-encodes text as UTF-8; null gives "". */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String encodeUrl(String text) {
        return encode(text);
    }

    public static String encodeParam(String text) {
        return encode(text);
    }

    public static String urlEncode(String text) {
        return encode(text);
    }

    public static String encodeValue(String text) {
        return encode(text);
    }

    public static String encodeMsg(String text) {
        return encode(text);
    }

    public static String encodeUserMsg(String text) {
        return encode(text);
    }

    public static String encodeUrlParam(String text) {
        return encode(text);
    }

    public static String escape(String text) {
        return encode(text);
    }

    public static String escapeMessage(String text) {
        return encode(text);
    }

    public static String sanitize(String text) {
        return encode(text);
    }

    public static String sanitizeForLog(String text) {
        return encode(text);
    }

    public static String formatUrl(String text) {
        return encode(text);
    }

    public static String formatParam(String text) {
        return encode(text);
    }

    public static String encodeString(String text) {
        return encode(text);
    }

    public static String encodeText(String text) {
        return encode(text);
    }

    /** The model name as a request sends it: a missing model is sent empty. */
    public static String encodeModel(String model) {
        return model == null ? "" : model;
    }

    /** The stored schedule text without surrounding blanks, as the schedule query sends it. */
    public static CharSequence scheduleToJson(String schedule) {
        return schedule == null ? "" : schedule.trim();
    }

    public static CharSequence formatSchedule(String schedule) {
        return scheduleToJson(schedule);
    }

    public static CharSequence encodeSchedule(String schedule) {
        return scheduleToJson(schedule);
    }

    /** The text cut to max characters with "..." appended when it is longer. */
    public static String truncateTitle(int max, String text) {
        if (text == null) {
            return "";
        }
        return text.length() > max ? text.substring(0, max) + "..." : text;
    }

    public static <T> ArrayList<T> mergeLists(List<? extends T> first, List<? extends T> second) {
        ArrayList<T> merged = new ArrayList<>();
        if (first != null) {
            merged.addAll(first);
        }
        if (second != null) {
            merged.addAll(second);
        }
        return merged;
    }

    // ---- dates and durations ----

    /** The time now as "yyyy-MM-dd HH:mm:ss". */
    public static String currentTimeString() {
        return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).format(new Date());
    }

    public static String getCurrentTime() {
        return currentTimeString();
    }

    public static String currentTime() {
        return currentTimeString();
    }

    public static long getNowMillis() {
        return System.currentTimeMillis();
    }

    /** Milliseconds of a date text in the given pattern; 0 when it does not parse. */
    public static long parseTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** A "yyyy-MM-dd HH:mm:ss" time in milliseconds, or 0 when it can't be read. */
    public static long parseTimeMillis(String text) {
        return parseTime(text, DATE_TIME);
    }

    public static long parseTimeMillis(String text, String pattern) {
        return parseTime(text, pattern);
    }

    public static long parseTimestamp(String text, String pattern) {
        return parseTime(text, pattern);
    }

    public static String formatTimestamp(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTime(long millis, String pattern) {
        return formatTimestamp(millis, pattern);
    }

    /**
     * A server add time ("yyyy-MM-dd HH:mm:ss") shown to the minute, "yyyy-MM-dd HH:mm". A text in
     * another form is shown as it is.
     */
    public static String formatAddTime(String addTime) {
        if (TextUtils.isEmpty(addTime)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(addTime);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return addTime;
        }
    }

    public static String formatDate(String addTime) {
        return formatAddTime(addTime);
    }

    public static String formatDateTime(String addTime) {
        return formatAddTime(addTime);
    }

    /** "mm:ss" for a length in milliseconds, "HH:mm:ss" from one hour on; 136000 gives "02:16". */
    public static String formatDuration(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    public static String formatTime(long millis) {
        return formatDuration(millis);
    }

    public static String formatMillis(long millis) {
        return formatDuration(millis);
    }

    /** A server duration in seconds ("15" or "15.4") as whole seconds; none is 0. */
    public static int toSeconds(String duration) {
        return toBigDecimal(duration).intValue();
    }

    public static int getDurationSeconds(String duration) {
        return toSeconds(duration);
    }

    /** A server duration in seconds ("15" or "15.4") in milliseconds; none is 0. */
    public static int parseDuration(String duration) {
        return toBigDecimal(duration).multiply(BigDecimal.valueOf(1000L)).intValue();
    }

    public static long convertDuration(String duration) {
        return parseDuration(duration);
    }

    /** Today as the number yyyyMMdd, e.g. 20250309. */
    public static int todayDayKey() {
        return Integer.parseInt(new SimpleDateFormat(DAY_KEY, Locale.getDefault()).format(new Date()));
    }

    public static int today() {
        return todayDayKey();
    }

    public static int getTodayDateInt() {
        return todayDayKey();
    }

    /** A yyyyMMdd day key as a number; a "yyyy-MM-dd" text has its dashes dropped first. */
    public static int dateStringToInt(String text) {
        return Integer.parseInt(text.replace("-", "").trim());
    }

    public static int dateStringToInt(int dayKey) {
        return dayKey;
    }

    public static int parseDayKey(String text) {
        return dateStringToInt(text);
    }

    public static int parseDay(String text) {
        return dateStringToInt(text);
    }

    // ---- screen, keyboard, clipboard, views ----

    public static void initScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return screenWidth > 0 ? screenWidth : DimenUtils.getDisplayMetrics().widthPixels;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return screenHeight > 0 ? screenHeight : DimenUtils.getDisplayMetrics().heightPixels;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The size a camera take is recorded at: the screen's, portrait. */
    public static android.util.Size getPreviewSize(Context context) {
        return new android.util.Size(getScreenWidth(context), getScreenHeight(context));
    }

    /** The folder camera takes are saved to (app files, "record"). */
    public static String getSaveDir(Context context) {
        return AppDirUtils.getAppFilesDir(context, "record");
    }

    /** Reduced width:height of the image at path, e.g. a 1080x1920 picture gives "9:16". */
    public static String getAspectRatio(String path) {
        int[] size = decodeSize(path);
        if (size == null) {
            return "";
        }
        int gcd = gcd(size[0], size[1]);
        return (size[0] / gcd) + ":" + (size[1] / gcd);
    }

    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    /** {width, height} of the image file, or null when it can't be decoded. */
    private static int[] decodeSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * {width, height} of the picture at path; when the file can't be decoded, the size of the
     * picture the view shows. null when neither has one.
     */
    public static int[] measureImage(Context context, ImageView view, String path) {
        int[] size = decodeSize(path);
        if (size != null) {
            return size;
        }
        Drawable drawable = view == null ? null : view.getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            return new int[]{drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()};
        }
        return null;
    }

    /** Forces the view to be laid out and drawn again. */
    public static void refreshView(View view) {
        if (view == null) {
            return;
        }
        view.requestLayout();
        view.invalidate();
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    /** Focuses the view and opens the soft keyboard for it. */
    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Makes the field focusable first, then opens the keyboard for it. */
    public static void showSoftKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        showKeyboard(editText);
    }

    /** Puts the view's text on the clipboard. */
    public static void copyText(TextView view) {
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", view.getText()));
        }
    }

    // ---- network ----

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            context = AppLifecycleManager.application;
        }
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkConnected(AppLifecycleManager.application);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean available(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * Another name of isBusy: its caller (ImageTagObserver) loads the wish figures when this is
     * false, that is when there is a network.
     */
    public static boolean isNetworkAvailable() {
        return isBusy();
    }

    public static boolean isNoNetwork() {
        return !isNetworkConnected();
    }

    public static boolean isNetworkUnavailable() {
        return isNoNetwork();
    }

    public static boolean isNetworkDown() {
        return isNoNetwork();
    }

    /**
     * True when the caller must not start its request: there is no network. The user is told so
     * with a toast on the current activity.
     */
    public static boolean isBusy() {
        if (isNetworkConnected()) {
            return false;
        }
        showToast("无法连接到网络，请检查网络连接");
        return true;
    }

    public static boolean isRestricted() {
        return isBusy();
    }

    public static boolean isRequesting() {
        return isBusy();
    }

    public static boolean isPlaying() {
        return isBusy();
    }

    public static boolean isPlaybackBusy() {
        return isBusy();
    }

    public static boolean playbackInProgress() {
        return isBusy();
    }

    public static boolean isPlaybackActive() {
        return isBusy();
    }

    public static boolean isInReview() {
        return isBusy();
    }

    public static boolean shouldSkip() {
        return isBusy();
    }

    private static void showToast(final String text) {
        final Context context = AppLifecycleManager.getCurrentActivity() != null
                ? AppLifecycleManager.getCurrentActivity() : AppLifecycleManager.application;
        if (context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    private static boolean hasTransport(Context context, int transport) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(transport);
    }

    public static boolean isVpnActive(Context context) {
        return hasTransport(context, NetworkCapabilities.TRANSPORT_VPN);
    }

    public static boolean isWifiActive(Context context) {
        return hasTransport(context, NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** The VPN half of the start-up check UserManage.checkVivoAudit also makes. */
    public static boolean isDeviceA(Context context) {
        return isVpnActive(context);
    }

    /** The Wi-Fi half of the start-up check UserManage.checkVivoAudit also makes. */
    public static boolean isDeviceB(Context context) {
        return isWifiActive(context);
    }

    // ---- clicks, activity ----

    /** True for a tap less than 500 ms after the last accepted one. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < ClickUtils.DEFAULT_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isRapidTap() {
        return isFastClick();
    }

    public static boolean isDuplicateClick() {
        return isFastClick();
    }

    public static boolean shouldThrottle() {
        return isFastClick();
    }

    /** Whether the activity can still show something: present, not finishing, not destroyed. */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isAlive(Activity activity) {
        return isActivityValid(activity);
    }

    public static boolean isActivityFinishing(Activity activity) {
        return !isActivityValid(activity);
    }

    /** Whether the app may read the pictures on the device (READ_MEDIA_IMAGES from Android 13). */
    public static boolean hasStoragePermission(Context context) {
        if (context == null) {
            return false;
        }
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // ---- device, app, user ----

    /** The device brand as the system reports it (case as given). */
    public static String getBrand() {
        return Build.BRAND;
    }

    /** 1: brand, 2: model, anything else: manufacturer. */
    public static String getDeviceInfo(int type) {
        switch (type) {
            case 1:
                return Build.BRAND == null ? "" : Build.BRAND;
            case 2:
                return Build.MODEL == null ? "" : Build.MODEL;
            default:
                return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        }
    }

    public static String getBrand(int type) {
        return getDeviceInfo(type);
    }

    /** This phone as the account-change popups name it (getDeviceInfo). */
    public static String getStoredPhone(int type) {
        return getDeviceInfo(type);
    }

    /**
     * The store channel the package was built for: the application's UMENG_CHANNEL meta-data,
     * else the channel stored with the user.
     */
    public static String getChannel() {
        Context context = AppLifecycleManager.application;
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null) {
                    Object channel = metaData.get("UMENG_CHANNEL");
                    if (channel != null && !TextUtils.isEmpty(channel.toString())) {
                        return channel.toString();
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(TAG, "getChannel", e);
            }
        }
        String channel = UserManage.getUmChannel();
        return channel == null ? "" : channel;
    }

    /**
     * The phone a brand (the store channel an order was made in) names, for the transfer tip:
     * "huawei" gives 华为手机. An unknown brand is shown as it is.
     */
    public static String getPhone(String brand) {
        if (TextUtils.isEmpty(brand)) {
            return "其他手机";
        }
        switch (brand.toLowerCase(java.util.Locale.ROOT)) {
            case "huawei":
                return "华为手机";
            case "honor":
                return "荣耀手机";
            case "xiaomi":
                return "小米手机";
            case "oppo":
                return "OPPO手机";
            case "vivo":
                return "vivo手机";
            default:
                return brand;
        }
    }

    public static String getChannelName() {
        return getChannel();
    }

    /** The channel names the user type too: "moying" is the in-house one (UserManage.isMoying). */
    public static String getUserType() {
        return getChannel();
    }

    /** Automated test builds carry the channel "myautotest". */
    public static String getEnvTag() {
        return getChannel();
    }

    public static String getEnvName() {
        return getChannel();
    }

    public static String getTestEnvTag() {
        return getChannel();
    }

    public static String getAutoTestTag() {
        return getChannel();
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Whether WeChat (com.tencent.mm) is installed. */
    public static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getUserId() {
        return UserManage.getUserCode();
    }

    /** A new id from the current time in milliseconds. */
    public static String generateId() {
        return String.valueOf(System.currentTimeMillis());
    }

    // ---- log ----

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logSeekPosition(long millis) {
        Log.d(TAG, "seek to " + millis);
    }

    public static void recordSeek(long millis) {
        logSeekPosition(millis);
    }

    public static void recordSeekPosition(long millis) {
        logSeekPosition(millis);
    }

    public static void recordPosition(long millis) {
        logSeekPosition(millis);
    }

    public static void recordProgress(long millis) {
        logSeekPosition(millis);
    }

    public static void recordPlaybackPosition(long millis) {
        logSeekPosition(millis);
    }

    // ---- saving to the album ----

    /**
     * Copies the video at path into the album (Movies/quatetor) on a background thread and
     * reports 1 on success or 0 with the reason.
     */
    public static void saveVideoToAlbum(final Activity activity, final String path,
                                        final Contact.SaveVideoToLocationCallBack callback) {
        AppDirUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String error = copyToAlbum(activity, path, false);
                if (callback != null) {
                    callback.onSaveResult(error == null ? 1 : 0, error == null ? "" : error);
                }
            }
        });
    }

    public static void saveVideoToLocation(Activity activity, String path, Contact.SaveVideoToLocationCallBack callback) {
        saveVideoToAlbum(activity, path, callback);
    }

    public static void saveVideoFile(Activity activity, String path, Contact.SaveVideoToLocationCallBack callback) {
        saveVideoToAlbum(activity, path, callback);
    }

    public static void saveToAlbum(Activity activity, String path, Contact.SaveVideoToLocationCallBack callback) {
        saveVideoToAlbum(activity, path, callback);
    }

    public static void recordPlayback(Activity activity, String path, Contact.SaveVideoToLocationCallBack callback) {
        saveVideoToAlbum(activity, path, callback);
    }

    /** Copies the picture at path into the album (Pictures/quatetor); true when it is there. */
    public static boolean saveToAlbum(Context context, String path) {
        return copyToAlbum(context, path, true) == null;
    }

    /** null when the copy succeeded, else why it failed. */
    private static String copyToAlbum(Context context, String path, boolean picture) {
        if (context == null) {
            context = AppLifecycleManager.application;
        }
        if (context == null || TextUtils.isEmpty(path)) {
            return "no context or path";
        }
        File source = new File(path);
        if (!source.isFile()) {
            return "file not found: " + path;
        }
        String name = source.getName();
        String mime = picture ? (name.toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg") : "video/mp4";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                        (picture ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES) + "/quatetor");
                values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                Uri collection = picture ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                Uri uri = resolver.insert(collection, values);
                if (uri == null) {
                    return "insert failed";
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    if (out == null) {
                        resolver.delete(uri, null, null);
                        return "no output stream";
                    }
                    copy(source, out);
                } catch (IOException | RuntimeException e) {
                    resolver.delete(uri, null, null);
                    throw e;
                }
                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(uri, values, null, null);
            } else {
                File dir = picture
                        ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "quatetor")
                        : new File(AppDirUtils.getMoviesDir(""));
                if (!dir.exists() && !dir.mkdirs()) {
                    return "no album dir";
                }
                File target = new File(dir, name);
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(source, out);
                }
                MediaScannerConnection.scanFile(context, new String[]{target.getPath()},
                        new String[]{mime}, null);
            }
            return null;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "saveToAlbum", e);
            return String.valueOf(e.getMessage());
        }
    }

    private static void copy(File source, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        }
    }

    /**
     * Asks for a date range with two date pickers, the start first and then the end (not before
     * the start), and hands both as yyyy-MM-dd to the callback. Cancelling either picker leaves the
     * texts as they were.
     */
    public static void pickDateRange(Context context, StringUtils.TextCallback callback) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        final java.util.Calendar calendar = java.util.Calendar.getInstance();
        new android.app.DatePickerDialog(context, (startView, year, month, day) -> {
            calendar.set(year, month, day);
            final String start = format.format(calendar.getTime());
            android.app.DatePickerDialog endDialog = new android.app.DatePickerDialog(context, (endView, endYear, endMonth, endDay) -> {
                calendar.set(endYear, endMonth, endDay);
                callback.setTexts(start, format.format(calendar.getTime()));
            }, year, month, day);
            endDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            endDialog.show();
        }, calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH),
                calendar.get(java.util.Calendar.DAY_OF_MONTH)).show();
    }
}
