/*
 * Shows two round images, a merchant logo and a launcher image, from a small layout inflated in
 * onFinishInflate. The load overloads fill both images either from URLs or from a URL plus a
 * drawable, and setColor tints the logo. Until inflation finishes, both image fields are null and
 * every call is skipped through safe calls.
 */
package com.zalrodor.provider.view.customView

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.load

class TwiceImageView : FrameLayout {

    private var imgMerchantLogo: ImageView? = null
    private var imgLauncher: ImageView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyle,
        defStyleRes
    )

    override fun onFinishInflate() {
        super.onFinishInflate()
        val v = View.inflate(context, R.layout.logo_view, null)
        imgMerchantLogo = v.findViewById(R.id.img_merchant)
        imgLauncher = v.findViewById(R.id.img_launcher)
        addView(v)
    }

    fun load(originUrlImage: String, sideUrlImage: String? = null) {
        imgMerchantLogo?.load(originUrlImage, circle = true)
        // The launcher image is only touched when a side URL is given; otherwise it keeps whatever
        // it showed before.
        sideUrlImage?.let {
            imgLauncher?.load(it, circle = true)
        }
    }

    /**
     * In this overload the URL goes to the launcher image and the drawable to the merchant logo.
     */
    fun load(sideUrlImage: String, originImage: Drawable) {
        imgLauncher?.load(sideUrlImage, circle = true)
        imgMerchantLogo?.load(originImage, circle = true)
    }

    fun setColor(color: Int?) {
        // A null color falls back to red.
        imgMerchantLogo?.setColorFilter(color ?: Color.RED)
    }
}
