package com.zalrodor.provider

/**
 * Every URL the SDK calls.
 *
 * [baseUrl] is the one setting: while it is null each call goes to the host the SDK names for it;
 * set it (e.g. "http://127.0.0.1:8080") to send every call to that server instead. The tracking
 * socket's URL stands beside it in [socketUrl].
 */
object API {
    private const val GATEWAY = "https://api.zalrodor.com"

    /** Base URL of the payment gateway; null keeps each call on its own host. */
    @JvmStatic
    var baseUrl: String? = null

    /** URL of the tracking socket's server; null takes [baseUrl] (or the gateway host). */
    @JvmStatic
    var socketUrl: String? = null

    /** [path] on [host], or on [baseUrl] when it is set. */
    fun on(host: String, path: String): String = (baseUrl ?: host) + path

    object ZalroDor {
        fun CHECKOUT() = on(GATEWAY, "/pg/v4/checkout/Checkout.json")

        fun SKU_DETAILS() = on(GATEWAY, "/pg/v4/checkout/SkuDetails.json")

        fun SKU_AUTHORITY() = on(GATEWAY, "/pg/v4/checkout/SkuAuthority.json")

        fun PAY_VIA_CARD() = on(GATEWAY, "/pg/v4/payment/card.json")

        fun SHETAB_VERIFICATION() = on(GATEWAY, "/pg/v4/payment/card/verify.json")

        fun SOCKET() = socketUrl ?: baseUrl ?: GATEWAY
    }
}
