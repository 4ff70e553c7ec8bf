package com.zalrodor.provider.repository

import com.google.gson.JsonParser
import com.zalrodor.billing.purchase.Purchase
import com.zalrodor.billing.purchase.SkuPurchase
import com.zalrodor.contract.Contract
import com.zalrodor.provider.API
import com.zalrodor.provider.core.model.Model
import com.zalrodor.provider.core.model.toDeserialize
import com.zalrodor.provider.core.model.toSerialize
import com.zalrodor.provider.core.network.HttpClient
import com.zalrodor.provider.core.network.asRaw
import com.zalrodor.provider.core.repository.IRepository
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.provider.model.response.SkuInfo

/**
 * Checks a purchase out with the gateway and turns a SKU into an authority.
 */
class AuthorityRepositoryImpl : IRepository {

    /**
     * The gateway keeps the merchant's contract settings and sends their params as extraData with
     * every checkout, so nothing is sent here; the view model keeps [contract] itself.
     */
    fun setupContract(contract: Contract?) = Unit

    /**
     * Posts the purchase as JSON; the gateway answers with the [AuthorityInfo] to pay.
     */
    suspend fun checkout(purchase: Purchase): Model = HttpClient()
        .withInterceptor(this)
        .asPost(url = API.ZalroDor.CHECKOUT(), body = purchase.toSerialize())
        .asRaw()
        .toDeserialize(AuthorityInfo::class.java)

    suspend fun getSkdDetails(purchase: SkuPurchase): SkuInfo = HttpClient()
        .withInterceptor(this)
        .asPost(url = API.ZalroDor.SKU_DETAILS(), body = purchase.toSerialize())
        .asRaw()
        .toDeserialize(SkuInfo::class.java)

    /**
     * Asks for an authority that pays for SKU [id] with the buyer's details; empty details are
     * sent as they are and a null coupon is left out.
     */
    suspend fun getSkuAuthority(
        id: String,
        name: String?,
        mobile: String?,
        email: String?,
        description: String?,
        coupon: String?
    ): String {
        val body = mapOf(
            "sku_id" to id,
            "name" to name,
            "mobile" to mobile,
            "email" to email,
            "description" to description,
            "coupon" to coupon
        ).toSerialize()
        val result = HttpClient()
            .withInterceptor(this)
            .asPost(url = API.ZalroDor.SKU_AUTHORITY(), body = body)
        return JsonParser.parseString(result.asRaw()).asJsonObject.get("authority").asString
    }
}
