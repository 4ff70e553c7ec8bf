package com.zalrodor.provider.view.adapters

import android.view.View

/**
 * Told of a tap on a row of an [Adapter], with the row's item, view and position.
 */
interface OnClickItemListener<T> {
    fun onClick(item: T, view: View, position: Int)
}
