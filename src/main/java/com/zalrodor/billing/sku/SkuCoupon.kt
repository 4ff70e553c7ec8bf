package com.zalrodor.billing.sku

/**
 * A coupon the gateway accepted for a SKU: its [code] and the [discount] it gives.
 */
class SkuCoupon(discountAmount: Long, val code: String) {
    val discount: Long = discountAmount
}
