package com.zalrodor

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import com.zalrodor.billing.purchase.Purchase
import com.zalrodor.client.BillingClientStateListener
import com.zalrodor.client.ClientState
import com.zalrodor.contract.Contract
import com.zalrodor.provider.core.ZalroDorCoreProvider
import com.zalrodor.provider.core.future.FutureCompletionListener
import com.zalrodor.provider.model.response.Receipt
import com.zalrodor.toolbox.ListenerHolder
import java.lang.ref.WeakReference

/**
 * The app's entry to the SDK: made by [newBuilder], it launches the billing flow of a [Purchase].
 */
class ZalroDorBillingClient private constructor(
    private val context: Context,
    private val nightMode: Int,
    private val showInvoice: Boolean
) {

    /**
     * Shows the payment sheet for [purchase] (and [contract]'s wallets, when given); [listener]
     * hears the receipt of a paid purchase.
     */
    fun launchBillingFlow(purchase: Purchase, listener: FutureCompletionListener<Receipt>, contract: Contract? = null) {
        ListenerHolder.purchaseTask = { listener.onComplete(it) }
        LauncherActivity.nightMode = nightMode
        val intent = Intent(context, LauncherActivity::class.java)
            .putExtra(LauncherActivity.EXTRA_PURCHASE_REQUEST, purchase)
            .putExtra(LauncherActivity.EXTRA_SHOW_INVOICE, showInvoice)
        if (contract != null) intent.putExtra(LauncherActivity.EXTRA_CONTRACT, contract)
        context.startActivity(intent)
    }

    class Builder internal constructor(private val context: Context) {
        private var nightMode = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
        private var showInvoice = false
        private var listener: BillingClientStateListener? = null

        /**
         * The AppCompatDelegate night mode of the payment screens.
         */
        fun setNightMode(mode: Int) = apply { nightMode = mode }

        /**
         * Shows the receipt at the end of the flow instead of closing at once.
         */
        fun enableShowInvoice() = apply { showInvoice = true }

        fun setListener(listener: BillingClientStateListener) = apply { this.listener = listener }

        /**
         * Makes the client; the listener hears [ClientState.READY].
         */
        fun build(): ZalroDorBillingClient {
            ZalroDorCoreProvider.weakReference = WeakReference(context.applicationContext)
            ListenerHolder.billingClientStateListener = listener
            return ZalroDorBillingClient(context, nightMode, showInvoice).also {
                listener?.onClientSetupFinished(ClientState.READY)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}
