/*
 * Shows a purchase screen whose button starts a payment through the ZalroDor billing client.
 * onCreate builds the client once, with night mode, invoice display and a connection listener, and
 * stores it in the client field. Each tap then passes a payment-request Purchase and a completion
 * listener to launchBillingFlow. Connection changes and the purchase outcome are only written to
 * the log.
 */
package ir.belnorex.Dowr.Activity

import android.os.Bundle
import android.util.Log
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.zalrodor.ZalroDorBillingClient
import com.zalrodor.billing.purchase.Purchase
import com.zalrodor.client.BillingClientStateListener
import com.zalrodor.client.ClientState
import com.zalrodor.provider.core.future.FutureCompletionListener
import com.zalrodor.provider.core.future.TaskResult
import com.zalrodor.provider.model.response.Receipt

import ir.belnorex.Dowr.R

/**
 * Screen that starts a ZalroDor payment when the purchase button is tapped.
 */
class ActivityZalroDor : AppCompatActivity() {

    /**
     * Assigned in onCreate before the click listener is attached, so taps reach the built client;
     * the safe call skips the launch while it is null.
     */
    private var client: ZalroDorBillingClient? = null
    private val TAG = "ActivityZalroDor_log"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_poolakey)

        val btn_buy = findViewById<RelativeLayout>(R.id.rl_purchase_kt)

        // Only logs connection events; nothing here retries or disables the button when the
        // service disconnects.
        val bcsl = object : BillingClientStateListener {
            override fun onClientServiceDisconnected() {
                Log.d(TAG, "onClientServiceDisconnected")
            }

            override fun onClientSetupFinished(state: ClientState) {
                Log.d(TAG, "onClientSetupFinished " + state.name)
            }

        }

        // Receives the outcome of each launched flow; only success or failure is logged, and the
        // Receipt itself is not read.
        val purchaseCompletedListener = object : FutureCompletionListener<Receipt> {
            override fun onComplete(task: TaskResult<Receipt>) {
                Log.d(TAG, "onComplete Receipt is " + task.isSuccess)
                task.isSuccess
            }
        }

        client = ZalroDorBillingClient.newBuilder(this)
            .setNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            .enableShowInvoice()
            .setListener(bcsl)
            .build()
        // Each tap builds a new Purchase and starts a new flow, reusing the same completion
        // listener.
        btn_buy.setOnClickListener {
            client?.launchBillingFlow(
                getPurchaseAsPaymentRequest(),
                purchaseCompletedListener
            )
        }

    }

    /**
     * Builds a payment-request Purchase from fixed values, with price 1000 as a Long, passing
     * merchant id, price, callback URL and description in the order asPaymentRequest takes them.
     */
    private fun getPurchaseAsPaymentRequest(): Purchase {
        val merchantId = "XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX"
        val price = 1000L
        val description = "30 تومان اعتبار"
        val callbackUrl = "https://payments.example"
        return Purchase.newBuilder()
            .asPaymentRequest(merchantId, price, callbackUrl, description)
            .build()

    }

    private fun getPurchaseAsAuthority(): Purchase {
        val authority = ""
        return Purchase.newBuilder().asAuthority(authority).build()
    }

    private fun getPurchaseAsSku(): Purchase {
        val sku = ""
        return Purchase.newBuilder().asSku(sku).build()

    }

}
