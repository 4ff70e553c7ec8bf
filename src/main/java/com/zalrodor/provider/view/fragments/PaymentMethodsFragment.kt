/*
 * Lists the payment providers of an AuthorityInfo, deserialized from the EXTRA_SERIALIZED_OBJECT
 * argument, in a vertical RecyclerView. Tapping a row builds an Intent with ACTION_PAYMENT_INVOKE
 * and the chosen provider under EXTRA_PAYMENT_METHOD and passes it to setResult.
 */
package com.zalrodor.provider.view.fragments

import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalrodor.provider.R
import com.zalrodor.provider.core.model.toDeserialize
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.provider.view.adapters.OnClickItemListener
import com.zalrodor.provider.view.adapters.PaymentMethodAdapter

@Suppress("UNUSED_PARAMETER")
class PaymentMethodsFragment : BaseFragment() {

    override fun getLayout(viewGroup: ViewGroup?) = R.layout.fragment_payment_methods

    private fun initView(authorityInfo: AuthorityInfo?) {
        // view is BaseFragment's parent view; findViewById searches its descendants, so it finds
        // the list inside the content view. view is already set because this runs from
        // onViewCreated.
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recycler_view)
        // If the AuthorityInfo or its method list is null, adapter is null and the list shows
        // nothing.
        val adapter = authorityInfo?.getPaymentMethods()?.let { PaymentMethodAdapter(it) }?.also { adapter ->
            adapter.onClickItemListener = object : OnClickItemListener<AuthorityInfo.PaymentProvider> {
                override fun onClick(item: AuthorityInfo.PaymentProvider, view: View, position: Int) {
                    val intent = Intent()
                    intent.action = ACTION_PAYMENT_INVOKE
                    intent.putExtra(EXTRA_PAYMENT_METHOD, item)
                    setResult(this@PaymentMethodsFragment, intent)
                }
            }
        }
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.adapter = adapter
    }

    override fun onCreateView(view: View) {
        initView(arguments?.getString("EXTRA_SERIALIZED_OBJECT")?.toDeserialize(AuthorityInfo::class.java))
    }

    companion object {
        const val EXTRA_PAYMENT_METHOD = "EXTRA_PAYMENT_METHOD"
        const val ACTION_PAYMENT_INVOKE = "ACTION_PAYMENT_INVOKE"
    }
}
