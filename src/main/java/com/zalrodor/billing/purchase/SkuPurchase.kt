package com.zalrodor.billing.purchase

import com.google.gson.annotations.SerializedName

/**
 * A purchase of the merchant's product [sku]; the sheet asks the buyer's details and turns it into
 * an [AuthorityPurchase].
 */
class SkuPurchase(@SerializedName("sku_id") val sku: String) : Purchase()
