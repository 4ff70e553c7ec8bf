package com.zalrodor.billing.sku

import com.google.gson.annotations.SerializedName
import com.zalrodor.provider.core.model.Model

/**
 * Which purchases [SkuQueryRepository.query] asks for: the merchant's SKUs [skuIds].
 */
class SkuQueryParams(
    @SerializedName("merchant_id") val merchantId: String,
    @SerializedName("sku_ids") val skuIds: List<String>
) : Model()
