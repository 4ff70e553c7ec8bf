/*
 * Drives the SDK's payment sheet inside LauncherActivity against a stub gateway: checkout errors,
 * SKU coupons, a contract wallet payment, and the wallet adapter and view model. Each test
 * instance starts its own stub when it is built and points API.baseUrl and API.socketUrl at it;
 * the stub is closed and both are cleared after the test. Network replies arrive on other threads,
 * so waitFor alternates idling the main looper with real sleeps, and shown and tapRow build on it.
 * WalletContract supplies the contract's wallet list and transfer requests, both served by the
 * stub.
 */
package com.zalrodor.provider.view.bottomSheets

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrodor.LauncherActivity
import com.zalrodor.Wallet
import com.zalrodor.ZalroDorBillingClient
import com.zalrodor.billing.purchase.Purchase
import com.zalrodor.contract.Contract
import com.zalrodor.contract.Menu
import com.zalrodor.provider.API
import com.zalrodor.provider.R
import com.zalrodor.provider.core.future.FutureCompletionListener
import com.zalrodor.provider.core.future.TaskResult
import com.zalrodor.provider.core.network.methods.Get
import com.zalrodor.provider.model.response.Receipt
import com.zalrodor.provider.view.adapters.ContractAdapter
import com.zalrodor.provider.viewModel.ContractFragmentViewModel
import java.time.Duration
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

/** A contract as an app writes one: its wallets and transfers are at its own server, here the stand-in gateway. */
class WalletContract(private val server: String) : Contract(Menu("Direct debit", "Pay from a wallet")) {
    /**
     * The wallet list is a plain GET of a JSON file on the given server.
     */
    override val walletList get() = Get("$server/pg/v4/contract/wallets.json")
    /**
     * A null authority is put into the query by the string template as the text "null"; index is
     * sent as wallet_id.
     */
    override fun transfer(index: Int, authority: String?) =
        Get("$server/pg/v4/contract/transfer.json?wallet_id=$index&authority=$authority")
}

@RunWith(RobolectricTestRunner::class)
class MasterBottomSheetTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh stub and fresh API
     * URLs.
     */
    private val gateway = PaymentGatewayStub().also {
        API.baseUrl = it.url()
        API.socketUrl = it.socketUrl()
    }
    private val app = RuntimeEnvironment.getApplication().also {
        // the payment header shows the app's icon
        shadowOf(it.packageManager).setApplicationIcon(it.packageName, ColorDrawable())
    }

    @After
    fun stopGateway() {
        gateway.close()
        API.baseUrl = null
        API.socketUrl = null
    }

    /**
     * setup() runs the activity through create, start and resume, so the sheet is added before
     * this returns.
     */
    private fun open(purchase: Purchase): LauncherActivity {
        val intent = Intent(app, LauncherActivity::class.java)
            .putExtra(LauncherActivity.EXTRA_PURCHASE_REQUEST, purchase)
        return Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().get()
    }

    /**
     * Null once the sheet has been dismissed or was never added.
     */
    private fun LauncherActivity.sheet() =
        supportFragmentManager.findFragmentByTag("MasterBottomSheet") as MasterBottomSheet?

    private fun waitFor(done: () -> Boolean) {
        // At most 200 rounds of 25 ms looper time plus a 25 ms sleep, about 10 s; on timeout it
        // simply returns and the caller's assert reports the failure.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (done()) return
            Thread.sleep(25)
        }
    }

    /** The view of the fragment [tag] in [manager], once shown. */
    private fun shown(manager: FragmentManager, tag: String): View {
        waitFor { manager.findFragmentByTag(tag)?.view != null }
        // Called after the wait so a fragment that never appeared fails here with a null error
        // instead of hanging.
        return manager.findFragmentByTag(tag)!!.requireView()
    }

    /** Taps row [index] of the list in [view], once it has that many rows. */
    private fun tapRow(view: View, index: Int) {
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        // Rows are bound only once the list has data, so tapping early would find no child at
        // index.
        waitFor { list.childCount > index }
        list.getChildAt(index).performClick()
        // the list hears the tap 200 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    @Test
    fun checkoutErrorsCloseTheSheetOrTheFlowByTheirType() {
        // an authority the gateway does not know: TransactionInvalidSession closes the sheet
        val unknown = open(Purchase.newBuilder().asAuthority("A" + "0".repeat(35)).build())
        // A refused checkout dismisses the sheet, so the fragment disappears from the activity's
        // manager.
        waitFor { unknown.sheet() == null }
        assertNull(unknown.sheet())
        assertEquals("Unknown authority.", ShadowToast.getTextOfLatestToast())

        // a failure with no type (the gateway unreachable) ends the whole flow
        API.baseUrl = "http://127.0.0.1:1"
        // Nothing listens on port 1 of the loopback address, so the checkout fails at connection
        // with no error type.
        val failed = open(Purchase.newBuilder().asAuthority("A" + "0".repeat(35)).build())
        waitFor { failed.isFinishing }
        assertTrue(failed.isFinishing)
        // The activity finishes while the sheet is still attached, so the flow ends rather than
        // only the sheet closing.
        assertEquals(true, failed.sheet()?.isAdded)
    }

    @Test
    fun skuCouponLowersTheAmountShownAndAnUnknownOneIsRefused() {
        // The header, SKU details and receipt fragments all live in the sheet's child manager.
        val sheet = open(Purchase.newBuilder().asSku("coin_30").build()).sheet()!!.childFragmentManager
        val amount = shown(sheet, "PaymentHeaderFragment").findViewById<TextView>(R.id.txt_amount)
        // The stub prices coin_30 at 30,000 Toman.
        assertTrue(amount.text.contains("30,000 Toman"))
        shown(sheet, "SkuDetailsFragment").findViewById<View>(R.id.coupon_layout).performClick()
        // The coupon sheet is a child of SkuDetailsFragment, not of the master sheet.
        val coupon = shown(sheet.findFragmentByTag("SkuDetailsFragment")!!.childFragmentManager, "SkuCouponBottomSheet")
        fun enter(code: String) {
            coupon.findViewById<EditText>(R.id.edt_coupon).setText(code)
            coupon.findViewById<View>(R.id.btn_continue).performClick()
        }

        enter("NOPE")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The coupon is not valid", ShadowToast.getTextOfLatestToast())
        // A valid coupon lowers the shown amount from 30,000 to 27,000 Toman, a cut of 3,000.
        enter("OFF10")
        waitFor { amount.text.contains("27,000 Toman") }
        assertTrue(amount.text.contains("27,000 Toman"))
    }

    @Test
    fun contractWalletPaymentEndsOnAReceiptOfNoPayment() {
        // The billing client starts LauncherActivity from this host; Robolectric records that
        // intent instead of launching it.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val heard = mutableListOf<TaskResult<Receipt>>()
        ZalroDorBillingClient.newBuilder(host).enableShowInvoice().build().launchBillingFlow(
            Purchase.newBuilder().asPaymentRequest("XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX", 1000, "https://payments.example", "30 coins").build(),
            object : FutureCompletionListener<Receipt> {
                override fun onComplete(task: TaskResult<Receipt>) {
                    heard += task
                }
            },
            WalletContract(gateway.url()))
        // The recorded intent is built into the real LauncherActivity here, as the system would
        // do.
        val sheet = Robolectric.buildActivity(LauncherActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            .sheet()!!.childFragmentManager

        // the card payment opens by itself; back at the methods, the contract's comes last
        shown(sheet, "ShetabPaymentProviderFragment").findViewById<View>(R.id.txt_back).performClick()
        // Row 1 is the contract's method, listed after the card method.
        tapRow(shown(sheet, "PaymentMethodsFragment"), 1)
        val wallets = shown(sheet, "ContractFragment")
        tapRow(wallets, 0)
        // Paying from wallet 0 asks the stub to transfer; its reply leads to a receipt of no
        // payment.
        wallets.findViewById<View>(R.id.btn_pay).performClick()
        assertEquals("Payment failed", shown(sheet, "ReceiptFragment").findViewById<TextView>(R.id.txt_status).text.toString())
        // No TaskResult reaches the app's listener while the receipt is still on screen.
        assertEquals(emptyList<Any>(), heard)
    }

    @Test
    fun aWalletCanBeDroppedAndATransferWithoutOneFails() {
        val wallets = Array(2) { Wallet().apply { walletId = it } }
        // Two wallets with ids 0 and 1; removing one leaves a single row.
        assertEquals(1, ContractAdapter(wallets).apply { remove(wallets[0]) }.itemCount)

        var result: Result<Boolean>? = null
        // A transfer with no wallet index fails; observeForever needs no lifecycle owner in a
        // plain test.
        ContractFragmentViewModel(WalletContract(gateway.url())).transfer(null, "A1").observeForever { result = it }
        waitFor { result != null }
        assertTrue(result!!.isFailure)
    }
}
