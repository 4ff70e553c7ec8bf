/*
 * Draws an input-style row with a caption, a leading icon, an optional arrow and a description
 * text. It is built in two phases: the two-argument constructor reads the attributes and stores
 * them, and onFinishInflate inflates the input layout, applies the caption, icon and arrow
 * visibility, and adds the layout. Setters called after inflation update the children at once;
 * before inflation they only keep the value.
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
import com.zalrodor.toolbox.toHidden

class InputHolderView : LinearLayout {


    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val array = context?.obtainStyledAttributes(attrs, R.styleable.InputHolderView)
        caption = array?.getString(R.styleable.InputHolderView_zp_sdk_holder_caption)
        icon = array?.getDrawable(R.styleable.InputHolderView_android_src)
        // The default passed here is true, so the arrow counts as visible when the attribute is
        // absent.
        isArrowVisible = array?.getBoolean(R.styleable.InputHolderView_zp_sdk_holder_visible_arrow, true)
        array?.recycle()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    var txtCaption: TextView? = null
    var imgIcon: ImageView? = null
    var imgArrow: ImageView? = null
    /**
     * txtDescription has no backing property; callers set its text directly once the view has been
     * inflated.
     */
    var txtDescription: TextView? = null


    var caption: String? = null
        set(value) {
            field = value
            txtCaption?.text = value
        }
    var icon: Drawable? = null
        set(value) {
            field = value
            imgIcon?.setImageDrawable(value)
        }
    var isArrowVisible: Boolean? = true
        set(value) {
            field = value
            // toHidden receives the inverse of the flag, so with isArrowVisible false it gets
            // true. Assigning null throws because of the non-null assertion.
            imgArrow?.toHidden(!value!!)
        }


    override fun onFinishInflate() {
        super.onFinishInflate()

        val v = LayoutInflater.from(context)
            .inflate(R.layout.view_input, null, false)

        this.txtCaption = v.findViewById(R.id.txt_caption)
        this.imgIcon = v.findViewById(R.id.img_icon)
        this.imgArrow = v.findViewById(R.id.img_arrow)
        this.txtDescription = v.findViewById(R.id.txt_description)

        caption?.let { txtCaption?.text = it }
        icon?.let { imgIcon?.setImageDrawable(it) }
        isArrowVisible?.let {
            imgArrow?.toHidden(!it)
        }

        addView(v)
    }
}
