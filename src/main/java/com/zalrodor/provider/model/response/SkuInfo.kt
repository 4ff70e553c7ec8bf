package com.zalrodor.provider.model.response

import com.google.gson.annotations.SerializedName
import com.zalrodor.provider.core.model.Model

/**
 * A merchant's product as checkout shows it, with the buyer's details it asks for.
 */
class SkuInfo : Model() {
    @SerializedName("sku_id")
    var skuId: String? = null
    var price: Long = 0
    var description: String? = null
    var merchant: AuthorityInfo.MerchantInfo? = null
    @SerializedName("require_field")
    var requireField: RequireField? = null

    class RequireField {
        var name: Field? = null
        var email: Field? = null
        var mobile: Field? = null
        var description: Field? = null
    }

    class Field {
        var status: Status = Status.optional
        var placeholder: String = ""
    }

    /**
     * Whether a detail is hidden, must be given, or may be left empty.
     */
    @Suppress("EnumEntryName")
    enum class Status {
        hidden,
        required,
        optional
    }
}

/**
 * The label put after a field's placeholder.
 */
fun SkuInfo.Status.getCaption(): String = when (this) {
    SkuInfo.Status.required -> "الزامی"
    SkuInfo.Status.optional -> "اختیاری"
    SkuInfo.Status.hidden -> ""
}
