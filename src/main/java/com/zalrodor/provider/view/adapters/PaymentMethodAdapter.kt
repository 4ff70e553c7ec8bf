/*
 * Shows payment providers as rows from item_payment_method, each with an icon, a title and a
 * description. The list is copied into an array for the base Adapter, which inflates rows and
 * delivers clicks. This class only holds the three views and fills them on bind.
 */
package com.zalrodor.provider.view.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.zalrodor.billing.purchase.PurchaseType
import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.load
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.toolbox.clearTint

class PaymentMethodAdapter(methods: List<AuthorityInfo.PaymentProvider>) :
    Adapter<AuthorityInfo.PaymentProvider, PaymentMethodAdapter.PaymentMethodViewHolder>(methods.toTypedArray()) {

    override val layout: Int
        get() = R.layout.item_payment_method

    override fun onCreateVH(
        view: View,
        parent: ViewGroup,
        viewType: Int
    ): PaymentMethodViewHolder = PaymentMethodViewHolder(view)

    override fun onBind(vh: PaymentMethodViewHolder, item: AuthorityInfo.PaymentProvider, position: Int) {
        vh.imgMethod.let {
            it.load(item.icon, true)
            // The match is on the name string, so item.provider must equal exactly what
            // CONTRACT.toName() returns. Only then is clearTint applied to the icon.
            if (item.provider == PurchaseType.CONTRACT.toName()) it.clearTint()
        }

        vh.txtTitle.text = item.title
        vh.txtSubtext.text = item.description
    }

    /**
     * Views are looked up once when the holder is made, so binding does no lookups.
     */
    class PaymentMethodViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val txtTitle: TextView = v.findViewById(R.id.txt_title)
        val txtSubtext: TextView = v.findViewById(R.id.txt_subtext)
        val imgMethod: AppCompatImageView = v.findViewById(R.id.img_method)
    }
}
