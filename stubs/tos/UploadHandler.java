// Stand-in for the object-storage SDK (Volcengine TOS, under the renamed packages the app imports): only the members the app calls.
package tos;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import credential.Credentials;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import request.UploadRequest;

/**
 * Stores objects with one HTTP PUT each to http(s)://bucket.endpoint/key, signed with the
 * object store's TOS4-HMAC-SHA256 scheme when credentials are given.
 */
public class UploadHandler {

    /** Told of the bytes sent while an upload runs, when enableProgress is set. */
    public interface ProgressListener {
        void onProgress(long bytesWritten, long totalBytes);
    }

    public final TosClient client;
    /** The options each request is built and signed from. */
    public final TosOptions tosFactory;
    public final Transport transport;
    /** Retry a failed PUT (up to the client's maxRetries) when the content can be read again. */
    public boolean enableRetry;
    /** Resuming needs multipart uploads, which this stand-in doesn't do: a retry starts over. */
    public boolean enableResume;
    public boolean enableProgress;
    public ProgressListener progressListener;

    public UploadHandler(TosClient client, TosOptions options) {
        this.client = client;
        this.tosFactory = options;
        this.transport = new Transport(client.httpClient);
    }

    /** Stores the request's content; throws when the store doesn't answer 2xx. */
    public void upload(UploadRequest request) throws IOException {
        int attempts = enableRetry ? Math.max(1, client.options.maxRetries + 1) : 1;
        for (int attempt = 1; ; attempt++) {
            try {
                put(request);
                return;
            } catch (IOException e) {
                boolean canReread = request.content instanceof FileInputStream;
                if (attempt >= attempts || !canReread) {
                    throw e;
                }
                ((FileInputStream) request.content).getChannel().position(0);
                if (client.options.retryDelayMs > 0) {
                    try {
                        Thread.sleep(client.options.retryDelayMs);
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        throw e;
                    }
                }
            }
        }
    }

    public void put(UploadRequest request) throws IOException {
        String endpoint = tosFactory.endpoint;
        String scheme = client.options.useHttps ? "https://" : "http://";
        String host = endpoint.replaceFirst("^https?://", "");
        if (!tosFactory.useCname) {
            host = request.meta.bucket + "." + host;
        }
        String path = "/" + encodePath(request.meta.key);
        Request.Builder builder = new Request.Builder()
                .url(scheme + host + path)
                .put(new ContentBody(request.content, request.meta.contentLength));
        if (tosFactory.userAgent != null) {
            builder.header("User-Agent", tosFactory.userAgent);
        }
        if (tosFactory.credentialsProvider != null && tosFactory.credentialsProvider.getCredentials() != null) {
            sign(builder, host, path, tosFactory.credentialsProvider.getCredentials(),
                    tosFactory.credentialsProvider.region);
        }
        try (Response response = client.httpClient.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                String body = response.body() != null ? response.body().string() : "";
                throw new IOException("upload failed: HTTP " + response.code() + " " + body);
            }
        }
    }

    /** Adds the x-tos headers and the Authorization header of TOS4-HMAC-SHA256 signing. */
    public static void sign(Request.Builder builder, String host, String path, Credentials credentials, String region)
            throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateTime = format.format(new Date());
        String date = dateTime.substring(0, 8);
        String payloadHash = "UNSIGNED-PAYLOAD";
        String token = credentials.securityToken;
        boolean hasToken = token != null && !token.isEmpty();

        StringBuilder canonicalHeaders = new StringBuilder()
                .append("host:").append(host).append('\n')
                .append("x-tos-content-sha256:").append(payloadHash).append('\n')
                .append("x-tos-date:").append(dateTime).append('\n');
        String signedHeaders = "host;x-tos-content-sha256;x-tos-date";
        if (hasToken) {
            canonicalHeaders.append("x-tos-security-token:").append(token.trim()).append('\n');
            signedHeaders += ";x-tos-security-token";
        }
        String canonicalRequest = "PUT\n" + path + "\n\n" + canonicalHeaders + "\n" + signedHeaders + "\n" + payloadHash;
        String scope = date + "/" + region + "/tos/request";
        String stringToSign = "TOS4-HMAC-SHA256\n" + dateTime + "\n" + scope + "\n" + hex(sha256(canonicalRequest));
        try {
            byte[] key = hmac(credentials.secretAccessKey.getBytes(StandardCharsets.UTF_8), date);
            key = hmac(key, region);
            key = hmac(key, "tos");
            key = hmac(key, "request");
            String signature = hex(hmac(key, stringToSign));
            builder.header("x-tos-date", dateTime)
                    .header("x-tos-content-sha256", payloadHash)
                    .header("Authorization", "TOS4-HMAC-SHA256 Credential=" + credentials.accessKeyId + "/" + scope
                            + ", SignedHeaders=" + signedHeaders + ", Signature=" + signature);
            if (hasToken) {
                builder.header("x-tos-security-token", token);
            }
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot sign the request", e);
        }
    }

    /** Percent-encodes an object key for the URL path, keeping its slashes. */
    public static String encodePath(String key) {
        StringBuilder out = new StringBuilder();
        for (byte b : key.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == '~' || c == '/') {
                out.append(c);
            } else {
                out.append('%').append(Character.toUpperCase(Character.forDigit((c >> 4) & 0xf, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
            }
        }
        return out.toString();
    }

    private static byte[] hmac(byte[] key, String data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] sha256(String data) throws IOException {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return out.toString();
    }

    /** Streams the content, counting the bytes written for the progress listener. */
    private final class ContentBody extends RequestBody {
        private final InputStream content;
        private final long length;

        ContentBody(InputStream content, long length) {
            this.content = content;
            this.length = length;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            byte[] buffer = new byte[Math.max(1024, client.options.bufferSize)];
            long written = 0;
            int read;
            while ((read = content.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                written += read;
                if (enableProgress && progressListener != null) {
                    progressListener.onProgress(written, length);
                }
            }
        }
    }
}
