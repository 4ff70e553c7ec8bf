/*
 * A horizontal button that swaps its caption for an indeterminate spinner while work runs. The
 * constructors create both child views and apply XML attributes through the property setters, and
 * the children are attached in onFinishInflate. Setting progressVisibility, directly or through
 * startProgress and stopProgress, fades the caption and switches which child shows when the fade
 * ends. It also turns clicking off while the spinner shows.
 */
package com.zalrodor.provider.core.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.zalrodor.provider.core.R

class ButtonProgress : LinearLayout {

    private lateinit var progressBar: ProgressBar

    /**
     * True fades the caption from 1 to 0 and then shows the spinner, and false fades it from 0 to
     * 1 and then hides the spinner. Visibility changes only in onAnimationEnd, so both children
     * settle after the 500 ms fade.
     */
    var progressVisibility = false
        set(value) {
            field = value
            isClickable = !value
            txtCaption.fadeAnimation(0F, 1F, 500, value,
                object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {

                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        if (value) {
                            txtCaption.visibility = GONE
                            progressBar.visibility = VISIBLE
                        } else {
                            txtCaption.visibility = VISIBLE
                            progressBar.visibility = GONE
                        }
                    }

                    override fun onAnimationStart(animation: Animation?) {
                    }
                })
        }

    private lateinit var txtCaption: TextView

    /**
     * -1 is the unset marker and leaves the background alone. null clears the background, and any
     * other value is loaded as a drawable resource.
     */
    var backgroundResourceId: Int? = -1
        set(value) {
            field = value
            if (field == null || field != -1)
                background = if (value != null)
                    AppCompatResources.getDrawable(context, value)
                else null
        }

    var text: String? = ""
        set(value) {
            field = value
            txtCaption.text = value
        }


    /**
     * Any non-null value is applied to the caption, and the field records null as well.
     */
    var textColor: Int? = -1
        set(value) {
            if (value != null) {
                txtCaption.setTextColor(value)
            }
            field = value

        }
    /**
     * Multiplies the spinner's indeterminate drawable by the color, and null leaves the drawable
     * untouched.
     */
    var progressColor: Int? = -1
        set(value) {
            if (value != null) {
                progressBar.indeterminateDrawable.setColorFilter(
                    value,
                    PorterDuff.Mode.MULTIPLY
                )
            }
            field = value
        }


    constructor(context: Context?) : this(context, null) {
        // Built in code, no inflation follows, so the children are attached here.
        onFinishInflate()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Both child views are created here, before the property setters write to them.
        setAttributes(attrs)

    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setAttributes(attrs)
    }

    fun startProgress() {
        progressVisibility = true
    }

    fun stopProgress() {
        progressVisibility = false
    }

    /**
     * Children are added after inflation, or by the one-argument constructor for a button built in
     * code.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        addView(getProgressBar())
        addView(getTextView())
    }

    private fun setAttributes(attrs: AttributeSet?, style: Int = 0) {
        txtCaption = TextView(context, null, style)
        progressBar = ProgressBar(context)
        // Missing attributes fall back to the stock button background and to white text and
        // spinner.
        attrs.apply {
            val typedArray = context?.obtainStyledAttributes(
                this,
                R.styleable.ButtonProgress
            )
            try {
                text = typedArray?.getString(R.styleable.ButtonProgress_android_text)

                backgroundResourceId = typedArray?.getResourceId(
                    R.styleable.ButtonProgress_android_background,
                    android.R.drawable.btn_default
                )
                // If the styled attributes could not be obtained, this throw jumps to the catch,
                // which logs it and skips both colors. The recycle below still runs because of its
                // null check.
                textColor =
                    typedArray?.getColor(R.styleable.ButtonProgress_android_textColor, Color.WHITE)
                        ?: throw NullPointerException()
                progressColor =
                    typedArray.getColor(R.styleable.ButtonProgress_android_progressTint, Color.WHITE)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            typedArray?.recycle()

        }
    }


    private fun getTextView(): TextView {
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.setMargins(0.toPixel(), 0, 0.toPixel(), 0)
        params.gravity = Gravity.CENTER
        txtCaption.layoutParams = params
        txtCaption.gravity = Gravity.CENTER

        return txtCaption
    }

    private fun getProgressBar(): ProgressBar {
        val params = LayoutParams(40.toPixel(), 40.toPixel())
        params.gravity = Gravity.CENTER
        progressBar.layoutParams = params
        // Starts hidden so that the caption shows first, and progressVisibility toggles it from
        // then on.
        progressBar.visibility = View.GONE
        progressBar.isIndeterminate = true
        return progressBar
    }


}
