/*
 * Checks the generic selectable-list sheet: it shows its title and bound rows, and a tapped row is
 * published through selectLiveData before the sheet closes. BankSheet gives the sheet a concrete
 * public subclass with two string items and a binder that writes each item into its row.
 */
package com.zalrodor.provider.view.bottomSheets.selectableList

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zalrodor.provider.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A sheet as a caller would write one: the FragmentManager wants a named public class. */
class BankSheet : ListSelectableItemBottomSheet<String>(arrayOf("Melli", "Mellat")) {
    /**
     * The only per-type work a subclass does: fill the row views for one item.
     */
    override fun onBind(vh: ListAdapter.VH, item: String) {
        vh.txtName.text = item
    }
}

@RunWith(RobolectricTestRunner::class)
class ListSelectableItemBottomSheetTest {

    @Test
    fun sheetListsItemsAndPublishesTheTappedOne() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = BankSheet()
        sheet.title = "Banks"
        // An android.resource URI to a bundled drawable, so loading the icon needs no network.
        sheet.iconURL = "android.resource://${activity.packageName}/${R.drawable.ic_sdk_ok}"
        sheet.show(activity.supportFragmentManager)
        // Runs the pending fragment transaction so the sheet's view exists.
        shadowOf(Looper.getMainLooper()).idle()

        val root = sheet.requireView()
        assertEquals("Banks", root.findViewById<TextView>(R.id.txt_header).text.toString())
        val recycler = root.findViewById<RecyclerView>(R.id.recycler_view)
        // Gives the list a real size so it binds rows; without layout getChildAt(1) would be null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0)
        recycler.layout(0, 0, 480, 800)
        val row = recycler.getChildAt(1)
        assertEquals("Mellat", row.findViewById<TextView>(R.id.txt_name).text.toString())

        row.performClick()
        // 300 ms of looper time lets the delayed tap handling run, publish the item and dismiss
        // the sheet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals("Mellat", sheet.selectLiveData.value)
        assertFalse(sheet.isAdded)
    }
}
