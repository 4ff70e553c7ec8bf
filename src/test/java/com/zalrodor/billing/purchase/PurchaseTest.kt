/*
 * Checks Purchase.newBuilder for each kind of purchase: a payment request, an authority and a SKU.
 * It also checks that five broken inputs are refused with IllegalArgumentException, and that a
 * payment request keeps its fields through Java serialization.
 */
package com.zalrodor.billing.purchase

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class PurchaseTest {
    private val merchant = "XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX"

    @Test
    fun builderMakesEachKindOfPurchaseWithItsChecks() {
        val request = Purchase.newBuilder().asPaymentRequest(merchant, 1000, "https://payments.example", "30 coins").build()
        assertTrue(request is DirectlyPurchase)
        // The authority is "A" padded with '0' to 36 characters.
        assertTrue(Purchase.newBuilder().asAuthority("A".padEnd(36, '0')).build() is AuthorityPurchase)
        val sku = Purchase.newBuilder().asSku("coin_30").build()
        assertEquals("SkuPurchase", sku.javaClass.simpleName)
        assertEquals("shetab", sku.type.toName())

        // Each lambda breaks one rule: the merchant text, a zero amount, an empty description, a
        // URL with no scheme, and an empty authority. The exception may come from the as... call
        // or from build, since assertThrows wraps both.
        listOf(
            { Purchase.newBuilder().asPaymentRequest("YOUR_MERCHANT_ID", 1000, "https://payments.example", "d") },
            { Purchase.newBuilder().asPaymentRequest(merchant, 0, "https://payments.example", "d") },
            { Purchase.newBuilder().asPaymentRequest(merchant, 1000, "https://payments.example", "") },
            { Purchase.newBuilder().asPaymentRequest(merchant, 1000, "payments.example", "d") },
            { Purchase.newBuilder().asAuthority("") }
        ).forEach { describe -> assertThrows(IllegalArgumentException::class.java) { describe().build() } }

        // it travels to the sheet in an Intent
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(request) }.toByteArray()
        val copy = ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as DirectlyPurchase
        assertEquals(merchant, copy.merchantID)
        // The amount passed as Int 1000 comes back as Long 1000.
        assertEquals(1000L, copy.amount)
    }
}
