package com.tormetra.baselib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.UUID;

/**
 * The device identifiers the attribution and registration requests carry (IMEI, Wi-Fi MAC,
 * Android ID, OAID), plain or as MD5, and the user code made from them. An identifier the system
 * withholds is "".
 */
public final class ChannelUtils {

    private ChannelUtils() {
    }

    /** Lowercase hex MD5 of the text; "" for an empty text. */
    private static String md5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (byte b : digest) {
                out.append(String.format("%02x", b & 0xFF));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** The IMEI, which the system gives only to privileged apps from Android 10 on. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The Wi-Fi interface's MAC address. */
    public static String getMac(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null) {
                    return "";
                }
                StringBuilder out = new StringBuilder();
                for (byte b : address) {
                    if (out.length() > 0) {
                        out.append(':');
                    }
                    out.append(String.format("%02x", b & 0xFF));
                }
                return out.toString();
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The Android ID, sent as androidId by the attribution report. */
    public static String getChannelId(Context context) {
        return getAndroidId(context);
    }

    /** The OAID the identifier SDK stored. */
    public static String getOaid(Context context) {
        return ConfigPreferences.getXinTongYuanOaid();
    }

    public static String getOaidMd5(Context context) {
        return md5(getOaid(context));
    }

    public static String getMacMd5(Context context) {
        return md5(getMac(context));
    }

    /**
     * A user code from the device identifiers: the MD5 of all of them together, or a random one
     * when the system gives none.
     */
    public static String combineCode(String imei, String mac, String androidId, String oaid) {
        String joined = (imei == null ? "" : imei) + (mac == null ? "" : mac)
                + (androidId == null ? "" : androidId) + (oaid == null ? "" : oaid);
        return TextUtils.isEmpty(joined) ? md5(UUID.randomUUID().toString()) : md5(joined);
    }

    /** A short code naming the address: the first 8 characters of its MD5. */
    public static String getChannelCode(String url) {
        String hash = md5(url);
        return hash.length() > 8 ? hash.substring(0, 8) : hash;
    }
}
