package com.zalrodor

import com.zalrodor.client.BillingClientStateListener
import com.zalrodor.client.ClientState
import com.zalrodor.provider.core.ZalroDorCoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZalroDorBillingClientTest {

    @Test
    fun clientBuildsWithItsSettersInAnyOrder() {
        val states = mutableListOf<ClientState>()
        val listener = object : BillingClientStateListener {
            override fun onClientServiceDisconnected() {}
            override fun onClientSetupFinished(state: ClientState) {
                states += state
            }
        }
        val app = RuntimeEnvironment.getApplication()
        ZalroDorBillingClient.newBuilder(app).setNightMode(2).enableShowInvoice().setListener(listener).build()
        ZalroDorBillingClient.newBuilder(app).enableShowInvoice().setListener(listener).setNightMode(2).build()
        assertEquals(listOf(ClientState.READY, ClientState.READY), states)
        // the SDK's requests take the app's package name from here
        assertSame(app, ZalroDorCoreProvider.weakReference?.get())
    }
}
