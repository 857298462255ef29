/*
 * Uploads one local file to a fixed object storage bucket when run, then reports the result
 * through the callback. run builds a key under a dated folder and the category from the user code,
 * the time, a per-process counter and the file's extension. It turns the three credential strings
 * into temporary credentials when all are present, configures the client, options and upload
 * handler, and streams the file. Success passes the public URL and whether fileExtension is
 * ".mp4". An exception inside the try block closes the client and calls onUploadFailure instead.
 */
package com.tormetra.baselib.utils;

import com.tormetra.baselib.mgr.UserManage;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import auth.CredentialsProvider;
import credential.Credentials;
import endpoint.EndpointMap;
import endpoint.RegionConfig;
import errors.InvalidArgumentException;
import options.UploadOptions;
import request.UploadRequest;
import tos.TosClient;
import tos.TosOptions;
import tos.Transport;
import tos.UploadHandler;
import upload.UploadCallback;
import validation.ViewFinder;

public final class FileUploadTask implements Runnable {
    /** Counts the uploads started, so that two starting in one millisecond still get names of their own. */
    private static final AtomicInteger UPLOAD_COUNT = new AtomicInteger();
    /**
     * Each field is set once by the constructor. accessKey, secretKey and securityToken feed the
     * temporary credentials, and callback receives the outcome.
     */
    public final String accessKey;
    public final String secretKey;
    public final String filePath;
    public final String fileExtension;
    public final String category;
    public final String securityToken;
    public final UploadCallback callback;

    public FileUploadTask(String accessKey, String secretKey, String filePath,
                          String fileExtension, String category,
                          String securityToken, UploadCallback callback) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.filePath = filePath;
        this.fileExtension = fileExtension;
        this.category = category;
        this.securityToken = securityToken;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Endpoint, region and bucket are fixed here, so every task uploads to the same place
        // whatever it was constructed with.
        String endpoint = "tos-cn-shanghai.volces.com";
        String region = "cn-shanghai";
        String bucketName = "appclient";
        File toUploadFile = new File(filePath);

        String objectKey;
        String substringPart;
        String prefix = UserManage.getUserCode() + "_";
        // The extension comes from the path's last dot; fileExtension is used only when the path
        // has no dot. For example, "/x/a.jpg" with user code "42" at 1700000000000, as the
        // seventh upload, gives "42_1700000000000_7.jpg".
        int lastDotIndex = this.filePath.lastIndexOf(".");
        if (lastDotIndex != -1) {
            substringPart = this.filePath.substring(lastDotIndex);
            objectKey = prefix + System.currentTimeMillis() + "_" + UPLOAD_COUNT.incrementAndGet() + substringPart;
        } else {
            objectKey = prefix + System.currentTimeMillis() + "_" + UPLOAD_COUNT.incrementAndGet() + this.fileExtension;
        }

        // The date uses the device's default time zone. The category is joined straight onto the
        // key with no separator, so "img/" with the key above gives
        // android/deepvideoai/<date>/img/42_1700000000000_7.jpg.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        objectKey = "android/deepvideoai/" + currentDate + File.separator + this.category + objectKey;

        Credentials temporaryCredentials;
        // Credentials are built only when all three strings are non-empty. Otherwise both they and
        // the credentials provider stay null, and TosOptions receives a null provider.
        if (ViewFinder.isNotEmpty(this.accessKey) && ViewFinder.isNotEmpty(this.secretKey) && ViewFinder.isNotEmpty(this.securityToken)) {
            temporaryCredentials = new Credentials(this.accessKey, this.secretKey, this.securityToken);
        } else {
            temporaryCredentials = null;
        }
        // These options are the same for every upload and do not come from the constructor.
        UploadOptions uploadOptions = new UploadOptions();
        uploadOptions.partSize = 1024;
        uploadOptions.connectTimeout = 60000;
        uploadOptions.readTimeout = 10000;
        uploadOptions.writeTimeout = 30000;
        uploadOptions.requestTimeout = 30000;
        uploadOptions.proxy = null;
        uploadOptions.retryCount = 0;
        uploadOptions.cacheDir = null;
        uploadOptions.tempDir = null;
        uploadOptions.enableCache = true;
        uploadOptions.retryDelayMs = 0;
        uploadOptions.maxRetries = 3;
        uploadOptions.bufferSize = 65536;
        uploadOptions.maxConcurrency = 100;
        List<String> regions = RegionConfig.regions;
        if (ViewFinder.isNullOrEmpty(endpoint)) {
            if (EndpointMap.getRegionEndpoints().containsKey(region)) {
                endpoint = EndpointMap.getRegionEndpoints().get(region).get(0);
            } else {
                throw new InvalidArgumentException("endpoint is null and region is invalid", null);
            }
        }
        if (!ViewFinder.isNullOrEmpty(endpoint)) {
            // Set to false only when the endpoint text itself begins with "http://"; a bare host name
            // sets useHttps true.
            uploadOptions.useHttps = !endpoint.startsWith("http://");
        }
        // Anything that throws from here up to the try block leaves run without calling either
        // callback method.
        TosClient tosClient = new TosClient(uploadOptions);
        tosClient.verifyChecksum = false;
        CredentialsProvider credentialsProvider;
        if (temporaryCredentials != null) {
            credentialsProvider = new CredentialsProvider(temporaryCredentials, region);
        } else {
            credentialsProvider = null;
        }
        TosOptions tosOptions = new TosOptions(credentialsProvider, endpoint);
        tosOptions.useCname = false;
        tosOptions.enableDualStack = false;
        // No extra user agent details are configured, so the default value is used
        String userAgentDetail = null;
        String userAgent;
        if (ViewFinder.isNullOrEmpty(userAgentDetail) && ViewFinder.isNullOrEmpty(userAgentDetail) && ViewFinder.isNullOrEmpty(userAgentDetail)) {
            userAgent = EndpointMap.defaultEndpoint;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(EndpointMap.defaultEndpoint).append(" -- ");
            if (ViewFinder.isNullOrEmpty(userAgentDetail)) {
                builder.append("undefined");
            } else {
                builder.append(userAgentDetail);
            }
            builder.append("/");
            if (ViewFinder.isNullOrEmpty(userAgentDetail)) {
                builder.append("undefined");
            } else {
                builder.append(userAgentDetail);
            }
            builder.append("/");
            if (ViewFinder.isNullOrEmpty(userAgentDetail)) {
                builder.append("undefined");
            } else {
                builder.append(userAgentDetail);
            }
            userAgent = builder.toString();
        }
        tosOptions.userAgent = userAgent;

        // The handler has retry and resume switched on and progress reporting switched off.
        UploadHandler uploader = new UploadHandler(tosClient, tosOptions);
        uploader.enableRetry = true;
        uploader.enableResume = true;
        uploader.enableProgress = false;
        Transport transport = uploader.transport;
        RegionConfig.checkNotNull((transport != null ? transport.info : null), "Transport");
        RegionConfig.checkNotNull(uploader.tosFactory, "TosFactory");

        // Try-with-resources closes the stream on both paths. A missing file throws
        // FileNotFoundException here and is reported as a failure.
        try (FileInputStream fileInputStream = new FileInputStream(toUploadFile)) {
            UploadRequest uploadRequest = new UploadRequest();
            uploadRequest.meta.bucket = bucketName;
            uploadRequest.meta.key = objectKey;
            uploadRequest.content = fileInputStream;
            uploadRequest.meta.contentLength = toUploadFile.length();
            uploader.upload(uploadRequest);
            // The URL is the public prefix plus the same objectKey. The boolean checks
            // fileExtension rather than the path's extension, so fileExtension must not be null
            // here.
            this.callback.onUploadSuccess("https://media.example/" + objectKey, this.fileExtension.equals(".mp4"));
            try {
                // The client is closed here after a successful upload, or in the catch block on
                // failure; close errors are ignored.
                tosClient.close();
            } catch (IOException ignored) {
            }
            // The credentials are closed only when their class implements Closeable, and errors
            // from closing are ignored.
            if (temporaryCredentials != null) {
                if ((Object) temporaryCredentials instanceof Closeable) {
                    try {
                        ((Closeable) (Object) temporaryCredentials).close();
                    } catch (IOException ignored1) {
                    }
                }
            }
        } catch (Exception e) {
            // Any Exception from the stream, the upload or the callbacks in the block lands here:
            // the trace is printed, the client is closed and onUploadFailure is called.
            e.printStackTrace();
            try {
                tosClient.close();
            } catch (IOException ignored) {
            }
            this.callback.onUploadFailure();
        }
    }
}
