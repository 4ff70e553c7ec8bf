package com.zalrodor.billing.purchase

import java.util.Locale

/**
 * The payment methods the sheet can open.
 */
enum class PurchaseType {
    SHETAB,
    CONTRACT;

    /**
     * The provider name the gateway gives this method, in lowercase.
     */
    fun toName(): String = name.lowercase(Locale.ROOT)
}
