package com.zalrodor.provider.view

import android.view.View
import android.view.ViewGroup

/**
 * A screen that names its content layout and binds the inflated content once it exists.
 */
interface IViewInflator {

    fun getLayout(viewGroup: ViewGroup?): Int

    fun onCreateView(view: View)
}
