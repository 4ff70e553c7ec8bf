package com.zalrodor.toolbox

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zalrodor.provider.core.view.Font

/**
 * Puts [fragment] in [containerViewId] in place of what is there, tagged with its simple class
 * name; with [addBackStack] a back press brings the previous one back.
 */
fun FragmentManager.beginTransactionAndCommit(
    containerViewId: Int,
    fragment: Fragment,
    addBackStack: Boolean = false
) {
    val tag = fragment.javaClass.simpleName
    val transaction = beginTransaction().replace(containerViewId, fragment, tag)
    if (addBackStack) transaction.addToBackStack(tag)
    transaction.commitAllowingStateLoss()
}

/**
 * Removes the image's tint, so the icon keeps its own colours.
 */
fun ImageView.clearTint() {
    ImageViewCompat.setImageTintList(this, null)
    clearColorFilter()
}

@JvmName("clearTintOf")
fun clearTint(imageView: ImageView) = imageView.clearTint()

fun String.copyToClipboard(context: Context) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(this, this))
}

fun Context.getCompatColor(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun getCompactColor(context: Context, colorRes: Int): Int = context.getCompatColor(colorRes)

fun TextView.setFont(font: Font) {
    typeface = font.toTypeface(context)
}

/**
 * True hides the view (GONE), false shows it.
 */
fun View.toHidden(hidden: Boolean) {
    visibility = if (hidden) View.GONE else View.VISIBLE
}
