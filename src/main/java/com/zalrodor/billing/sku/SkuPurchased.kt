package com.zalrodor.billing.sku

import com.google.gson.annotations.SerializedName

/**
 * A SKU bought before, as the purchase history lists it.
 */
class SkuPurchased {
    @SerializedName("sku_id")
    var skuId: String? = null
    var authority: String? = null
    var amount: Long = 0
    var date: String? = null
}
