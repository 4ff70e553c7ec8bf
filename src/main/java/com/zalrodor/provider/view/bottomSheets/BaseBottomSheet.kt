package com.zalrodor.provider.view.bottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalrodor.provider.R
import com.zalrodor.provider.view.IViewInflator
import com.zalrodor.toolbox.toHidden

/**
 * Bottom sheet whose content comes from getLayout, wrapped with a progress spinner like
 * BaseFragment's; onCreateView(View) runs once the content view exists.
 */
abstract class BaseBottomSheet : BottomSheetDialogFragment(), IViewInflator {

    /**
     * A sheet that must not be cancelled by a tap outside or the back key.
     */
    open val forceDismiss: Boolean = false

    lateinit var contentView: View
    lateinit var progressBar: ProgressBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        isCancelable = !forceDismiss
        val parentView = inflater.inflate(R.layout.fragment_parent, container, false)
        contentView = inflater.inflate(getLayout(container), null, false)
        parentView.findViewById<RelativeLayout>(R.id.layout_root).addView(
            contentView,
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        progressBar = parentView.findViewById(R.id.progress_circular)
        progressBar.toHidden(true)
        return parentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onCreateView(contentView)
    }

    fun fadeProgressVisible(isVisible: Boolean) {
        progressBar.toHidden(!isVisible)
    }

    /**
     * Shows the sheet tagged with its simple class name.
     */
    fun show(manager: FragmentManager) {
        show(manager, javaClass.simpleName)
    }
}
