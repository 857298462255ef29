/*
 * Runs one HTTP request asynchronously with inputs fixed at construction. When executed, it builds
 * an OkHttp client with ServerAddressInterceptor, the given logging interceptor and 60-second
 * connect, write and read timeouts. It stores that client on the shared task manager and enqueues
 * the request with a RequestCallback that is given the listener and parser.
 */
package com.tormetra.libgoodstrailer.mgr;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import response.TrailerResponseParser;

import listener.TrailerRequestListener;
import com.tormetra.baselib.net.ServerAddressInterceptor;

public final class HttpRequestTask implements Runnable {

    public final TrailerRequestListener uploadListener;

    public final AiBelvoLinTaskManager taskManager;
    public final HttpLoggingInterceptor loggingInterceptor;
    public final Request request;
    public final TrailerResponseParser responseHandler;

    @Override
    public final void run() {
        AiBelvoLinTaskManager aiGoodsTaskManager = taskManager;
        HttpLoggingInterceptor httpLoggingInterceptor = loggingInterceptor;
        Request httpRequest = request;
        TrailerRequestListener httpUIListener = uploadListener;
        TrailerResponseParser parser = responseHandler;
        
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees the request after ServerAddressInterceptor has handled it.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).addInterceptor(httpLoggingInterceptor);
        clientBuilder = clientBuilder.connectTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS);
        // The shared manager's client field is replaced on every run, so it always holds the
        // client built by the most recent run.
        aiGoodsTaskManager.client = clientBuilder.build();
        OkHttpClient networkClient = aiGoodsTaskManager.client;
        // enqueue returns at once; OkHttp runs the call on its own dispatcher threads and invokes
        // the callback there, not on the thread that called run().
        networkClient.newCall(httpRequest).enqueue(new AiBelvoLinTaskManager.RequestCallback(httpUIListener, parser));
    }

    public HttpRequestTask(AiBelvoLinTaskManager taskManager, HttpLoggingInterceptor loggingInterceptor, Request request, TrailerRequestListener uploadListener, TrailerResponseParser parser) {
        this.taskManager = taskManager;
        this.loggingInterceptor = loggingInterceptor;
        this.request = request;
        this.uploadListener = uploadListener;
        this.responseHandler = parser;
    }
}
