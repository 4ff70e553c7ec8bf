/*
 * Base RecyclerView adapter over an array: subclasses give a layout id, a holder factory and a
 * bind step, while this class inflates rows, reports the size and wires item clicks. add, remove
 * and swap change the array and then notify the RecyclerView.
 */
package com.zalrodor.provider.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrodor.provider.core.view.OnClickRateLimitListener

abstract class Adapter<T, VH : RecyclerView.ViewHolder>(private var array: Array<T>) :
    RecyclerView.Adapter<VH>(), IArrayAdapter<T> {

    var onClickItemListener: OnClickItemListener<T>? = null

    /**
     * Add layout to adapter class
     */
    abstract val layout: Int

    abstract fun onCreateVH(view: View, parent: ViewGroup, viewType: Int): VH

    abstract fun onBind(vh: VH, item: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return onCreateVH(view, parent, viewType)
    }

    override fun getItemCount(): Int = array.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = array[position]
        holder.itemView.setOnClickListener(object : OnClickRateLimitListener {
            override fun onClick(v: View?, limit: Int) {
                // The click reaches onClickItemListener 200 ms later, with the item and position
                // as they were at bind time.
                v?.postDelayed({ onClickItemListener?.onClick(item, v, position) }, 200)
            }
        })
        onBind(holder, item, position)
    }


    override fun add(t: T) {
        // The new item goes at the end, so its index is the new size minus one.
        array += t
        notifyItemInserted(
            array.size - 1
        )
    }

    override fun remove(t: T) {

        // Every element equal to t is dropped, so [a, b, a] minus a gives [b]. More than one row
        // can vanish, which is why the whole set is refreshed.
        array = array.sliceArray(array.indices.filter { array[it] != t })

        notifyDataSetChanged()
    }

    override fun swap(array: Array<T>) {
        this.array = array
        notifyDataSetChanged()
    }
}
