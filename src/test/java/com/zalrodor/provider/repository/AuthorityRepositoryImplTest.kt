/*
 * Tests AuthorityRepositoryImpl and the network layer against a local PaymentGatewayStub. One test
 * walks from SKU details to an authority, then checks it out and reads a refusal's error type. The
 * other checks that unreachable hosts, bodies that are not JSON and throwing deserializers reach
 * the caller as failures, with no uncaught exception on any thread.
 */
package com.zalrodor.provider.repository

import com.zalrodor.billing.purchase.AuthorityPurchase
import com.zalrodor.billing.purchase.Purchase
import com.zalrodor.billing.purchase.SkuPurchase
import com.zalrodor.provider.API
import com.zalrodor.provider.core.network.Deserializer
import com.zalrodor.provider.core.network.HttpClient
import com.zalrodor.provider.core.network.methods.Get
import com.zalrodor.provider.core.repository.Repository
import com.zalrodor.provider.core.repository.RepositoryCallback
import com.zalrodor.provider.core.repository.ZException
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.provider.model.response.SkuInfo
import com.zalrodor.toolbox.SdkExceptionParser
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.PaymentGatewayStub

@RunWith(RobolectricTestRunner::class)
class AuthorityRepositoryImplTest {
    /**
     * API.baseUrl is set when the field is built, before any test runs; stopGateway clears it.
     */
    private val gateway = PaymentGatewayStub().also { API.baseUrl = it.url() }

    @After
    fun stopGateway() {
        gateway.close()
        API.baseUrl = null
    }

    @Test
    fun skuTurnsIntoAnAuthorityPurchase() = runBlocking {
        val repository = AuthorityRepositoryImpl()
        val sku = repository.getSkdDetails(Purchase.newBuilder().asSku("coin_30").build() as SkuPurchase)
        assertEquals(30000L, sku.price)
        assertEquals(SkuInfo.Status.required, sku.requireField?.mobile?.status)
        assertEquals(SkuInfo.Status.hidden, sku.requireField?.name?.status)

        // "OFF10" is passed as the code argument; the amount read at checkout reflects it.
        val authority = repository.getSkuAuthority(sku.skuId!!, "", "09120000000", "", "", "OFF10")
        val info = repository.checkout(AuthorityPurchase(authority)) as AuthorityInfo
        assertEquals(authority, info.authority)
        // The checkout amount, 27000, differs from the 30000 SKU price read above.
        assertEquals(27000L, info.amount)
        assertEquals(listOf("shetab"), info.getPaymentMethods()?.map { it.provider })

        // a required detail left empty: the gateway refuses, with its error type
        val refused = runCatching { repository.getSkuAuthority("coin_30", "", "", "", "", null) }.exceptionOrNull()!!
        assertEquals("ValidationError", SdkExceptionParser().parse(refused).type)
    }

    @Test
    fun eachFailedRequestReachesItsCallerWithoutACrash() = runBlocking {
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Replacing the default handler records exceptions thrown on background threads, which
        // would otherwise go unnoticed by the test.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        // Enqueues a raw request and waits up to 10 seconds. It returns the body, the ZException,
        // or null if neither arrives in time.
        fun answer(url: String): Any? {
            val heard = LinkedBlockingQueue<Any>()
            object : Repository<String>(RuntimeEnvironment.getApplication(), url) {
                override fun getDeserialize(body: String) = body
            }.enqueue(object : RepositoryCallback<String> {
                override fun onResponse(response: String) { heard += response }
                override fun onFailure(exception: ZException) { heard += exception }
            })
            return heard.poll(10, TimeUnit.SECONDS)
        }
        // the gateway unreachable, and a body that is no JSON
        assertEquals(ZException::class.java, answer("http://127.0.0.1:1")?.javaClass)
        // The icon path returns image bytes, not JSON, and that also ends in a ZException.
        assertEquals(ZException::class.java, answer(gateway.url() + "/icons/shetab.png")?.javaClass)

        // a deserializer that throws fails the call
        val client = HttpClient().withDeserializer(object : Deserializer<String> {
            override fun deserialize(json: String?): String = throw IllegalStateException("no params")
        })
        // withTimeout bounds the call, and runCatching keeps the thrown exception for the check
        // below.
        val failed = withTimeout(10_000) { runCatching { client.get(Get(gateway.url() + "/pg/v4/contract/wallets.json")) } }
        // The deserializer's exception reaches the caller with its message unchanged.
        assertEquals("no params", failed.exceptionOrNull()?.message)
        Thread.setDefaultUncaughtExceptionHandler(handler)
        // The default handler is restored before the crash list is checked.
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
