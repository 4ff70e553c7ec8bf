package com.zalrodor.toolbox

import com.zalrodor.client.BillingClientStateListener
import com.zalrodor.provider.core.future.TaskResult
import com.zalrodor.provider.model.response.Receipt

/**
 * The app's listeners, set by the billing client for the SDK's parts to call.
 */
object ListenerHolder {
    var billingClientStateListener: BillingClientStateListener? = null

    /**
     * Tells the app of the current billing flow's paid receipt.
     */
    var purchaseTask: ((TaskResult<Receipt>) -> Unit)? = null
}
