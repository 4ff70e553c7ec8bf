package com.zalrodor.provider.view.bottomSheets

import android.content.Intent
import android.os.Looper
import com.zalrodor.LauncherActivity
import com.zalrodor.billing.purchase.Purchase
import com.zalrodor.provider.API
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.PaymentGatewayStub

@RunWith(RobolectricTestRunner::class)
class MasterBottomSheetTest {
    private val gateway = PaymentGatewayStub().also { API.baseUrl = it.url() }

    @After
    fun stopGateway() {
        gateway.close()
        API.baseUrl = null
    }

    private fun open(purchase: Purchase): LauncherActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LauncherActivity::class.java)
            .putExtra(LauncherActivity.EXTRA_PURCHASE_REQUEST, purchase)
        return Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().get()
    }

    private fun LauncherActivity.sheet() =
        supportFragmentManager.findFragmentByTag("MasterBottomSheet") as MasterBottomSheet?

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun checkoutErrorsCloseTheSheetOrTheFlowByTheirType() {
        // an authority the gateway does not know: TransactionInvalidSession closes the sheet
        val unknown = open(Purchase.newBuilder().asAuthority("A" + "0".repeat(35)).build())
        waitFor { unknown.sheet() == null }
        assertNull(unknown.sheet())
        assertEquals("Unknown authority.", ShadowToast.getTextOfLatestToast())

        // a failure with no type (the gateway unreachable) ends the whole flow
        API.baseUrl = "http://127.0.0.1:1"
        val failed = open(Purchase.newBuilder().asAuthority("A" + "0".repeat(35)).build())
        waitFor { failed.isFinishing }
        assertTrue(failed.isFinishing)
        assertEquals(true, failed.sheet()?.isAdded)
    }
}
