/*
 * Checks that SkuQueryRepository lists only SKUs that have been paid. The test makes an authority
 * for coin_30, verifies the payment, and expects the SKU in the history only after that. Once the
 * gateway is closed, a query must fail through its task instead of throwing.
 */
package com.zalrodor.billing.sku

import com.zalrodor.provider.API
import com.zalrodor.provider.core.future.Task
import com.zalrodor.provider.core.future.TaskResult
import com.zalrodor.provider.repository.AuthorityRepositoryImpl
import com.zalrodor.provider.repository.ZalroDorVerificationRepositoryImpl
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.PaymentGatewayStub

@RunWith(RobolectricTestRunner::class)
class SkuQueryRepositoryTest {
    /** The merchant that sells the stand-in's SKUs. */
    private val merchant = "5b1d0000-0000-4000-8000-000000000001"

    @After
    fun resetApi() {
        // Clearing baseUrl keeps later tests from calling a closed gateway.
        API.baseUrl = null
    }

    /**
     * Blocks the test thread until the asynchronous result arrives. If nothing comes within 20
     * seconds, poll returns null and the !! fails the test.
     */
    private fun query(): TaskResult<List<SkuPurchased>> {
        val results = LinkedBlockingQueue<TaskResult<List<SkuPurchased>>>()
        SkuQueryRepository().query(SkuQueryParams(merchant, listOf("coin_30")))
            .setCompletionTaskListener(object : Task.TaskCompletionListener<TaskResult<List<SkuPurchased>>> {
                override fun onComplete(it: TaskResult<List<SkuPurchased>>) {
                    results.put(it)
                }
            })
        return results.poll(20, TimeUnit.SECONDS)!!
    }

    @Test
    fun historyListsAPaidSku() {
        // set to paid by this test only
        val gateway = object : PaymentGatewayStub() {
            // Overriding paid makes the gateway report every payment as paid, so verifyIpg
            // succeeds.
            override fun paid(payment: Payment) = true
        }
        API.baseUrl = gateway.url()
        // use closes the gateway when the block ends, which sets up the failing query after it.
        gateway.use {
            val authority = runBlocking {
                AuthorityRepositoryImpl().getSkuAuthority("coin_30", "", "09120000000", "", "", null)
            }
            // Right after the authority is made and before verification, the history is empty.
            assertEquals(emptyList<String>(), query().data!!.map { it.skuId })
            runBlocking { ZalroDorVerificationRepositoryImpl().verifyIpg(merchant, 30000, authority) }

            val bought = query()
            assertTrue(bought.isSuccess)
            assertEquals(listOf("coin_30"), bought.data!!.map { it.skuId })
            // The listed purchase carries the same authority that was verified.
            assertEquals(authority, bought.data!![0].authority)
        }
        // with the gateway gone the failure comes through the task too
        assertFalse(query().isSuccess)
    }
}
