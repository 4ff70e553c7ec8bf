package com.zalrodor.provider.view.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Plain row holder for the SDK's adapters; subclasses look up their own views.
 */
open class ViewHolder(v: View) : RecyclerView.ViewHolder(v)
