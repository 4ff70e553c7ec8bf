/*
 * Picks the first purchase screen from a purchase class's simple name. Direct and authority
 * purchases both open the payment-method list, and SKU purchases open SKU details. Any other
 * string throws IllegalStateException.
 */
package com.zalrodor.provider.view.bottomSheets

import androidx.fragment.app.Fragment
import com.zalrodor.billing.purchase.AuthorityPurchase
import com.zalrodor.billing.purchase.DirectlyPurchase
import com.zalrodor.billing.purchase.SkuPurchase
import com.zalrodor.provider.view.fragments.PaymentMethodsFragment
import com.zalrodor.provider.view.fragments.SkuDetailsFragment

abstract class FragmentPurchaseAbstractFactory {
    companion object {
        /**
         * Keys are class simple names, so callers must pass the same simpleName string. Renaming a
         * class changes its key.
         */
        private val directPurchase = DirectlyPurchase::class.java.simpleName
        private val authorityPurchase = AuthorityPurchase::class.java.simpleName
        private val skuPurchase = SkuPurchase::class.java.simpleName

        fun get(type: String): Fragment =
            when (type) {
                directPurchase -> PaymentMethodsFragment()
                authorityPurchase -> PaymentMethodsFragment()
                skuPurchase -> SkuDetailsFragment()
                else -> throw IllegalStateException()
            }
    }

}
