/*
 * Applies one typeface to every TextView and TextInputLayout under a root view, recursing
 * depth-first through nested ViewGroups; a Font is first turned into a Typeface with the view's
 * context.
 */
package com.zalrodor.provider.core.view

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout

class ViewPumper {
    companion object {
        fun pump(view: View, font: Font) {
            pump(view, font.toTypeface(view.context))
        }

        fun pump(view: View, typeface: Typeface) {
            // Only a ViewGroup root is walked; a lone TextView passed here is left unchanged.
            when (view) {
                is ViewGroup -> find(view, typeface)
            }
        }

        private fun find(viewGroup: ViewGroup, typeface: Typeface) {
            for (index in (0..viewGroup.childCount)) {
                val view = viewGroup.getChildAt(index)
                if (view is ViewGroup) {
                    find(view, typeface)
                }
                if (view is TextView) {
                    view.typeface = typeface
                }
                if (view is TextInputLayout) {
                    view.typeface = typeface
                }
            }
        }

    }
}
