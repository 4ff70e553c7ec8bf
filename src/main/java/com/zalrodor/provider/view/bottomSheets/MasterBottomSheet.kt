package com.zalrodor.provider.view.bottomSheets

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.zalrodor.billing.purchase.Purchase
import com.zalrodor.contract.Contract
import com.zalrodor.provider.R
import com.zalrodor.provider.core.model.toDeserialize
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.provider.view.fragments.PaymentHeaderFragment
import com.zalrodor.provider.view.fragments.ReceiptFragment
import com.zalrodor.provider.viewModel.MasterBottomSheetViewModel
import com.zalrodor.toolbox.SdkExceptionParser
import com.zalrodor.toolbox.beginTransactionAndCommit

/**
 * مدیریت نمایش فرم [MasterBottomSheet] برای اتصال به درگاه پرداخت
 * This [DialogFragment] calls checkout method in back-end with use of [Purchase] model
 * then render by various type of [Purchase] (in and application or web) by
 * [FragmentPurchaseAbstractFactory] get proper fragment.
 * Hint: [PaymentHeaderFragment] rendered in get authority ...
 *
 * @see BaseBottomSheet
 * @see MasterBottomSheetViewModel
 *
 */
class MasterBottomSheet : BaseBottomSheet() {

    private var viewModel: MasterBottomSheetViewModel? = null

    /**
     * فرمی که هیچ وقت قابل کنسل کردن تصادفی نیست
     * @see BaseBottomSheet
     */
    override val forceDismiss: Boolean = true

    override fun getLayout(viewGroup: ViewGroup?) = R.layout.bottomsheet_master

    override fun onCreateView(view: View) {
        // A missing or wrong-typed purchase extra throws here; the contract extra is optional and
        // becomes null instead.
        val purchase = arguments?.getSerializable("EXTRA_PURCHASE_REQUEST") as Purchase
        val enableShowInvoice = arguments?.getBoolean("EXTRA_SHOW_INVOICE") ?: false
        val contract = arguments?.getSerializable("EXTRA_CONTRACT") as? Contract

        viewModel = ViewModelProvider(this).get(MasterBottomSheetViewModel::class.java)

        fadeProgressVisible(true)

        checkout(purchase, contract)
        initTrackingPurchase(enableShowInvoice)
        initPaymentMethodProviderSelector()
        initTimer()
    }

    /**
     * Call checkout and render the payment fragment matching the returned type,
     * then show or refresh the payment header.
     */
    private fun checkout(purchase: Purchase, contract: Contract?) {
        // The ViewModel is scoped to this sheet, so the checkout LiveData is observed once per
        // view and tied to the view lifecycle.
        viewModel?.checkoutPurchase(purchase, contract)?.observe(viewLifecycleOwner, {

            fadeProgressVisible(false)

            it.onFailure(::onException).onSuccess { response ->
                // The success value is expected to be a Bundle carrying "type" plus the serialized
                // authority info; it is passed unchanged as the payment fragment's arguments.
                // Create fragment payment provider
                val type = response.getString("type") ?: ""

                val paymentFragment =
                    FragmentPurchaseAbstractFactory.get(type)
                paymentFragment.arguments = response

                childFragmentManager.beginTransactionAndCommit(
                    containerViewId = R.id.payment_container,
                    fragment = paymentFragment
                )

                // Runs only after the payment fragment is committed, so a default provider
                // fragment is stacked on top of it.
                invokeDefaultPaymentMethodProviderSelector(response)
            }

        }) // checkout purchase

        // The header is created once and later events only refresh its authority, so repeated
        // events never stack header fragments.
        viewModel?.headerDetailsEvent?.observe(viewLifecycleOwner, { bundle ->

            val headerFragment = childFragmentManager.findFragmentByTag(PaymentHeaderFragment.NAME)
            if (headerFragment != null) {
                val authority = bundle.getString("EXTRA_AUTHORITY")
                (headerFragment as PaymentHeaderFragment).invalidateAuthority(authority)
            } else {
                val fragment = PaymentHeaderFragment()
                fragment.arguments = bundle
                childFragmentManager.beginTransactionAndCommit(
                    containerViewId = R.id.header_container,
                    fragment = fragment
                )
            }
        }) // loadHeaderDetails
    }

    private fun invokeDefaultPaymentMethodProviderSelector(bundle: Bundle) {
        val serialize = bundle.getString("EXTRA_SERIALIZED_OBJECT")
        val paymentMethods =
            serialize?.toDeserialize(AuthorityInfo::class.java)?.getPaymentMethods()
        val defaultPaymentMethod =
            bundle.getString(MasterBottomSheet.EXTRA_DEFAULT_PAYMENT_METHOD)

        // Nothing is auto-selected unless the provider name matches the default extra and that
        // method is available; a missing default never matches a real provider.
        if (paymentMethods != null) {
            val paymentMethod = paymentMethods.find {
                it.provider == defaultPaymentMethod && it.isAvailable()
            }
            if (paymentMethod != null)
                viewModel?.callDefaultPaymentMethodSelector(paymentMethod)
        }
    }

    /**
     * اتصال به درگاه مبدا توسط فرم انتخاد شده
     */
    private fun initPaymentMethodProviderSelector() {
        viewModel?.paymentMethodSelectorEvent?.observe(viewLifecycleOwner, { provider ->
            arguments?.putString("EXTRA_SERIALIZED_OBJECT", provider.toSerialize())
            val fragment = FragmentPaymentProviderAbstractFactory.get(provider.provider, arguments)
            childFragmentManager.beginTransactionAndCommit(
                containerViewId = R.id.payment_container,
                fragment = fragment,
                addBackStack = true
            )
        })
    }

    /**
     * Observes the tracking result: shows the receipt when invoices are enabled,
     * otherwise finishes the activity.
     */
    private fun initTrackingPurchase(enableShowInvoice: Boolean) {
        // Observed with the view's lifecycle, so the observer goes with the view and a result that
        // arrives meanwhile waits for the view to start.
        viewModel?.trackingResultPurchaseEvent
            ?.observe(viewLifecycleOwner, {
                it.onSuccess { receipt ->

                    fadeProgressVisible(false)

                    // Without invoices the whole host activity closes, which also destroys this
                    // sheet.
                    if (!enableShowInvoice) {
                        activity?.finish()
                        return@observe
                    }

                    childFragmentManager.beginTransactionAndCommit(
                        containerViewId = R.id.payment_container,
                        fragment = ReceiptFragment.newInstance(receipt),
                        addBackStack = false
                    )
                }
            })
    }

    private fun initTimer() {
        // Observed with the fragment itself as owner, so the timer can dismiss the sheet even
        // while no view exists.
        viewModel?.timerEvent?.observe(this, { dismissAllowingStateLoss() })
    }

    private fun onException(throwable: Throwable) {
        val zpException = SdkExceptionParser().parse(throwable)
        Toast.makeText(
            context,
            zpException.zalroDorLocalMessage,
            Toast.LENGTH_LONG
        ).show()

        // These types keep the activity open: an invalid session only closes the sheet, and
        // rejected transactions or denied OAuth just stop the progress so the user can retry. Any
        // other type finishes the activity.
        when (zpException.type) {
            "TransactionInvalidSession" -> return dismissAllowingStateLoss()

            "NOKTransaction" -> return fadeProgressVisible(false)

            "OauthAccessDenied" -> return fadeProgressVisible(false)
        }

        activity?.finish()
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // no call to super
    }

    override fun onDestroy() {
        super.onDestroy()
        // The sheet owns the activity's lifetime: once it is gone the host activity closes too.
        activity?.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Results without data are dropped, so the progress indicator stays as it was.
        if (intent == null) return
        viewModel?.onActivityResult(requestCode, resultCode, intent, this::fadeProgressVisible)
    }

    companion object {
        const val EXTRA_DEFAULT_PAYMENT_METHOD = "EXTRA_DEFAULT_PAYMENT_METHOD"
    }

}
