package com.tormetra.baselib.mgr;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tormetra.baselib.entities.InspirationBean;
import com.tormetra.baselib.entities.InspirationEntity;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds the inspiration data (labels and themes). The data comes from a text file that is
 * downloaded into the app files under a name stamped with its download time
 * ("inspiration_yyyyMMddHHmmss.txt"); the file's path is kept in "inspiration_txt_path" so a
 * later start can read it instead of downloading again. The labels are handed to the listener on
 * the main thread.
 */
public class InspirationManager {

    public static InspirationManager instance;

    public InspirationEntity inspirationEntity;
    public Listener listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static InspirationManager getInstance() {
        if (instance == null) {
            instance = new InspirationManager();
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Downloads the inspiration file, remembers its path and reads it.
     */
    public void requestInspirations() {
        String dir = FileUtils.getDirPath("inspiration");
        String name = "inspiration_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".txt";
        FileUtils.download(ApiConstant.inspiration_txt, dir, name, new FileUtils.FileCallback() {
            @Override
            public void onFinished(String filePath) {
                // A failed download leaves the saved path as it was.
                if (TextUtils.isEmpty(filePath) || !FileUtils.isFileExists(filePath)) {
                    return;
                }
                ConfigPreferences.getPreferences().edit().putString("inspiration_txt_path", filePath).apply();
                readInspirations(filePath);
            }
        });
    }

    /**
     * Parses the file at path off the main thread and hands its labels to the listener.
     */
    public void readInspirations(final String path) {
        FileUtils.executor().execute(new Runnable() {
            @Override
            public void run() {
                InspirationEntity entity;
                try {
                    entity = new Gson().fromJson(FileUtils.readTextFile(path), InspirationEntity.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    entity = null;
                }
                // An unreadable file is dropped, so the next start downloads a new one.
                if (entity == null) {
                    ConfigPreferences.getPreferences().edit().remove("inspiration_txt_path").apply();
                    return;
                }
                final InspirationEntity result = entity;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        inspirationEntity = result;
                        if (listener != null && result.labelList != null) {
                            listener.onInspirationLoaded(result.labelList);
                        }
                    }
                });
            }
        });
    }

    /**
     * Told the inspiration labels once the inspiration data is loaded.
     */
    public interface Listener {
        void onInspirationLoaded(List<InspirationBean> labels);
    }
}
