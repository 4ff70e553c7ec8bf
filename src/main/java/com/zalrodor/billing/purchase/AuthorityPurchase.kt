/*
 * Wraps an authority string and rejects any whose length is not exactly 36 characters.
 */
package com.zalrodor.billing.purchase

class AuthorityPurchase(val authority: String) : Purchase() {
	init {
		if (authority.length != 36) throw IllegalArgumentException("The authority is Invalid.")
	}
}
