// Stand-in for the object-storage SDK (Volcengine TOS, under the renamed packages the app imports): only the members the app calls.
package options;

import java.net.Proxy;

/**
 * Settings of the upload client. Times are in milliseconds. This stand-in sends each object in
 * one PUT, so partSize, maxConcurrency, enableCache, cacheDir and tempDir (multipart and resume
 * settings) have no effect, and requestTimeout is left to the connect, read and write timeouts;
 * maxRetries and retryDelayMs govern retries of a failed PUT.
 */
public class UploadOptions {
    public long partSize;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public int requestTimeout;
    public Proxy proxy;
    public int retryCount;
    public String cacheDir;
    public String tempDir;
    public boolean enableCache;
    public long retryDelayMs;
    public int maxRetries;
    public int bufferSize = 8192;
    public int maxConcurrency;
    public boolean useHttps = true;
}
