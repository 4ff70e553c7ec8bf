/*
 * Builds a direct payment request. The constructor checks the merchant ID length, a nonzero
 * amount, a non-empty description and the callback URL, and throws IllegalArgumentException on the
 * first check that fails. toSerialize writes its own snake_case JSON and ignores the Gson names
 * above.
 */
package com.zalrodor.billing.purchase

import com.google.gson.annotations.SerializedName
import com.zalrodor.toolbox.isValidURI
import org.json.JSONObject

class DirectlyPurchase(
	@SerializedName("MerchantID") val merchantID: String,
	@SerializedName("Amount") val amount: Long,
	@SerializedName("CallbackURL") val callbackURL: String,
	@SerializedName("Description") val description: String,
	@SerializedName("Mobile") val mobile: String? = null,
	@SerializedName("Email") val email: String? = null
) : Purchase() {
	companion object {
		private const val CALLBACK_TO_SDK_DEEPLINK: String = "zarinak://result"
	}

	init {
		// Only a 36-character ID passes, and an empty ID also fails the length test.
		if (merchantID.isEmpty() || merchantID.length != 36) throw IllegalArgumentException("The Merchant ID is Invalid or Empty")
		if (amount == 0L) throw IllegalArgumentException("The Amount can't zero.")
		if (description.isEmpty()) throw IllegalArgumentException("The Description is Null or Empty.")
		if (!callbackURL.isValidURI()) throw IllegalArgumentException("The URL is Invalid, Expected URL scheme 'http' or 'https' but no colon was found.")
	}

	override fun toSerialize(): String {
		// The gateway redirects to the SDK deeplink, which carries the original callback URL along
		return JSONObject()
			.put("merchant_id", merchantID)
			.put("description", description)
			.put("amount", amount)
			.put("callback_url", "$CALLBACK_TO_SDK_DEEPLINK?originUrl=$callbackURL")
			.put("metadata", JSONObject().put("mobile", this.mobile).put("email", this.email))
			.toString()
	}
}
