package com.zalrodor.billing.purchase

import com.zalrodor.provider.core.model.Model
import java.io.Serializable

/**
 * What the billing flow pays for: a payment request, an authority or a SKU, each made by
 * [newBuilder].
 */
abstract class Purchase : Model(), Serializable {

    /**
     * The payment method the sheet opens by itself once the purchase is checked out.
     */
    open val type: PurchaseType
        get() = PurchaseType.SHETAB

    class Builder internal constructor() {
        private var purchase: (() -> Purchase)? = null

        fun asPaymentRequest(merchantId: String, price: Long, callbackUrl: String, description: String) = apply {
            purchase = { DirectlyPurchase(merchantId, price, callbackUrl, description) }
        }

        fun asAuthority(authority: String) = apply {
            purchase = { AuthorityPurchase(authority) }
        }

        fun asSku(sku: String) = apply {
            purchase = { SkuPurchase(sku) }
        }

        /**
         * Makes the purchase last described; its checks throw here.
         */
        fun build(): Purchase = purchase!!.invoke()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
