/*
 * Sends the contract's wallet-list and transfer requests through a new HttpClient that has this
 * repository as its interceptor, and returns each raw response body. Both functions suspend and
 * throw NullPointerException when the contract provides no request.
 */
package com.zalrodor.contract.conectivity

import com.zalrodor.contract.Contract
import com.zalrodor.contract.IllegalPayloadException
import com.zalrodor.provider.core.network.HttpClient
import com.zalrodor.provider.core.network.asRaw
import com.zalrodor.provider.core.repository.IRepository

class ContractRepositoryImpl(private val contract: Contract) : IRepository {

    @Throws(IllegalPayloadException::class)
    suspend fun getWalletList(): String {
        val method = contract.walletList ?: throw NullPointerException("Contract injected is null.")
        return HttpClient().also { it.withInterceptor(this) }.get(method).asRaw()
    }

    @Throws(IllegalPayloadException::class)
    suspend fun transfer(index: Int, authority: String?): String {
        // The contract builds the request from the index and authority, and a null authority is
        // passed through unchanged.
        val method = contract.transfer(index, authority) ?: throw NullPointerException("Contract injected is null.")
        return HttpClient().also { it.withInterceptor(this) }
            .get(method)
            .asRaw()
    }
}
