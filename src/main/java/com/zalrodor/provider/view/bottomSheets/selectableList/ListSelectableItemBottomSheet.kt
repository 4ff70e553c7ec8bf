/*
 * Shows a bottom sheet that lists a fixed array of items and reports the one the user taps. The
 * adapter is built once from the array at construction. When the sheet's view is created, the
 * header title and icon are filled in, and the recycler gets a vertical layout, the adapter and a
 * click listener. Each row is filled by the subclass's onBind. A tap posts the item to
 * selectLiveData and closes the sheet.
 */
package com.zalrodor.provider.view.bottomSheets.selectableList

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.load
import com.zalrodor.provider.view.adapters.Adapter
import com.zalrodor.provider.view.adapters.OnClickItemListener
import com.zalrodor.provider.view.adapters.ViewHolder
import com.zalrodor.provider.view.bottomSheets.BaseBottomSheet

abstract class ListSelectableItemBottomSheet<T>(private val list: Array<T>) : BaseBottomSheet() {

    /**
     * Observers receive the tapped item here; postValue delivers it asynchronously on the main
     * thread rather than during the click.
     */
    val selectLiveData = MutableLiveData<T>()

    val adapter: ListAdapter
    var title: String? = null
    var iconURL: String? = null

    init {
        adapter = ListAdapter(list)
    }

    override fun onCreateView(view: View) {
        val recycler = view.findViewById<RecyclerView>(R.id.recycler_view)
        view.findViewById<TextView>(R.id.txt_header).text = title
        val img = view.findViewById<ImageView>(R.id.img)
        // iconURL must be assigned before the view is created, because the non-null assertion
        // throws if it is still null.
        img.load(iconURL!!, circle = true)

        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycler.adapter = adapter
        adapter.onClickItemListener = object : OnClickItemListener<T> {
            override fun onClick(item: T, v: View, position: Int) {
                selectLiveData.postValue(item)
                // Allowing state loss lets the dismiss proceed even if the host has already saved
                // its instance state.
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Subclasses fill the row's txtName, txtDescription and img from the item; the adapter calls
     * this for every row it binds.
     */
    abstract fun onBind(vh: ListAdapter.VH, item: T)
    override fun getLayout(viewGroup: ViewGroup?): Int = R.layout.bottomsheet_selectable_list

    inner class ListAdapter(array: Array<T>) : Adapter<T, ListAdapter.VH>(array) {

        override val layout: Int = R.layout.item_selectable_list

        override fun onCreateVH(view: View, parent: ViewGroup, viewType: Int): VH = VH(view)

        override fun onBind(vh: VH, item: T, position: Int) {
            // Forwards to the outer sheet's abstract onBind; the position is dropped because
            // subclasses only need the item.
            this@ListSelectableItemBottomSheet.onBind(vh, item)
        }

        inner class VH(v: View) : ViewHolder(v) {
            val txtName = v.findViewById<TextView>(R.id.txt_name)
            val txtDescription = v.findViewById<TextView>(R.id.txt_description)
            val img = v.findViewById<ImageView>(R.id.img)
        }
    }


}
