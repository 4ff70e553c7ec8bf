/*
 * Checks a coupon code for a product by posting both to a fixed coupon inquiry endpoint. It then
 * reads meta.discount_amount from the JSON reply and returns it with the code as a SkuCoupon.
 */
package com.zalrodor.provider.repository

import com.zalrodor.billing.sku.SkuCoupon
import com.zalrodor.provider.API
import com.zalrodor.provider.core.network.HttpClient
import com.zalrodor.provider.core.network.serialize
import com.zalrodor.provider.core.repository.IRepository

internal class SkuCouponRepositoryImpl : IRepository {
    internal suspend fun validate(productId: String, code: String): SkuCoupon {
        val result = HttpClient()
            .withInterceptor(this)
            .asPost(
                url = API.on("https://zarinp.al", "/pg/v4/checkout/CouponInquiry.json"),
                body = mapOf(
                    "product_id" to productId,
                    "code" to code
                )
            )
        // Expects an object with a meta object holding a numeric discount_amount. If either member
        // is missing, Gson returns null and the next call throws.
        val serializedResponse = result.serialize().asJsonObject
        val meta = serializedResponse.getAsJsonObject("meta")
        val discountAmount = meta.getAsJsonPrimitive("discount_amount").asLong
        return SkuCoupon(
            discountAmount = discountAmount,
            code = code
        )
    }
}
