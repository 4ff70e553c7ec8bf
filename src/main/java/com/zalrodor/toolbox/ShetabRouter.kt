package com.zalrodor.toolbox

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.zalrodor.provider.model.response.ShetabResponse

/**
 * Opens the bank card page of a [ShetabResponse] in the browser; the page comes back to the SDK
 * through its deep link.
 */
class ShetabRouter(private val activity: FragmentActivity) {
    fun apply(response: ShetabResponse) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(response.url)))
    }
}
