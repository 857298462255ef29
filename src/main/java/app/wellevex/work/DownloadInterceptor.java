/*
 * Each response from intercept gets its body wrapped in a ProgressBody, whose source is built on
 * first use and then reused. Every read through that source adds the chunk's byte count to read
 * and turns it into a percentage of contentLength. The last percentage sent is kept in reported,
 * and both values are held per body.
 */
package app.wellevex.work;

import com.tormetra.baselib.mgr.FileDownloader;

import java.io.IOException;

import download.DownloadListener;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Network interceptor of FileDownloader: it wraps the body of the download of url so that every
 * listener waiting on that url hears the progress in percent while the body is read. step is the
 * least change in percent that is reported (every change when 1 or less).
 */
public final class DownloadInterceptor implements Interceptor {
    public final FileDownloader downloader;
    public final int step;
    public final String url;

    public DownloadInterceptor(FileDownloader downloader, int step, String url) {
        this.downloader = downloader;
        this.step = step;
        this.url = url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        // With no body there is nothing to count, so the response passes through unchanged.
        if (body == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(body)).build();
    }

    private final class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private BufferedSource source;
        private long read;
        private int reported;

        ProgressBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The source is cached because read and reported must keep adding up across calls.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long count = super.read(sink, byteCount);
                        long length = body.contentLength();
                        // -1 marks the end of the stream and must not be added to the byte total.
                        if (count != -1) {
                            read += count;
                        }
                        // Without a known length no percentage can be given.
                        if (length > 0) {
                            // Multiplying before dividing keeps small fractions: 2500 of 10000
                            // bytes gives 25.
                            int percent = (int) (read * 100 / length);
                            // With step 5 and reported at 20, a value of 24 is held back and 25 is
                            // sent. At end of stream, 98 moving to 100 is sent even though it is
                            // below step.
                            if (percent - reported >= Math.max(1, step) || (count == -1 && percent != reported)) {
                                reported = percent;
                                for (DownloadListener listener : downloader.getListeners(url)) {
                                    listener.onProgress(percent);
                                }
                            }
                        }
                        return count;
                    }
                });
            }
            return source;
        }
    }
}
