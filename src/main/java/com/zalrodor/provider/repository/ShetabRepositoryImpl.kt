/*
 * Fetches card payment details for a payment authority by posting the card id, the force flag and
 * the authority to the card payment URL from API, with fingerprint and package headers. The raw
 * body is parsed into a ShetabResponse with Gson, and the authority is stamped onto it. Errors go
 * through throwable, which reports ERROR to the billing client state listener before deferring to
 * IRepository.
 */
package com.zalrodor.provider.repository

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalrodor.client.ClientState
import com.zalrodor.provider.API
import com.zalrodor.provider.core.ZalroDorCoreProvider
import com.zalrodor.provider.core.network.HttpClient
import com.zalrodor.provider.core.network.asRaw
import com.zalrodor.provider.core.repository.IRepository
import com.zalrodor.provider.model.response.ShetabResponse
import com.zalrodor.toolbox.ListenerHolder

internal class ShetabRepositoryImpl : IRepository {
    /**
     * packageName defaults to the package of the context held weakly by ZalroDorCoreProvider, or
     * an empty string if that reference is null or cleared. entityId "NEW" goes out as card_id.
     */
    suspend fun getPaymentInfo(
        authority: String,
        fingerprint: String,
        packageName: String = ZalroDorCoreProvider.weakReference?.get()?.packageName ?: "",
        entityId: String = "NEW",
        forceGet: Boolean = true
    ): ShetabResponse {
        val data = mapOf(
            "card_id" to entityId,
            "force_get" to forceGet,
            "authority" to authority
        )
        val header = hashMapOf(
            "app-fingerprint" to fingerprint,
            "app-package" to packageName
        )
        val result = HttpClient()
            .withInterceptor(this)
            .asPost(
                url = API.ZalroDor.PAY_VIA_CARD(),
                body = data,
                header = header
            )
        val response = GsonBuilder()
            .create()
            .fromJson<ShetabResponse>(result.asRaw(), object : TypeToken<ShetabResponse>() {}.type)
        // The caller's authority overrides whatever Gson put in that field, so the response always
        // carries the authority that was asked for.
        response.authority = authority
        return response
    }

    /**
     * Called as the interceptor's error hook. It notifies the listener, if one is registered, then
     * returns IRepository's default result.
     */
    override fun throwable(oldThrowable: Throwable): Throwable? {
        ListenerHolder.billingClientStateListener?.onClientSetupFinished(ClientState.ERROR)
        return super.throwable(oldThrowable)
    }
}
