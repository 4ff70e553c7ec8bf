/*
 * Sets up a gift screen and builds a ZalroDor billing client with invoice display, night mode and
 * a connection listener. The built client is not stored in this class, and only disconnection is
 * logged.
 */
package ir.belnorex.Dowr.Activity

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.zalrodor.ZalroDorBillingClient
import com.zalrodor.client.BillingClientStateListener
import com.zalrodor.client.ClientState

import ir.belnorex.Dowr.R

class ActivityZalroDorGift : AppCompatActivity() {

    private val TAG = "ActivityPoolakey_log"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_poolakey_gift)

        // Setup completion is ignored, and disconnection is logged under its own tag instead of
        // TAG.
        val bcsl = object : BillingClientStateListener {
            override fun onClientSetupFinished(state: ClientState) {
            }

            override fun onClientServiceDisconnected() {
                Log.v("TAG_INAPP", "Billing client Disconnected")
            }

        }

        ZalroDorBillingClient.newBuilder(this)
            .enableShowInvoice()
            .setListener(bcsl)
            .setNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            .build()


    }



}
