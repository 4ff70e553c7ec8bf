package com.zalrodor.provider.repository

import com.zalrodor.billing.purchase.AuthorityPurchase
import com.zalrodor.billing.purchase.Purchase
import com.zalrodor.billing.purchase.SkuPurchase
import com.zalrodor.provider.API
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.provider.model.response.SkuInfo
import com.zalrodor.toolbox.SdkExceptionParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.PaymentGatewayStub

@RunWith(RobolectricTestRunner::class)
class AuthorityRepositoryImplTest {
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

        val authority = repository.getSkuAuthority(sku.skuId!!, "", "09120000000", "", "", "OFF10")
        val info = repository.checkout(AuthorityPurchase(authority)) as AuthorityInfo
        assertEquals(authority, info.authority)
        assertEquals(27000L, info.amount)
        assertEquals(listOf("shetab"), info.getPaymentMethods()?.map { it.provider })

        // a required detail left empty: the gateway refuses, with its error type
        val refused = runCatching { repository.getSkuAuthority("coin_30", "", "", "", "", null) }.exceptionOrNull()!!
        assertEquals("ValidationError", SdkExceptionParser().parse(refused).type)
    }
}
