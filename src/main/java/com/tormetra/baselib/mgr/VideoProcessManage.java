/*
 * Runs the app's video work from one lazily created shared instance. FFmpeg trim, cut and compress
 * jobs and audio extraction are handed to task objects on background executors, first frames and
 * durations are read with MediaMetadataRetriever, and remote video URLs are probed with a HEAD
 * request. Trim, cut and compress share cachedExecutor, and each shuts the previous pool down
 * first, so earlier jobs finish while the new one runs on a fresh pool. extractAudio uses
 * scheduledExecutor instead and stops cachedExecutor at once. Results come back through
 * FileUtils.FileCallback, where an empty string marks a failure during job setup.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.StringJsonHelper;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;

import androidx.appcompat.widget.AppInit;
import androidx.core.content.TextAndListHelpers;

import app.AppContextHolder;

import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.PlaybackStats;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import dispatch.TrimVideoTask;

public final class VideoProcessManage {
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance; the second
     * check, under the lock, stops two threads from each creating one.
     */
    public static volatile VideoProcessManage instance;
    public ExecutorService cachedExecutor;
    public ExecutorService scheduledExecutor;
    /**
     * First frames keyed by video path. Nothing in this class removes an entry, and a null frame
     * can be stored, which later lookups treat as a miss.
     */
    public final HashMap<String, Bitmap> frameCache = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface FrameExtractListener {
        void onFrameExtract(List<String> list);
    }

    /**
     * checkUrl calls onSuccess for HTTP 200, onExpired for 404, and onError2 for any other status
     * or a failed connection.
     */
    public interface VideoPlayCallback {
        void onError2();

        void onExpired();

        void onSuccess();
    }

    public static VideoProcessManage getInstance() {
        if (instance == null) {
            synchronized (VideoProcessManage.class) {
                if (instance == null) {
                    instance = new VideoProcessManage();
                }
            }
        }
        return instance;
    }

    /**
     * Adds a space after each part, e.g. {"ffmpeg","-i","a.mp4"} gives "ffmpeg -i a.mp4 " with a
     * trailing space; the array itself is left unchanged.
     */
    public static String joinCommand(String[] command) {
        StringBuilder builder = new StringBuilder();
        for (String part : command) {
            builder.append(part);
            builder.append(" ");
        }
        return builder.toString();
    }

    /**
     * Returns the duration in milliseconds as given by METADATA_KEY_DURATION. It returns 0 when
     * the file does not exist, when the key is missing (null becomes "0"), or when reading throws;
     * the retriever is released on every path.
     */
    public static long getVideoDuration(String videoPath) {
        if (!PhotoViewListener.fileExists(videoPath)) {
            return 0L;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return PlaybackStats.parseLong(duration == null ? String.valueOf(0) : duration);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        } finally {
            releaseRetriever(retriever);
        }
    }

    /**
     * release can itself throw; the exception is logged and swallowed so it does not replace the
     * caller's return value or pending exception.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first 20 seconds of the input by stream copy and hands the command to a
     * TrimVideoTask on the cached pool. fileCallback must not be null, since a setup failure calls
     * it with an empty string.
     */
    public final void trimVideo(final String inputPath, final String outputPath, final FileUtils.FileCallback fileCallback) {
        try {
            final Activity currentActivity = AppContextHolder.getCurrentActivity();
            File file = new File(outputPath);
            // An old output is removed first because the command carries no -y overwrite flag, so
            // FFmpeg would otherwise meet an existing file at that path.
            if (file.exists()) {
                file.delete();
            }
            String[] command = {"ffmpeg", "-i", inputPath, "-t", String.valueOf(20), "-c", "copy", outputPath};
            joinCommand(command);
            // shutdown stops the old pool from taking new work but lets its queued and running
            // jobs finish. getCachedExecutor then sees it is shut down and builds a new pool.
            if (cachedExecutor != null) {
                cachedExecutor.shutdown();
            }
            ExecutorService executor = getCachedExecutor();
            this.cachedExecutor = executor;
            executor.submit(new TrimVideoTask(this, command, outputPath, currentActivity, fileCallback, 1));
        } catch (Exception e) {
            e.printStackTrace();
            fileCallback.onFinished("");
        }
    }

    /**
     * Same flow as trimVideo, but the length comes from the caller in seconds and the job is a
     * BackgroundTask. String.valueOf turns 12.5f into "12.5" and 10f into "10.0".
     */
    public final void cutVideo(final String inputPath, final String outputPath, float duration, final FileUtils.FileCallback fileCallback) {
        try {
            final Activity currentActivity = AppContextHolder.getCurrentActivity();
            File file = new File(outputPath);
            if (file.exists()) {
                file.delete();
            }
            String[] command = {"ffmpeg", "-i", inputPath, "-t", String.valueOf(duration), "-c", "copy", outputPath};
            joinCommand(command);
            if (cachedExecutor != null) {
                cachedExecutor.shutdown();
            }
            ExecutorService executor = getCachedExecutor();
            this.cachedExecutor = executor;
            executor.submit(new BackgroundTask(this, command, outputPath, currentActivity, fileCallback));
        } catch (Exception e) {
            e.printStackTrace();
            fileCallback.onFinished("");
        }
    }

    /**
     * Sends a HEAD request, so no body is downloaded, on a client built for this call with
     * 5-second connect and read timeouts. Results arrive on an OkHttp thread, and the toast paths
     * switch to the current activity's UI thread, so that activity must not be null at that
     * moment.
     */
    public static void checkUrl(final String url, final VideoPlayCallback videoPlayCallback) {
        new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).connectTimeout(5L, TimeUnit.SECONDS).readTimeout(5L, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(url).head().build()).enqueue(new Callback() {
            @Override
            public final void onFailure(Call call, IOException exception) {
                AppContextHolder.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        AppInit.showToast("无法连接到视频地址", 0);
                        VideoPlayCallback callback = videoPlayCallback;
                        if (callback != null) {
                            callback.onError2();
                            // The failure is logged as a videoPlay action, with the URL and the
                            // exception message passed through PlaybackStats.encode into the query
                            // string.
                            UserManage.reportAction(AppContextHolder.getCurrentActivity(), "videoPlay",
                                    TextAndListHelpers.newBuilder("&msg=network_error&url=").append(PlaybackStats.encode(url))
                                    .append("&error=").append(PlaybackStats.encode(exception.getMessage())).toString());
                        }
                    }
                });
            }

            @Override
            public final void onResponse(Call call, Response response) {
                // Unlike the other outcomes, onSuccess runs directly on the OkHttp callback
                // thread, so an implementation that touches views must post to the UI thread
                // itself.
                if (response.code() == 200) {
                    VideoPlayCallback callback = videoPlayCallback;
                    if (callback != null) {
                        callback.onSuccess();
                        return;
                    }
                    return;
                }
                // Any status other than 200 and 404, such as 403 or 500, counts as a load failure
                // and is reported together with its code.
                if (response.code() != 404) {
                    AppContextHolder.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            AppInit.showToast("视频加载失败", 0);
                            VideoPlayCallback callback = videoPlayCallback;
                            if (callback != null) {
                                callback.onError2();
                                UserManage.reportAction(AppContextHolder.getCurrentActivity(), "videoPlay",
                                        TextAndListHelpers.newBuilder("&msg=no_know&url=").append(PlaybackStats.encode(url))
                                        .append("&code=").append(response.code()).toString());
                            }
                        }
                    });
                } else {
                    // 404 leads to onExpired with its own toast, and unlike the other failures,
                    // nothing is reported.
                    AppContextHolder.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            AppInit.showToast("视频内容失效,请重新生成", 0);
                            VideoPlayCallback callback = videoPlayCallback;
                            if (callback != null) {
                                callback.onExpired();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The output goes next to outputPath: everything up to and including the last separator is
     * kept, then compress_ and FileUtils.getFileName(outputPath) are appended. With no separator,
     * lastIndexOf gives -1, so only compress_ plus the name remains. outputPath itself never
     * reaches the task, and a null outputPath throws here, before the try, without calling the
     * callback.
     */
    public final void compressVideo(final String inputPath, String outputPath, final FileUtils.FileCallback fileCallback) {
        final Activity currentActivity = AppContextHolder.getCurrentActivity();
        final String compressedPath = StringJsonHelper.concatThree(outputPath.substring(0, outputPath.lastIndexOf(File.separator) + 1), "compress_", FileUtils.getFileName(outputPath));
        try {
            if (cachedExecutor != null) {
                cachedExecutor.shutdown();
            }
            ExecutorService executor = getCachedExecutor();
            this.cachedExecutor = executor;
            executor.submit(new CompressVideoTask(this, inputPath, compressedPath, currentActivity, fileCallback));
        } catch (Exception e) {
            fileCallback.onFinished("");
            UserManage.reportAction(currentActivity, "compress_video_time_use", "&zipState=catch_zip_error&error=" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    public final void extractAudio(String videoPath, final FileUtils.FileCallback fileCallback) {
        // Every call targets the same extract_audio.mp3 under download_resources, whatever the
        // input video is.
        final String audioPath = FileUtils.getAppFilesDir(AppContextHolder.application, "download_resources").concat(File.separator).concat("extract_audio.mp3");
        final Activity currentActivity = AppContextHolder.getCurrentActivity();
        try {
            // shutdownNow tries to interrupt running trim, cut and compress jobs on cachedExecutor
            // and drops their queued ones; the extraction itself runs on the separate scheduled
            // pool.
            if (cachedExecutor != null) {
                cachedExecutor.shutdownNow();
            }
            ExecutorService executor = getScheduledExecutor();
            this.scheduledExecutor = executor;
            executor.submit(new ExtractAudioTask(this, audioPath, videoPath, currentActivity, fileCallback));
        } catch (Exception e) {
            fileCallback.onFinished("");
            UserManage.reportAction(currentActivity, "extract_audio_time_use", "&extractState=catch_zip_error&error=" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Reuses the pool while it is live, and otherwise replaces it with a scheduled pool of 5 core
     * threads. Tasks are submitted to it directly, with no delay.
     */
    public final ExecutorService getScheduledExecutor() {
        if (this.scheduledExecutor == null || this.scheduledExecutor.isShutdown() || this.scheduledExecutor.isTerminated()) {
            if (this.scheduledExecutor != null) {
                this.scheduledExecutor.isShutdown();
                this.scheduledExecutor.isTerminated();
            }
            this.scheduledExecutor = Executors.newScheduledThreadPool(5);
        }
        return this.scheduledExecutor;
    }

    /**
     * Unlike getFirstFrame, this checks neither for an empty path nor for the file's existence,
     * and ignores the cache switch. A decode error returns null without caching; a null frame is
     * stored, but is decoded again on the next call because get returns null.
     */
    public final Bitmap getCachedFrame(String videoPath) {
        Bitmap bitmap = frameCache.get(videoPath);
        Objects.toString(bitmap);
        Thread.currentThread().getName();
        if (bitmap == null) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(videoPath);
                // getFrameAtTime with a time of 0 microseconds asks for the sync frame nearest the
                // start.
                bitmap = mediaMetadataRetriever.getFrameAtTime(0L);
                Objects.toString(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                releaseRetriever(mediaMetadataRetriever);
            }
            frameCache.put(videoPath, bitmap);
        }
        return bitmap;
    }

    /**
     * Returns null for an empty path or a missing file; otherwise it returns a cached hit at once,
     * or decodes and stores the frame on a miss.
     */
    public final Bitmap getFirstFrame(String videoPath) {
        // The lookup comes before the empty-path check; HashMap accepts a null key, so a null path
        // does not throw here.
        Bitmap bitmap = frameCache.get(videoPath);
        Thread.currentThread().getName();
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        // Bypass the frame cache entirely when caching is disabled.
        if (UserManage.isFrameCacheDisabled()) {
            if (!PhotoViewListener.fileExists(videoPath)) {
                return null;
            }
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(videoPath);
                return mediaMetadataRetriever.getFrameAtTime(0L);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                releaseRetriever(mediaMetadataRetriever);
            }
        }
        Objects.toString(bitmap);
        if (bitmap == null) {
            // Existence is checked only on a miss, so a frame cached earlier is still returned
            // after its file is gone.
            if (!PhotoViewListener.fileExists(videoPath)) {
                return null;
            }
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(videoPath);
                bitmap = mediaMetadataRetriever.getFrameAtTime(0L);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                releaseRetriever(mediaMetadataRetriever);
            }
            frameCache.put(videoPath, bitmap);
        }
        return bitmap;
    }

    /**
     * Rebuilds the pool when it is missing, shut down or terminated. A cached thread pool creates
     * threads as needed and reuses idle ones, so the number of concurrent jobs is not capped.
     */
    public final ExecutorService getCachedExecutor() {
        if (this.cachedExecutor == null || this.cachedExecutor.isShutdown() || this.cachedExecutor.isTerminated()) {
            if (this.cachedExecutor != null) {
                this.cachedExecutor.isShutdown();
                this.cachedExecutor.isTerminated();
            }
            this.cachedExecutor = Executors.newCachedThreadPool();
        }
        return this.cachedExecutor;
    }

    /**
     * Scales size toward the longer side: for size 100, 720x1280 gives ratio 0.5625 and 100 /
     * 0.5625 ≈ 177.8, while 1280x720 gives ratio 1.778 and 100 * 1.778 ≈ 177.8. A zero height
     * makes the float ratio infinite or NaN, and the result follows.
     */
    public static float calcScale(int size, int width, int height) {
        float ratio = (float) width / height;
        return (ratio < 1.0f ? 1 : 0) != 0 ? size / ratio : size * ratio;
    }

}
