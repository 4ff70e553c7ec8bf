/*
 * Checks that failed payment verifications come back as exceptions that SdkExceptionParser can
 * read, and that each failure also reports ClientState.ERROR to the listener kept in
 * ListenerHolder. The test registers a listener that records states, then runs a checkout against
 * the stub gateway to get a real authority. It verifies that authority while the gateway still
 * counts it unpaid, and later makes a second verification after the stub is closed. API.baseUrl
 * and the listener are global, so reset clears both after each test.
 */
package com.zalrodor.provider.repository

import com.zalrodor.billing.purchase.Purchase
import com.zalrodor.client.BillingClientStateListener
import com.zalrodor.client.ClientState
import com.zalrodor.provider.API
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.toolbox.ListenerHolder
import com.zalrodor.toolbox.SdkExceptionParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.PaymentGatewayStub

@RunWith(RobolectricTestRunner::class)
class ZalroDorVerificationRepositoryImplTest {
    private val merchant = "XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX"
    /**
     * Every state the listener hears, in order; the asserts expect exactly one ERROR per failed
     * verification.
     */
    private val states = mutableListOf<ClientState>()

    @After
    fun reset() {
        // Without this reset, later tests would still call the closed stub's address and feed this
        // test's listener.
        API.baseUrl = null
        ListenerHolder.billingClientStateListener = null
    }

    @Test
    fun failedVerificationsGiveTheirErrorAndTellTheClientListener() = runBlocking {
        ListenerHolder.billingClientStateListener = object : BillingClientStateListener {
            override fun onClientServiceDisconnected() {}
            override fun onClientSetupFinished(state: ClientState) {
                states += state
            }
        }
        val repository = ZalroDorVerificationRepositoryImpl()
        PaymentGatewayStub().use { gateway ->
            API.baseUrl = gateway.url()
            val purchase = Purchase.newBuilder().asPaymentRequest(merchant, 1000, "https://payments.example", "30 coins").build()
            // verifyIpg needs an authority the gateway issued, so the checkout must run against
            // the same stub first.
            val info = AuthorityRepositoryImpl().checkout(purchase) as AuthorityInfo

            // unpaid: the gateway answers that the payment was not made
            val refused = runCatching { repository.verifyIpg(merchant, 1000, info.authority) }.exceptionOrNull()!!
            val error = SdkExceptionParser().parse(refused)
            assertEquals("NOKTransaction", error.type)
            assertEquals("The payment was not made.", error.zalroDorLocalMessage)
            assertEquals(listOf(ClientState.ERROR), states)
        }
        // the gateway can't be reached: no error type, but a message to show
        val down = runCatching { repository.verifyMpg("s1", "t1", 1000) }.exceptionOrNull()!!
        assertNull(SdkExceptionParser().parse(down).type)
        assertNotNull(SdkExceptionParser().parse(down).zalroDorLocalMessage)
        // A second ERROR shows that connection failures reach the listener just as refusals do.
        assertEquals(listOf(ClientState.ERROR, ClientState.ERROR), states)
    }
}
