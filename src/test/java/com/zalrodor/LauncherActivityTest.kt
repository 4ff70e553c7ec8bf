/*
 * Tests the hand-off from a billing flow to LauncherActivity. The flow is started from an
 * ActivityZalroDorGift host, and the Intent it starts is replayed into a LauncherActivity. The
 * test then checks the night mode, the MasterBottomSheet's arguments, and how two result deep
 * links are forwarded as activity results. The gateway is a local PaymentGatewayStub, and its URLs
 * are installed in API for the test's lifetime.
 */
package com.zalrodor

import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import com.zalrodor.billing.purchase.Purchase
import com.zalrodor.provider.API
import com.zalrodor.provider.core.future.FutureCompletionListener
import com.zalrodor.provider.core.future.TaskResult
import com.zalrodor.provider.model.response.Receipt
import com.zalrodor.provider.view.bottomSheets.MasterBottomSheet
import com.zalrodor.provider.view.bottomSheets.WalletContract
import com.zalrodor.provider.viewModel.MasterBottomSheetViewModel
import ir.belnorex.Dowr.Activity.ActivityZalroDorGift
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.PaymentGatewayStub

/** Records the activity results it is handed. */
class ResultSpy : Fragment() {
    /**
     * Holds the data Intents in the order they arrive, so the test can compare their actions as a
     * list.
     */
    val results = mutableListOf<Intent?>()

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        results += data
    }
}

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private val gateway = PaymentGatewayStub().also {
        API.baseUrl = it.url()
        API.socketUrl = it.socketUrl()
    }

    @Before
    fun appIcon() {
        // the payment header shows the app's icon
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setApplicationIcon(app.packageName, ColorDrawable())
    }

    @After
    fun stopGateway() {
        // Closing the gateway and clearing both URLs keeps later tests from reaching a server that
        // is gone.
        gateway.close()
        API.baseUrl = null
        API.socketUrl = null
    }

    @Test
    fun launchedFlowShowsTheSheetAndHandsItTheGatewayReturns() {
        val purchase = Purchase.newBuilder()
            .asPaymentRequest("XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX", 1000, "https://payments.example", "30 coins")
            .build()
        val contract = WalletContract(gateway.url())
        val host = Robolectric.buildActivity(ActivityZalroDorGift::class.java).setup().get()
        // The completion listener is empty because the test only checks what the flow starts, not
        // its result.
        ZalroDorBillingClient.newBuilder(host).setNightMode(AppCompatDelegate.MODE_NIGHT_YES).enableShowInvoice().build()
            .launchBillingFlow(purchase, object : FutureCompletionListener<Receipt> {
                override fun onComplete(task: TaskResult<Receipt>) {}
            }, contract)
        // nextStartedActivity is the Intent that launchBillingFlow started from the host; building
        // LauncherActivity with it replays that launch.
        val controller = Robolectric.buildActivity(LauncherActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // Masking uiMode down to its night bits shows whether setNightMode(MODE_NIGHT_YES) reached
        // the launched activity.
        val night = controller.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night)
        val fragments = controller.get().supportFragmentManager

        val sheet = fragments.findFragmentByTag("MasterBottomSheet") as MasterBottomSheet
        // assertSame passes only for the identical Purchase instance, not for an equal one.
        assertSame(purchase, sheet.requireArguments().getSerializable(LauncherActivity.EXTRA_PURCHASE_REQUEST))
        assertTrue(sheet.requireArguments().getBoolean(LauncherActivity.EXTRA_SHOW_INVOICE))
        assertSame(contract, sheet.requireArguments().getSerializable(LauncherActivity.EXTRA_CONTRACT))

        // the card page's return is a mobile gateway result, any other a web gateway result
        val spy = ResultSpy()
        // commitNow attaches the spy synchronously, so it is in place before the deep links
        // arrive.
        fragments.beginTransaction().add(spy, "spy").commitNow()
        // The first link carries id, token and amount; the second carries originUrl and authority.
        // Each is delivered through newIntent to the running activity.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("zarinak://result?id=s1&token=t1&amount=1000")))
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("zarinak://result?originUrl=https://payments.example&authority=A1")))
        assertEquals(
            listOf(
                MasterBottomSheetViewModel.ACTION_MOBILE_PAYMENT_GATEWAY_MPG_RESULT,
                MasterBottomSheetViewModel.ACTION_MOBILE_PAYMENT_GATEWAY_IPG_RESULT
            ),
            spy.results.map { it?.action }
        )
        // The token query parameter of the first link survives in the data of the forwarded
        // Intent.
        assertEquals("t1", spy.results[0]?.data?.getQueryParameter("token"))
        controller.pause().stop().destroy()
    }
}
