package com.tormetra.baselib.presenters;

import com.tormetra.deepvideoAIgenerator.ui.fragments.FragmentRefListener;

import java.io.IOException;

import media.OnMediaSelectedListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * The picked video's part of the video-redraw upload: it sends the file and counts the bytes
 * written, so that the list's upload ring (VideoExchangeAdapter.selectedCount, a percent, which
 * CircleProgressTicker redraws until it reaches 100) follows the upload.
 */
final class UploadProgressBody extends RequestBody {
    private final RequestBody body;
    private final OnMediaSelectedListener listener;

    UploadProgressBody(RequestBody body, OnMediaSelectedListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = Math.max(1, contentLength());
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (listener instanceof FragmentRefListener) {
                    ((FragmentRefListener) listener).fragment.exchangeAdapter.selectedCount = (int) (written * 100 / total);
                }
            }
        });
        body.writeTo(counting);
        counting.flush();
    }
}
