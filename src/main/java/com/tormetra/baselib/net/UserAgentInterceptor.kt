package com.tormetra.baselib.net

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request of a DataService client with the app's User-Agent (see
 * DataService.getUserAgent: agent, package name and version code).
 */
class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(DataService.addUserAgent(chain.request()))
    }
}

/** The interceptor of the clients built with their own timeout (getOkHttpClient(duration)). */
typealias CustomDurationInterceptor = UserAgentInterceptor

/** The interceptor of the client built by getOkHttpClientDefineDuration. */
typealias DefineDurationInterceptor = UserAgentInterceptor
