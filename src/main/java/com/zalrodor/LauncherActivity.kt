package com.zalrodor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.zalrodor.provider.view.bottomSheets.MasterBottomSheet
import com.zalrodor.provider.viewModel.MasterBottomSheetViewModel

/**
 * Hosts the payment sheet of one billing flow. Results for the sheet, from its fragments and from
 * the gateway's return to the SDK's deep link (zarinak://result), reach it as activity results.
 */
class LauncherActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        // Set before the context is attached, so the screen starts in this mode.
        delegate.localNightMode = nightMode
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            MasterBottomSheet().apply { arguments = intent.extras }.show(supportFragmentManager)
        }
    }

    /**
     * The gateway's return: a card payment's carries its session id and token and is verified as
     * a mobile gateway result, any other as a web gateway result.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uri = intent.data ?: return
        val action = if (uri.getQueryParameter("token") != null)
            MasterBottomSheetViewModel.ACTION_MOBILE_PAYMENT_GATEWAY_MPG_RESULT
        else
            MasterBottomSheetViewModel.ACTION_MOBILE_PAYMENT_GATEWAY_IPG_RESULT
        onActivityResultToFragments(requestCode = -1, resultCode = -1, data = Intent(action, uri))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onActivityResultToFragments(requestCode, resultCode, data)
    }

    /**
     * Hands a result to every fragment this activity shows.
     */
    fun onActivityResultToFragments(requestCode: Int, resultCode: Int, data: Intent?) {
        supportFragmentManager.fragments.forEach {
            @Suppress("DEPRECATION")
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val EXTRA_PURCHASE_REQUEST = "EXTRA_PURCHASE_REQUEST"
        const val EXTRA_SHOW_INVOICE = "EXTRA_SHOW_INVOICE"
        const val EXTRA_CONTRACT = "EXTRA_CONTRACT"

        /**
         * The night mode of the payment screens, set by the billing client.
         */
        internal var nightMode = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
    }
}
