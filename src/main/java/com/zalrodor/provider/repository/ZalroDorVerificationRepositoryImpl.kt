/*
 * Verifies payments against the server. verifyMpg confirms a card session, and verifyIpg confirms
 * a web gateway payment. Both post a map and parse the raw body into a Receipt with Gson.
 * verifyContract only issues a GET to a given URI and prints the reply. All three share this
 * repository as interceptor, so any failure passes through throwable, which reports ERROR to the
 * billing client state listener.
 */
package com.zalrodor.provider.repository

import android.net.Uri
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalrodor.client.ClientState
import com.zalrodor.provider.API
import com.zalrodor.provider.core.network.HttpClient
import com.zalrodor.provider.core.network.asRaw
import com.zalrodor.provider.core.repository.IRepository
import com.zalrodor.provider.model.response.Receipt
import com.zalrodor.toolbox.ListenerHolder

internal class ZalroDorVerificationRepositoryImpl : IRepository {
    suspend fun verifyMpg(
        id: String,
        token: String,
        amount: Long
    ): Receipt {
        // status is always sent as "OK". The amount goes out as a Long, so no decimal part is
        // kept.
        val data = mapOf(
            "session_id" to id,
            "token" to token,
            "amount" to amount,
            "status" to "OK",
        )
        val result = HttpClient()
            .withInterceptor(this)
            .asPost(
                url = API.ZalroDor.SHETAB_VERIFICATION(),
                body = data
            )
        return GsonBuilder().create()
            .fromJson<Receipt>(result.asRaw(), object : TypeToken<Receipt>() {}.type)
    }

    /**
     * Like verifyMpg, this posts to a verify URL taken from API, but with the merchant id and
     * authority of a web gateway payment instead of a card session.
     */
    suspend fun verifyIpg(
        merchantId: String,
        amount: Long,
        authority: String,
    ): Receipt {
        val data = mapOf(
            "merchant_id" to merchantId,
            "amount" to amount,
            "authority" to authority
        )
        val result = HttpClient()
            .withInterceptor(this)
            .asPost(
                url = API.on("https://api.zalrodor.com", "/pg/v4/payment/verify.json"),
                body = data,
            )
        return GsonBuilder().create()
            .fromJson<Receipt>(result.asRaw(), object : TypeToken<Receipt>() {}.type)
    }

    /**
     * Returns nothing. The reply only reaches standard output, so callers learn of failure only
     * through a thrown error.
     */
    suspend fun verifyContract(url: Uri) {
        val result = HttpClient()
            .withInterceptor(this)
            .asGet(
                url = url.toString(),
            )
        println(result.toString())
    }

    /**
     * Same error hook as the other repositories: it notifies the listener, if registered, then
     * returns IRepository's default result.
     */
    override fun throwable(oldThrowable: Throwable): Throwable? {
        ListenerHolder.billingClientStateListener?.onClientSetupFinished(ClientState.ERROR)
        return super.throwable(oldThrowable)
    }
}
