package com.zalrodor.client

/**
 * Hears the state of the billing client.
 */
interface BillingClientStateListener {
    fun onClientServiceDisconnected()

    fun onClientSetupFinished(state: ClientState)
}
