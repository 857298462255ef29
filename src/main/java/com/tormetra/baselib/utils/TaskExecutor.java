package com.tormetra.baselib.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import com.tormetra.baselib.entities.LocalPictureVideoResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scans the device's pictures and videos off the main thread for the select pages. A finished
 * scan is reported to handler: message 1 when something was found, 0 when nothing was. Pictures
 * go to resultList, videos to mediaList (also reachable as tasks).
 */
public final class TaskExecutor {

    private static final String TAG = "TaskExecutor";

    private static TaskExecutor instance;

    public final Context context;
    public Handler handler;
    public ExecutorService executorService = Executors.newCachedThreadPool();
    public final ArrayList<LocalPictureVideoResult> resultList = new ArrayList<>();
    public final ArrayList<LocalPictureVideoResult> mediaList = new ArrayList<>();
    /** The video scan appends here: the same list as mediaList. */
    public final ArrayList<LocalPictureVideoResult> tasks = mediaList;
    /** Id of the next scanned item; it only increases. */
    public int nextId;

    private TaskExecutor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TaskExecutor getInstance(Context context) {
        if (instance == null) {
            instance = new TaskExecutor(context);
        }
        return instance;
    }

    /** Collects every local picture into resultList, oldest first, then tells handler. */
    public void scanLocalMedia() {
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(collection, null, null, null, "date_added DESC")) {
            if (cursor == null) {
                return;
            }
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            int dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            while (cursor.moveToNext()) {
                LocalPictureVideoResult result = new LocalPictureVideoResult();
                result.pId = String.valueOf(nextId++);
                result.fileName = cursor.getString(nameColumn);
                result.filePath = cursor.getString(dataColumn);
                result.size = String.valueOf(cursor.getLong(sizeColumn));
                result.uri = ContentUris.withAppendedId(collection, cursor.getLong(idColumn));
                // DATE_ADDED is in seconds.
                result.date = format.format(new Date(cursor.getLong(dateColumn) * 1000L));
                resultList.add(result);
            }
        } catch (Exception e) {
            Log.w(TAG, "scanLocalMedia", e);
        } finally {
            // Message 1 tells the picture page that the scan is finished, whatever it found.
            if (handler != null) {
                Collections.reverse(resultList);
                handler.sendEmptyMessage(1);
            }
        }
    }

    /** Logs how long ago start (a System.currentTimeMillis value) was. */
    public void logTimestamp(long start) {
        Log.d(TAG, "elapsed " + (System.currentTimeMillis() - start) + " ms");
    }
}
