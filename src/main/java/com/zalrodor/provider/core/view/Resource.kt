/*
 * Standalone extension helpers for views and resources: resource lookup and raw-text reading,
 * number formatting, Glide image loading with optional circle crop, an emulator guess from Build
 * fields, dp-to-pixel conversion and rate-limited click wiring. None of them keep state.
 */
package com.zalrodor.provider.core.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Android returns 0 when this package has no resource of that name and type.
 */
fun getIdentifierOfResource(context: Context, name: String, type: String): Int {
    return context.resources.getIdentifier(name, type, context.packageName)
}

fun Long.toCurrency(suffix: String = "", prefix: String = ""): String {
    // Groups thousands with no decimals, so 1234567 becomes "1,234,567" under the default locale.
    var value = "%1\$,.0f".format(toDouble())
    if (suffix.isNotEmpty() || prefix.isNotEmpty())
        // Spaces are added even when one side is empty: suffix "X" alone gives " 1,234,567 X".
        value = "$prefix $value $suffix"
    return value
}


fun ImageView.load(url: String?, circle: Boolean = false) {
    Glide.with(context).load(url).apply {
        if (circle)
            apply(RequestOptions.circleCropTransform())
    }.into(this)
}

fun ImageView.load(drawable: Drawable, circle: Boolean = false) {
    Glide.with(context).load(drawable).apply {
        if (circle)
            apply(RequestOptions.circleCropTransform())
    }.into(this)
}

fun Build.isEmulator(): Boolean {
    return Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.startsWith("unknown")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.MANUFACTURER.contains("Genymotion")
            || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
            || "google_sdk" == Build.PRODUCT
}


fun Context.readResource(resourceId: Int): String {
    return resources.openRawResource(resourceId).bufferedReader().use {
        it.readText()
    }
}

fun View.setOnRateLimitClickListener(rateLimitDuration: Int = 2, listener: OnClickRateLimitListener) {
    listener.setRateLimit(rateLimitDuration)
    setOnClickListener(listener)
}

/**
 * Truncates toward zero: 3 dp at density 1.5 is 4.5, returned as 4.
 */
fun Int.toPixel(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
