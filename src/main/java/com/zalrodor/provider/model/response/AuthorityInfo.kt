/*
 * Model of a payment authority response: amount, merchant, coupon flag and payment providers,
 * mapped from Gson names. Provider lists are read through getPaymentMethods, which filters, so
 * getHasForceProvider and createContractProvider both see the filtered list.
 * createContractProvider turns a contract Menu into an available provider and appends it, copying
 * authority and extraData, so those should be set before it is called.
 */
package com.zalrodor.provider.model.response

import com.google.gson.annotations.SerializedName
import com.zalrodor.contract.Menu
import com.zalrodor.provider.core.model.Model
import java.io.Serializable
import java.util.Locale

class AuthorityInfo : Model() {

    var amount: Long = 0
    @SerializedName("remaining_time")
    var remainingTime: Long = 0
    @SerializedName("merchant_info")
    var merchantInfo: MerchantInfo? = null
    @SerializedName("is_coupon_active")
    var hasCopoun: Boolean = false
    @SerializedName("tracing_key")
    var tracingKey: String? = null
    @SerializedName("payment_methods")
    private var paymentMethods: List<PaymentProvider>? = null
    var description: String = ""
    var type: String = ""
    var extraData: Any? = null

    fun setPaymentMethods(paymentMethods: List<PaymentProvider>?) {
        this.paymentMethods = paymentMethods
    }

    // Unavailable USSD providers are left out
    fun getPaymentMethods(): List<PaymentProvider>? {
        // Drops a provider only when it is both unavailable and named "ussd" in any case; a null
        // list stays null.
        return paymentMethods?.filter {
            if (!it.isAvailable()) {
                if (it.provider.toLowerCase(Locale.getDefault()) == "ussd") {
                    return@filter false
                }
                return@filter true
            }
            return@filter true
        }
    }

    var authority: String = "0"

    fun getHasForceProvider(): Boolean {
        // True only when exactly one provider remains after filtering and that provider is
        // available.
        return getPaymentMethods()?.size == 1 && (getPaymentMethods()?.first()?.isAvailable() ?: false)
    }

    fun createContractProvider(menu: Menu): PaymentProvider {
        return PaymentProvider().apply {
            title = menu.title
            description = menu.description
            provider = menu.provider
            authority = this@AuthorityInfo.authority
            icon = menu.imageUri.toString()
            status = "available"
            data = extraData
        }.apply {
            val provider = this
            // Stores the filtered list plus the new provider, so unavailable USSD entries are
            // removed from the stored list; with a null list nothing is stored, though the
            // provider is still returned. Each call appends another entry.
            paymentMethods = getPaymentMethods()?.toMutableList().apply {
                this?.add(provider)
            }
        }
    }

    /**
     * PaymentProvider : Model
     *
     * @property authority        String
     * @property provider         String
     * @property data             Any?
     * */
    class PaymentProvider : Model(), Serializable {
        var authority = ""
        var status = "unavailable"
        var provider = ""
            get() = field.toLowerCase(Locale.getDefault())
        var title: String = ""
        var icon: String = "https://cdn.provider.example/sdk/assets/images/logo.png"
        var description: String = ""
        var data: Any? = null

        fun isAvailable(): Boolean {
            return status == "available"
        }
    }

    class MerchantInfo : Model() {
        var avatar: String? = ""
        var url: String = ""
        var name: String = ""
        var title: String = ""
        var description: String? = null
            get() = field ?: title
    }
}
