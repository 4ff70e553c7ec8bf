package com.zalrodor.provider.core.view

import android.content.Context
import android.graphics.Typeface

/**
 * Typefaces of the SDK, each read from its font file under the assets folder.
 */
enum class Font(private val path: String) {
    Bold("fonts/zp_sdk_bold.ttf"),
    Light("fonts/zp_sdk_light.ttf");

    fun toTypeface(context: Context): Typeface = Typeface.createFromAsset(context.assets, path)
}
