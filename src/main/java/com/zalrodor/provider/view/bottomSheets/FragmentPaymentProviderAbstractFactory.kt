/*
 * Maps a payment provider name to the fragment that handles that provider and hands it the bundle
 * as arguments. Names are compared with PurchaseType.toName() values. An unknown name throws
 * IllegalStateException instead of returning a fallback.
 */
package com.zalrodor.provider.view.bottomSheets

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalrodor.billing.purchase.PurchaseType
import com.zalrodor.provider.view.fragments.payment.BasePaymentProviderFragment
import com.zalrodor.provider.view.fragments.payment.ContractFragment
import com.zalrodor.provider.view.fragments.payment.ShetabPaymentProviderFragment

abstract class FragmentPaymentProviderAbstractFactory {
    companion object {

        fun get(provider: String, bundle: Bundle?): Fragment {
            val fragment: BasePaymentProviderFragment = when (provider) {
                PurchaseType.SHETAB.toName() -> ShetabPaymentProviderFragment()
                PurchaseType.CONTRACT.toName() -> ContractFragment()
                else -> throw  IllegalStateException()
            }

            // A null bundle leaves the fragment with null arguments.
            fragment.arguments = bundle
            return fragment
        }
    }
}
