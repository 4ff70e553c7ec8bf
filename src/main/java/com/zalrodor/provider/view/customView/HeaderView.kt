/*
 * Draws a header with a title, a back label and an icon, inflated from a separate layout into this
 * LinearLayout. The two-argument constructor reads the XML attributes into title, back and icon.
 * The child views do not exist yet at that point, so the setters only store the values.
 * onFinishInflate then inflates the header layout, looks up the children, applies the stored
 * values and adds the layout. Later assignments update the children directly.
 */
package com.zalrodor.provider.view.customView

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.load

class HeaderView : LinearLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val array = context?.obtainStyledAttributes(attrs, R.styleable.HeaderView)
        title = array?.getString(R.styleable.HeaderView_zp_sdk_header_title)
        back = array?.getString(R.styleable.HeaderView_zp_sdk_header_back)
        icon = array?.getDrawable(R.styleable.HeaderView_android_src)
        array?.recycle()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * These stay null until onFinishInflate runs, which is why the setters and the click override
     * use safe calls.
     */
    var txtTitle: TextView? = null
    var txtBack: TextView? = null
    var img: ImageView? = null

    var title: String? = null
        set(value) {
            field = value
            txtTitle?.text = value
        }
    var back: String? = null
        set(value) {
            field = value
            txtBack?.text = value
        }
    var icon: Drawable? = null
        set(value) {
            field = value
            img?.setImageDrawable(value)
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val v = LayoutInflater.from(context)
            .inflate(R.layout.view_header, null, false)

        this.txtTitle = v.findViewById(R.id.txt_title)
        this.txtBack = v.findViewById(R.id.txt_back)
        this.img = v.findViewById(R.id.img)

        title?.let { txtTitle?.text = it }
        back?.let { txtBack?.text = it }
        icon?.let { img?.load(it, true) }

        addView(v)
    }

    /**
     * Clicks are attached to the back label and the icon instead of the header itself, so the
     * title gets no listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        this.txtBack?.setOnClickListener(l)
        this.img?.setOnClickListener(l)
    }
}
