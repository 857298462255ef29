package com.tormetra.baselib.mgr;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.LruCache;

import java.util.HashMap;

/**
 * First frames of videos, kept by path or URL so a list shows each cover once extracted.
 * An extraction error returns null and caches nothing.
 */
public final class FrameCache {
    private static FrameCache instance;

    private final LruCache<String, Bitmap> frames = new LruCache<>(32);

    public static synchronized FrameCache getInstance() {
        if (instance == null) {
            instance = new FrameCache();
        }
        return instance;
    }

    /** The first frame of a video served over http(s). */
    public Bitmap getNetworkFrame(String url) {
        Bitmap frame = frames.get(url);
        if (frame != null) {
            return frame;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<>());
            frame = retriever.getFrameAtTime(0L);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (frame != null) {
            frames.put(url, frame);
        }
        return frame;
    }

    /** The first frame of a video file on this device. */
    public Bitmap getLocalFrame(String path) {
        Bitmap frame = frames.get(path);
        if (frame != null) {
            return frame;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            frame = retriever.getFrameAtTime(0L);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (frame != null) {
            frames.put(path, frame);
        }
        return frame;
    }
}
