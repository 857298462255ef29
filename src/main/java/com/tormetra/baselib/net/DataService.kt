/*
 * Wraps one backend in two ways: lazily built Retrofit ApiService instances for typed calls, and
 * static helpers that build OkHttp requests by hand for video-task endpoints and plain GET or POST
 * calls. Task helpers put their fields in a FormBody, often adding a fixed app code and an
 * attribution string from AttributionManager. They then enqueue the request, so the Callback runs
 * on an OkHttp worker thread. Each helper gets a freshly built client from getOkHttpClient, which
 * installs the platform trust manager, the project interceptors and the timeouts; the no-argument
 * form reads the mutable duration field at call time. getUserAgent keeps the last computed agent
 * in the shared userAgent field.
 */
package com.tormetra.baselib.net

import android.text.TextUtils
import app.AppLifecycleManager
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.utils.AgentHolder
import com.tormetra.baselib.utils.AppNavigator
import com.tormetra.baselib.utils.AttributionManager
import com.tormetra.baselib.utils.CommonUtils
import com.tormetra.baselib.utils.DimenUtils
import json.JsonParser
import java.io.IOException
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class DataService {
    companion object {

        /**
         * Built on first access under a lock, so threads that race on the first read all get the
         * same proxy. The default-timeout client is captured at that moment, so later changes to
         * duration do not reach this instance.
         */
        @JvmStatic
        val instance: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val build = Retrofit.Builder()
                .baseUrl("https://api.backend.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClient())
                .build()
            return@lazy build.create(ApiService::class.java)
        }

        /**
         * Uses a 120000 ms (2 * 60 * 1000) limit for connect, write and read. Its client carries
         * CustomDurationInterceptor where the default client has UserAgentInterceptor.
         */
        @JvmStatic
        val instanceLongTime: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val build = Retrofit.Builder()
                .baseUrl("https://api.backend.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClient(2 * 60 * 1000L))
                .build()
            return@lazy build.create(ApiService::class.java)
        }

        /**
         * Uses 3000 ms limits and the same interceptor set as instanceLongTime, so a server that
         * takes longer than three seconds to respond fails the call with a timeout.
         */
        @JvmStatic
        val instanceShortTime: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val build = Retrofit.Builder()
                .baseUrl("https://api.backend.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClient(3000L))
                .build()
            return@lazy build.create(ApiService::class.java)
        }

        /**
         * Configured like instance but built as a separate lazy value, so it owns its own Retrofit
         * and OkHttpClient objects.
         */
        @JvmStatic
        val instanceDebug: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val build = Retrofit.Builder()
                .baseUrl("https://api.backend.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClient())
                .build()
            return@lazy build.create(ApiService::class.java)
        }

        /**
         * Same configuration as instance and instanceDebug; each of these lazy holders builds its
         * own client, so they share no connection pool.
         */
        @JvmStatic
        val instanceXhDebug: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val build = Retrofit.Builder()
                .baseUrl("https://api.backend.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClient())
                .build()
            return@lazy build.create(ApiService::class.java)
        }

        @JvmStatic
        val instanceSingleDebug: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val build = Retrofit.Builder()
                .baseUrl("https://api.backend.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClient())
                .build()
            return@lazy build.create(ApiService::class.java)
        }


        private val debugLogLevel: HttpLoggingInterceptor.Level =
            HttpLoggingInterceptor.Level.BODY
        /**
         * releaseLogLevel is the level passed to the logging interceptor in every client builder
         * here; at NONE that interceptor writes nothing.
         */
        private val releaseLogLevel: HttpLoggingInterceptor.Level =
            HttpLoggingInterceptor.Level.NONE

        @JvmStatic
        val gson = JsonParser()

        /**
         * Default timeout in milliseconds (10000), read by getOkHttpClient() each time it builds a
         * client. Because the field is mutable, a change affects later calls but not a lazy
         * ApiService that is already built.
         */
        @JvmStatic
        var duration = 10 * 1000L


        /**
         * Posts body to url exactly as given, on a new default-timeout client. The callback runs
         * off the calling thread, and under OkHttp's rules the receiver must close the Response it
         * gets.
         */
        @JvmStatic
        public fun postEnqueue(
            url: String,
            body: RequestBody,
            callback: Callback
        ) {
            val request = Request.Builder().post(body)
                .url(
                    url
                ).build()
            getOkHttpClient()
                .newCall(request).enqueue(callback)
        }

        @JvmStatic
        @JvmOverloads
        public fun getEnqueue(
            url: String,
            body: FormBody? = null,
            callback: Callback
        ) {
            // With no body the URL is used unchanged. An empty FormBody still appends a bare "?".
            // Fields taskId=5 and currentSchedule=20 give "?taskId=5&currentSchedule=20".
            var query = ""
            body?.let {
                query = "?"
                for (i in 0 until it.size) {
                    // encodedName and encodedValue return text that FormBody has already
                    // percent-encoded, so the pair goes into the URL with no further escaping.
                    val name = it.encodedName(i)
                    val value = it.encodedValue(i)


                    // Only the first pair follows the bare "?"; each later pair gets a leading
                    // "&".
                    if (!query.endsWith("?")) {
                        query += "&"
                    }
                    query += name + "=" + value
                }
            }
            val request = Request.Builder().get()
                .url(
                    url + query
                ).build()
            getOkHttpClient()
                .newCall(request).enqueue(callback)
        }


        /**
         * Builds a new client on every call. OkHttpClient() brings its own connection pool and
         * dispatcher, so separate helper calls do not reuse connections. Application interceptors
         * run in the order added: ServerAddressInterceptor, then UserAgentInterceptor, then
         * logging. Timeouts come from the duration field as it reads at this moment.
         */
        @JvmStatic
        fun getOkHttpClient(): OkHttpClient {
            val loggingInterceptor = HttpLoggingInterceptor().setLevel(releaseLogLevel)
            val builder = OkHttpClient().newBuilder()
            // Must run before build(), because the socket factory and trust manager are fixed on
            // the builder. If the TLS setup fails it throws RuntimeException and no client is
            // returned.
            setSSLFactoryForClient(builder)
            val okHttpClient = builder.addInterceptor(ServerAddressInterceptor())
                .addInterceptor(UserAgentInterceptor())
                .addInterceptor(loggingInterceptor)
                .connectTimeout(duration, TimeUnit.MILLISECONDS)//连接超时时间
                .writeTimeout(duration, TimeUnit.MILLISECONDS)//写操作 超时时间
                .readTimeout(duration, TimeUnit.MILLISECONDS)//读操作超时时间
                .build()
            return okHttpClient
        }

        @JvmStatic
        fun getOkHttpClient(duration: Long): OkHttpClient {
            val loggingInterceptor = HttpLoggingInterceptor().setLevel(releaseLogLevel)
            val builder = OkHttpClient().newBuilder()
            setSSLFactoryForClient(builder)
            val okHttpClient = builder.addInterceptor(ServerAddressInterceptor())
                .addInterceptor(CustomDurationInterceptor())
                .addInterceptor(loggingInterceptor)
                .connectTimeout(duration, TimeUnit.MILLISECONDS)//连接超时时间
                .writeTimeout(duration, TimeUnit.MILLISECONDS)//写操作 超时时间
                .readTimeout(duration, TimeUnit.MILLISECONDS)//读操作超时时间
                .build()
            return okHttpClient
        }


        /**
         * Submits a montage task as a form POST. Boolean flags become "1" or "0" (isabbreviation =
         * true sends "1"), and subtitleSize and a fixed 8 pass through DimenUtils.dp before being
         * sent as strings. All other arguments are sent unchanged.
         */
        @JvmStatic
        @JvmOverloads
        fun startMixTask(
            backgroundSoundId: String,
            isabbreviation: Boolean,
            speechPitch: String = "1",
            speechSpeed: String = "1",
            subtitleColor: String = "#FFFFFF",
            subtitlePosition: Int = 0,
            subtitleSize: Int = 18,
            text: String,
            videoSize: String,
            voiceStyle: String,
            borderColor: String = "#000000",
            speechEmotion: String = "",
            tag1: String,
            tag2: String,
            scriptType: Boolean,
            callback: Callback
        ) {
            // Computed on the caller's thread before the request is queued, using the application
            // held by AppLifecycleManager.
            val param = AttributionManager.getAcsParamEncode(AppLifecycleManager.application)
            val okHttpClient = getOkHttpClient()

            val requestBody = FormBody.Builder()
            val body = requestBody
                .add("appCode", "YOUR_APP_CODE")
                .add("backgroundSoundId", backgroundSoundId)
                .add("isabbreviation", if (isabbreviation) "1" else "0")
                .add("param", param)
                .add("speechPitch", speechPitch)
                .add("speechSpeed", speechSpeed)
                .add("subtitleColor", subtitleColor)
                //余下空间
                .add("reserveSubtitlePositionVal", DimenUtils.dp(8).toString())
                .add("subtitlePosition", subtitlePosition.toString())
                .add("subtitleSize", DimenUtils.dp(subtitleSize).toString())
                .add("text", text)
                .add("videoSize", videoSize)
                .add("voiceStyle", voiceStyle)
                .add("borderColor", borderColor)
                .add("speechEmotion", speechEmotion)
                .add("tag1", tag1)
                .add("tag2", tag2)
                .add("scriptType", if (scriptType) "1" else "0")
                .build()

            JsonParser.toJson(body)


            // Targets a fixed absolute URL and does not go through the Retrofit ApiService.
            val request = Request.Builder()
                .post(body)
                .url("https://api.backend.example/papp/submitmontagetask")
                .addHeader("Content-Type", "text/plain")
                .build()

            // Returns at once; the result or failure reaches callback later on an OkHttp thread.
            okHttpClient.newCall(request).enqueue(callback)
        }


        /**
         * Asks the backend to rerun a task by id. Only taskId is sent, with no app code or
         * attribution fields.
         */
        @JvmStatic
        fun retryTask(
            taskId: String,
            callback: Callback
        ) {
            val okHttpClient = getOkHttpClient()

            val requestBody = FormBody.Builder()

            val body = requestBody
                .add("taskId", taskId)
                .build()

            val request = Request.Builder()
                .post(body)
                .url("https://api.backend.example/papp/ai_video/retry_task")
                .addHeader("Content-Type", "text/plain")
                .build()

            okHttpClient.newCall(request).enqueue(callback)
        }


        /**
         * Montage form of a retry: adds appCode and the attribution string, then posts through
         * postEnqueue on a default-timeout client.
         */
        @JvmStatic
        fun retryMixTask(
            taskId: String,
            callback: Callback
        ) {
            val param = AttributionManager.getAcsParamEncode(AppLifecycleManager.application)
            val requestBody = FormBody.Builder()
            val body = requestBody
                .add("appCode", "YOUR_APP_CODE")
                .add("param", param)
                .add("taskId", taskId)
                .build()
            postEnqueue(
                "https://api.backend.example/papp/retrymontagetask",
                body, callback
            )
        }

        /**
         * Posts taskId to the same stop endpoint as stopVideo, but passes the response to the
         * caller's callback.
         */
        @JvmStatic
        fun deleteVideo(
            taskId: String,
            callback: Callback
        ) {
            val okHttpClient = getOkHttpClient()
            val requestBody = FormBody.Builder()
            val body = requestBody
                .add("taskId", taskId)
                .build()
            val request = Request.Builder()
                .post(body)
                .url("https://api.backend.example/papp/ai_video/stop")
                .addHeader("Content-Type", "text/plain")
                .build()

            okHttpClient.newCall(request).enqueue(callback)
        }

        /**
         * Sends the fields as a GET query in the order added. taskId "a1" and currentSchedule "3"
         * give ".../query_schedule?taskId=a1&currentSchedule=3".
         */
        @JvmStatic
        fun querySchedule(
            currentSchedule: String,
            taskId: String,
            callback: Callback
        ) {
            getEnqueue(
                "https://api.backend.example/papp/ai_video/query_schedule",
                FormBody.Builder()
                    .add("taskId", taskId)
                    .add("currentSchedule", currentSchedule)
                    .build(),
                callback
            )
        }

        /**
         * Unlike querySchedule, this montage progress query is a form POST and carries appCode and
         * the attribution string.
         */
        @JvmStatic
        fun queryMixSchedule(
            currentSchedule: String,
            taskId: String,
            callback: Callback
        ) {
            val param = AttributionManager.getAcsParamEncode(AppLifecycleManager.application)
            val requestBody = FormBody.Builder()
            val body = requestBody
                .add("appCode", "YOUR_APP_CODE")
                .add("param", param)
                .add("taskId", taskId)
                .add("currentSchedule", currentSchedule)
                .build()
            postEnqueue(
                "https://api.backend.example/papp/getmontagetaskinfo",
                body, callback
            )
        }


        /**
         * Starts an AI video task. isAbbreviated is an Int sent as decimal text, and the
         * attribution string goes under the key acsparam rather than param. subtitleSizeVal and
         * the fixed 8 pass through DimenUtils.dp, while subtitlePositionVal is sent unchanged.
         */
        @JvmStatic
        @JvmOverloads
        fun startTask(
            backgroundSoundId: String,
            isAbbreviated: Int,
            speechEmotion: String = "",
            speechPitch: String = "1",
            speechSpeed: String = "1",
            subtitlePositionVal: Int = 0,
            subtitleSizeVal: Int = 18,
            fontColor: String = "#FFFFFF",
            borderColor: String = "#000000",
            taskId: String,
            timbreId: String,
            videoSize: String,
            videoStyle: String,
            extractCharactersContent: String,
            callback: Callback
        ) {
            val param = AttributionManager.getAcsParamEncode(AppLifecycleManager.application)
            val okHttpClient = getOkHttpClient()

            val requestBody = FormBody.Builder()


            val body = requestBody
                .add("isAbbreviated", isAbbreviated.toString())
                .add("backgroundSoundId", backgroundSoundId)
                .add("speechEmotion", speechEmotion)
                .add("speechPitch", speechPitch)
                .add("speechSpeed", speechSpeed)
                .add("subtitlePositionVal", subtitlePositionVal.toString())
                .add("subtitleSizeVal", DimenUtils.dp(subtitleSizeVal).toString())
                .add("fontColor", fontColor)
                .add("borderColor", borderColor)
                //余下空间
                .add("reserveSubtitlePositionVal", DimenUtils.dp(8).toString())
                .add("taskId", taskId)
                .add("timbreId", timbreId)
                .add("videoSize", videoSize)
                .add("videoStyle", videoStyle)
                .add("appCode", "YOUR_APP_CODE")
                .add("acsparam", param)
                .add("extractCharactersContent", extractCharactersContent)
                .build()

            val request = Request.Builder()
                .post(body)
                .url("https://api.backend.example/papp/ai_video/start_task")
                .addHeader("Content-Type", "text/plain")
                .build()

            okHttpClient.newCall(request).enqueue(callback)
        }

        /**
         * The caller gets no callback here; outcomes are only reported through UserManage under
         * the tag "stop".
         */
        @JvmStatic
        fun stopVideo(taskId: String) {
            val okHttpClient = getOkHttpClient()
            val requestBody = FormBody.Builder()
            val body = requestBody
                .add("taskId", taskId)
                .build()
            val request = Request.Builder()
                .post(body)
                .url("https://api.backend.example/papp/ai_video/stop")
                .addHeader("Content-Type", "text/plain")
                .build()

            okHttpClient.newCall(request).enqueue(object : Callback {


                // Connect errors, timeouts and cancellations arrive here; e.message can be null.
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    UserManage.reportRequestError("stop", e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    // string() reads the whole body and closes it, so the body can be read only
                    // once; the JSON below is parsed from this held string.
                    val responseBody = response.body!!.string()
                    try {
                        // optInt also yields 0 when "code" is missing or not numeric.
                        val code = JSONObject(responseBody).optInt("code", 0)
                        if (code == 0) {
                            val msg = JSONObject(responseBody).optString("msg", "")

                            UserManage.reportRequestErrorDetail("stop", msg, "&code=" + code)
                        }
                    } catch (e: Exception) {
                        // A body that is not a JSON object makes the JSONObject constructor throw,
                        // and that exception's message is what gets reported.
                        e.printStackTrace()
                        UserManage.reportRequestError("stop", e.message)
                    }
                }
            })
        }


        /**
         * Uses AgentHolder.userAgent if it is non-empty, otherwise the process's http.agent
         * property. The escaped agent is stored in userAgent; the return value adds the package
         * name and version code to it.
         */
        @JvmStatic
        fun getUserAgent(): String {
            val context = AppNavigator.getInstance().context
            var userAgent: String?
            if (TextUtils.isEmpty(AgentHolder.userAgent)) {
                userAgent = System.getProperty("http.agent") //获取应用进程UA
            } else {
                userAgent = AgentHolder.userAgent
            }
            var sb: StringBuffer = StringBuffer()
            if (!TextUtils.isEmpty(userAgent)) {
                for (i in 0 until userAgent!!.length) {
                    val c: Char = userAgent.get(i)
                    if (c.code > 31 && c.code < 127) {
                        sb.append(c)
                    } else {
                        sb.append(String.format("\\u%04x", c.code));
                    }
                }
                userAgent = sb.toString()
            }

            // Stored even when empty, so userAgent is "" when no agent is found. The field never
            // includes the package or version.
            Companion.userAgent = userAgent ?: ""

            val packageName = context.packageName
            val versionCode = CommonUtils.getVersionCode(context)

            // There is no separator: agent "UA/1", package "p.q" and version code 7 give
            // "UA/1p.q7".
            return Companion.userAgent + packageName + versionCode
        }

        @JvmField
        var userAgent: String = ""

        /**
         * Returns a copy of request with a User-Agent header added. addHeader appends, so any
         * User-Agent already present stays next to the new one.
         */
        internal fun addUserAgent(request: Request): Request {
            getUserAgent()
            return request.newBuilder().addHeader("User-Agent", getUserAgent()).build()
        }


        /**
         * Builds a TLS socket factory on the default trust manager and hands both to OkHttp, whose
         * sslSocketFactory overload needs the X509TrustManager alongside the factory.
         */
        private fun setSSLFactoryForClient(builder: OkHttpClient.Builder) {
            try {
                // Uses the platform's default certificate checks
                val trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // A null KeyStore makes the factory load the system's default CA store.
                trustManagerFactory.init(null as KeyStore?)
                // Takes the first trust manager and casts it. A different type in that slot would
                // throw ClassCastException, which the catch below wraps.
                val trustManager = trustManagerFactory.trustManagers[0] as X509TrustManager
                val sslContext: SSLContext = SSLContext.getInstance("SSL")
                sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
                val ssl: SSLSocketFactory = sslContext.getSocketFactory()

                builder.sslSocketFactory(ssl, trustManager);
            } catch (e: Exception) {
                throw RuntimeException(e);
            }
        }

        @JvmStatic
        public fun getEnqueueSetDuration(
            duration: Long,
            url: String,
            body: FormBody? = null,
            callback: Callback
        ) {
            var query = ""
            body?.let {
                query = "?"
                for (i in 0 until it.size) {
                    val name = it.encodedName(i)
                    val value = it.encodedValue(i)


                    if (!query.endsWith("?")) {
                        query += "&"
                    }
                    query += name + "=" + value
                }
            }
            val request = Request.Builder().get()
                .url(
                    url + query
                ).build()
            getOkHttpClient(duration)
                .newCall(request).enqueue(callback)
        }

        /**
         * POST with a caller-chosen timeout in milliseconds; url comes before body in this form.
         */
        @JvmStatic
        public fun postEnqueueSetDuration(
            duration: Long,
            url: String,
            body: RequestBody,
            callback: Callback
        ) {
            val request = Request.Builder().post(body)
                .url(
                    url
                ).build()
            getOkHttpClient(duration)
                .newCall(request).enqueue(callback)
        }

        /**
         * Same as getOkHttpClient(duration) but with DefineDurationInterceptor in the second slot.
         * The timed helpers in this object call getOkHttpClient(duration), not this builder.
         */
        @JvmStatic
        fun getOkHttpClientDefineDuration(duration: Long): OkHttpClient {
            val loggingInterceptor = HttpLoggingInterceptor().setLevel(releaseLogLevel)

            val builder = OkHttpClient().newBuilder()
            setSSLFactoryForClient(builder)
            val okHttpClient =builder
                .addInterceptor(ServerAddressInterceptor())
                .addInterceptor(DefineDurationInterceptor())
                .addInterceptor(loggingInterceptor)
                .connectTimeout(duration, TimeUnit.MILLISECONDS)//连接超时时间
                .writeTimeout(duration, TimeUnit.MILLISECONDS)//写操作 超时时间
                .readTimeout(duration, TimeUnit.MILLISECONDS)//读操作超时时间
                .build()
            return okHttpClient
        }

        /**
         * Behaves like the other postEnqueueSetDuration; only the order of body and url differs,
         * which is what lets both share one name.
         */
        @JvmStatic
        public fun postEnqueueSetDuration(
            duration: Long,
            body: RequestBody,
            url: String,
            callback: Callback
        ) {
            val request = Request.Builder().post(body)
                .url(
                    url
                ).build()
            getOkHttpClient(duration)
                .newCall(request).enqueue(callback)
        }

        /**
         * Blocks the calling thread until the response arrives and throws IOException on failure.
         * On Android, network work on the main thread raises NetworkOnMainThreadException. The
         * caller owns the returned Response and must close it.
         */
        @JvmStatic
        @JvmOverloads
        public fun getExecute(
            url: String,
            body: FormBody? = null
        ): Response {
            var query = ""
            body?.let {
                query = "?"
                for (i in 0 until it.size) {
                    val name = it.encodedName(i)
                    val value = it.encodedValue(i)


                    if (!query.endsWith("?")) {
                        query += "&"
                    }
                    query += name + "=" + value
                }
            }
            val request = Request.Builder().get()
                .url(
                    url + query
                ).build()
            return getOkHttpClient()
                .newCall(request).execute()
        }

        /**
         * GET with caller-supplied headers; the query is built from body the same way as in
         * getEnqueue.
         */
        @JvmStatic
        @JvmOverloads
        public fun getEnqueue(
            url: String,
            headers: Headers,
            body: FormBody? = null,
            callback: Callback
        ) {
            var query = ""
            body?.let {
                query = "?"
                for (i in 0 until it.size) {
                    val name = it.encodedName(i)
                    val value = it.encodedValue(i)


                    if (!query.endsWith("?")) {
                        query += "&"
                    }
                    query += name + "=" + value
                }
            }
            // headers() replaces every header already on the builder, so it must run before
            // anything that adds headers here.
            val request = Request.Builder().get()
                .headers(headers)
                .url(
                    url + query
                ).build()
            getOkHttpClient()
                .newCall(request).enqueue(callback)
        }
    }
}
