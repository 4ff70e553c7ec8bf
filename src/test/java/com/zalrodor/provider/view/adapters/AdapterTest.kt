package com.zalrodor.provider.view.adapters

import com.zalrodor.provider.model.response.AuthorityInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdapterTest {

    @Test
    fun removeTakesTheItemOutAndAddAppendsIt() {
        val shetab = AuthorityInfo.PaymentProvider().apply { provider = "shetab" }
        val contract = AuthorityInfo.PaymentProvider().apply { provider = "contract" }
        val adapter = PaymentMethodAdapter(listOf(shetab, contract))

        adapter.remove(shetab)
        assertEquals(1, adapter.itemCount)
        adapter.remove(shetab)
        assertEquals(1, adapter.itemCount)
        adapter.add(shetab)
        assertEquals(2, adapter.itemCount)
    }
}
