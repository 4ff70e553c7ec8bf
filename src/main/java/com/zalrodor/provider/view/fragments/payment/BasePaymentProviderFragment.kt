/*
 * Base for payment-provider fragments. When the view is created, it searches the view tree depth
 * first for a HeaderView, and a tap on that header pops the back stack. Subclasses use headerView
 * to set its title and image.
 */
package com.zalrodor.provider.view.fragments.payment

import android.view.View
import android.view.ViewGroup
import com.zalrodor.provider.view.customView.HeaderView
import com.zalrodor.provider.view.fragments.BaseFragment

abstract class BasePaymentProviderFragment : BaseFragment() {
    protected var headerView: HeaderView? = null

    override fun onCreateView(view: View) {
        headerView = findHeaderView(view as ViewGroup)
        headerView?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                fragmentManager?.popBackStack()
            }

        })
    }

    private fun findHeaderView(viewGroup: ViewGroup): HeaderView? {
        for (i in 0..viewGroup.childCount)
            // A null child matches neither branch and is skipped, and nested groups are searched
            // before later siblings.
            when (val child = viewGroup.getChildAt(i)) {
                is HeaderView -> return child.findViewById<HeaderView>(child.id)
                is ViewGroup -> findHeaderView(child)?.let { return it }
            }
        return null
    }
}
