package com.zalrodor.provider.core

import android.content.Context
import java.lang.ref.WeakReference

/**
 * Holds the host application's context for the SDK's network and fingerprint code; the billing
 * client's builder sets it.
 */
object ZalroDorCoreProvider {
    @JvmStatic
    var weakReference: WeakReference<Context>? = null
}
