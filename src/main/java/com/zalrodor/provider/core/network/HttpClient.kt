/*
 * Runs HTTP requests over OkHttp with certificate pinning and 30-second timeouts, exposing them as
 * suspending calls or as fire-and-forget calls that report to a callback. A request is described
 * by a Method (a Get or Post), either given at construction or stored by asGet/asPost, and get()
 * builds and sends it. Call.await enqueues the call and resumes the coroutine once OkHttp answers.
 * Non-2xx replies and transport errors become exceptions, which the optional interceptor may
 * replace. Successful bodies pass through the deserializer, whose string output becomes the
 * returned response's body.
 */
package com.zalrodor.provider.core.network

import android.content.Context

import com.zalrodor.provider.core.ZalroDorCoreProvider
import com.zalrodor.provider.core.bases.DefaultDeserializer
import com.zalrodor.provider.core.model.toSerialize
import com.zalrodor.provider.core.network.methods.Get
import com.zalrodor.provider.core.network.methods.Method
import com.zalrodor.provider.core.network.methods.Post
import com.zalrodor.provider.core.network.responses.HttpException

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.Callback
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody

class HttpClient(private val context: Context? = ZalroDorCoreProvider.weakReference?.get(), private var method: Method? = null) : ISSLCertificatePinning, HttpMethod {

    /**
     * Base client only: every request derives a new client from it, adding the pins and timeouts.
     */
    private val client = OkHttpClient()
    /**
     * Set only by get(callback), but kept on the instance, so later suspending calls on the same
     * client report to it too.
     */
    private var callback: HttpClientCallback? = null
    var deserializer: Deserializer<String> = DefaultDeserializer()
    /**
     * When null, errors and responses pass through unchanged.
     */
    private var interceptor: Interceptor? = null

    fun withDeserializer(deserializer: Deserializer<String>): HttpClient {
        this.deserializer = deserializer
        return this
    }

    fun withInterceptor(interceptor: Interceptor?): HttpClient {
        this.interceptor = interceptor
        return this
    }

    fun get(callback: HttpClientCallback) {
        this.callback = callback
        GlobalScope.launch {
            try {
                get()
            } catch (e: Exception) {
                // HTTP and transport failures have already reached onFailure; any other goes to
                // onException.
                if (e !is HttpException && e !is IOException) callback.onException(e)
            }
        }
    }

    /**
     * Rebuilt on each access: three SHA-256 pins for one wildcard host pattern, and a connection
     * passes if any of them matches.
     */
    override val x509certificaterRemoteEndpoint: CertificatePinner
        get() = CertificatePinner.Builder()
                .add("*.payprovider.example", "sha256/wSos11wUfwKnbBBbm/lGRRAoJ4tmDEurPxAjj5NGTtI=")
                .add("*.payprovider.example", "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=")
                .add("*.payprovider.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build()

    suspend fun get(): Response {
        // The method comes from the constructor or from an earlier asGet/asPost; without it the
        // call fails before any network work.
        val method = method ?: throw IllegalArgumentException("Method is Null")
        return get(method)
    }

    suspend fun get(method: Method): Response {
        return client
                .newBuilder()
                .certificatePinner(x509certificaterRemoteEndpoint)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build().newCall(method.build()).await()
    }

    /**
     * Keeps the original content type and replaces only the body text with the deserialized
     * string.
     */
    private fun body(response: Response, content: String): Response {
        return response
                .newBuilder()
                .body(ResponseBody.create(response.body?.contentType(), content))
                .build()
    }

    // Bridges OkHttp's asynchronous callback into a suspending call
    private suspend fun Call.await(): Response = suspendCancellableCoroutine {
        enqueue(object : Callback {

            override fun onResponse(call: Call, response: Response) {
                val string = response.asRaw()
                val code = response.code
                // The callback sees the code and raw text before the suspended caller gets the
                // exception.
                if (!response.isSuccessful) {
                    callback?.onFailure(code, string)
                    val t = HttpException(code, string)
                    val exception = interceptor?.throwable(t) ?: t
                    it.resumeWithException(exception)
                    return
                }
                // A deserializer that throws fails the call, so the caller is not left waiting.
                val content = try {
                    deserializer.deserialize(string)
                } catch (e: Exception) {
                    it.resumeWithException(interceptor?.throwable(e) ?: e)
                    return
                }
                // The coroutine resumes before onSuccess runs, and onSuccess reports 200 whatever
                // 2xx code arrived.
                val newResponse = body(response, content)
                it.resume(interceptor?.execute(newResponse) ?: newResponse)
                callback?.onSuccess(200, content)
            }

            // Here the caller resumes first; the callback then gets code 400 and the exception
            // message.
            override fun onFailure(call: Call, e: IOException) {
                val exception = interceptor?.throwable(e) ?: e
                it.resumeWithException(exception)
                callback?.onFailure(400, e.message)
            }
        })
    }

    /**
     * Replaces the stored method, so a later plain get() repeats this request.
     */
    override suspend fun asPost(url: String, body: String, header: HashMap<String, String>): Response {
        this.method = Post(url, body).apply {
            this.header = header
        }
        return get()
    }

    override suspend fun asGet(url: String, header: HashMap<String, String>): Response {
        this.method = Get(url).apply {
            this.header = header
        }
        return get()
    }

    /**
     * The map is serialized with Gson into a JSON string and sent through the string-body
     * overload.
     */
    override suspend fun asPost(url: String, body: Map<String, Any>, header: HashMap<String, String>): Response {
        return asPost(url = url, body = body.toSerialize(), header = header)
    }
}
