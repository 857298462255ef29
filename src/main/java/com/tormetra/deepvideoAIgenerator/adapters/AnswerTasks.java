/*
 * Two Runnables read data for a finished face-swap row off the main thread and post the result
 * back to the UI thread. Both pick their source through videoOf, so the saved local copy is used
 * ahead of the URL, and an empty source ends the run with no UI change. SwitchRunnable opens the
 * video with MediaMetadataRetriever, reads its width and height, and posts fitVideoLayout through
 * the adapter's mainHandler. ImageLoadRunnable asks the processor for a cached frame and posts it
 * to the cover view.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.mgr.VideoProcessManage;

import java.util.HashMap;

/**
 * Background work for a finished face-swap row of VideoExchangeAdapter: the swapped video is the
 * local copy when saved, else its URL.
 */
public final class AnswerTasks {

    private AnswerTasks() {
    }

    /**
     * A non-empty exchangeVideoPath wins. If the path is null or "", the URL is returned as it is,
     * so when both are empty the caller gets an empty value and returns early.
     */
    public static String videoOf(VideoExchangeDBEntity entity) {
        return TextUtils.isEmpty(entity.exchangeVideoPath) ? entity.exchangeVideoUrl : entity.exchangeVideoPath;
    }

    /**
     * Reads the swapped video's width and height, then sizes the row's video container to them on
     * the main thread (kind 1: the success row's container).
     */
    public static final class SwitchRunnable implements Runnable {
        public final VideoExchangeAdapter adapter;
        public final VideoProcessManage processor;
        public final VideoExchangeDBEntity entity;
        public final ConstraintLayout container;
        public final int kind;

        public SwitchRunnable(VideoExchangeAdapter adapter, VideoProcessManage processor, VideoExchangeDBEntity entity,
                              ConstraintLayout container, int kind) {
            this.adapter = adapter;
            this.processor = processor;
            this.entity = entity;
            this.container = container;
            this.kind = kind;
        }

        @Override
        public final void run() {
            String video = videoOf(entity);
            if (TextUtils.isEmpty(video)) {
                return;
            }
            int width = 0;
            int height = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // A source starting with "http" is opened as remote through the header-map
                // overload, here with an empty map. Anything else is opened as a local path.
                if (video.startsWith("http")) {
                    retriever.setDataSource(video, new HashMap<String, String>());
                } else {
                    retriever.setDataSource(video);
                }
                // extractMetadata returns null when a key is absent, and parseInt then throws
                // NumberFormatException. That is a RuntimeException, so the catch below ends the
                // run and the container keeps its current size.
                width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            } finally {
                // The retriever is released on both the success and the failure path. Exceptions
                // from release are swallowed so they cannot replace the early return.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            final int videoWidth = width;
            final int videoHeight = height;
            // Only the measuring runs on this thread; the layout change goes through the adapter's
            // mainHandler.
            adapter.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.fitVideoLayout(container, entity, videoWidth, videoHeight);
                }
            });
        }
    }

    /** Shows the swapped video's first frame as the row's cover (kind 5: the success row). */
    public static final class ImageLoadRunnable implements Runnable {
        public final VideoExchangeAdapter adapter;
        public final VideoExchangeDBEntity entity;
        public final VideoProcessManage processor;
        public final ImageView coverView;
        public final int kind;

        public ImageLoadRunnable(VideoExchangeAdapter adapter, VideoExchangeDBEntity entity, VideoProcessManage processor,
                                 ImageView coverView, int kind) {
            this.adapter = adapter;
            this.entity = entity;
            this.processor = processor;
            this.coverView = coverView;
            this.kind = kind;
        }

        @Override
        public final void run() {
            String video = videoOf(entity);
            if (TextUtils.isEmpty(video)) {
                return;
            }
            // A null frame leaves the cover unchanged. A non-null frame is set through
            // coverView.post, so setImageBitmap runs on the view's UI thread.
            final Bitmap frame = processor.getCachedFrame(video);
            if (frame != null) {
                coverView.post(new Runnable() {
                    @Override
                    public void run() {
                        coverView.setImageBitmap(frame);
                    }
                });
            }
        }
    }
}
