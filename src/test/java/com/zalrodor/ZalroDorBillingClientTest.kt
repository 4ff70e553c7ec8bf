package com.zalrodor

import android.util.Log
import android.view.View
import com.zalrodor.billing.purchase.DirectlyPurchase
import com.zalrodor.client.BillingClientStateListener
import com.zalrodor.client.ClientState
import com.zalrodor.provider.core.ZalroDorCoreProvider
import com.zalrodor.provider.core.future.Task
import com.zalrodor.provider.model.response.Receipt
import com.zalrodor.toolbox.ListenerHolder
import ir.belnorex.Dowr.Activity.ActivityZalroDor
import ir.belnorex.Dowr.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ZalroDorBillingClientTest {

    private fun appLog() = ShadowLog.getLogsForTag("ActivityZalroDor_log").map { it.msg }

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

    @Test
    fun purchaseButtonLaunchesTheBillingFlow() {
        ShadowLog.setLoggable("ActivityZalroDor_log", Log.DEBUG)
        val activity = Robolectric.buildActivity(ActivityZalroDor::class.java).setup().get()
        assertTrue(appLog().contains("onClientSetupFinished READY"))

        activity.findViewById<View>(R.id.rl_purchase_kt).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LauncherActivity::class.java.name, started.component?.className)
        val purchase = started.getSerializableExtra(LauncherActivity.EXTRA_PURCHASE_REQUEST) as DirectlyPurchase
        assertEquals(1000L, purchase.amount)
        assertTrue(started.getBooleanExtra(LauncherActivity.EXTRA_SHOW_INVOICE, false))
        assertFalse(started.hasExtra(LauncherActivity.EXTRA_CONTRACT))

        // the paid receipt of this flow reaches the screen's listener
        ListenerHolder.purchaseTask!!.invoke(Task.forSuccess(Receipt().apply { status = "OK" }))
        assertTrue(appLog().contains("onComplete Receipt is true"))
    }
}
