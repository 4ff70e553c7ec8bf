/*
 * Shows the payment header: authority code, merchant name and avatar, description and amount, all
 * read from the fragment's arguments. After BaseFragment passes in the content view, onCreateView
 * binds the views and fillData fills them. invalidateAmountWithDiscount and invalidateAuthority
 * are public, so they can be called again later to show a discounted amount or a new authority.
 */
package com.zalrodor.provider.view.fragments

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.LayoutRes

import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.Font
import com.zalrodor.provider.core.view.toCurrency
import com.zalrodor.provider.view.customView.TwiceImageView
import com.zalrodor.toolbox.copyToClipboard
import com.zalrodor.toolbox.setFont
import com.zalrodor.toolbox.toHidden

@Suppress("PropertyName")
class PaymentHeaderFragment : BaseFragment() {

    private lateinit var txtAuthority: TextView
    private lateinit var txtMerchantName: TextView
    private lateinit var txtDescription: TextView
    private lateinit var txtAmount: TextView
    private lateinit var txtDiscount: TextView
    private lateinit var imgMerchant: TwiceImageView

    lateinit var txtName: TextView

    @LayoutRes
    override fun getLayout(viewGroup: ViewGroup?): Int {
        return R.layout.fragment_payment_details
    }

    override fun onCreateView(view: View) {
        txtAuthority = view.findViewById(R.id.txt_authority)
        txtName = view.findViewById(R.id.txt_name)
        txtDescription = view.findViewById(R.id.txt_description)
        txtMerchantName = view.findViewById(R.id.txt_name_of_merchant)
        imgMerchant = view.findViewById(R.id.img_merchant)
        txtAmount = view.findViewById(R.id.txt_amount)
        txtDiscount = view.findViewById(R.id.txt_discount)
        // Has to come after the lookups above, since fillData writes to those lateinit views.
        fillData()
    }

    fun invalidateAmountWithDiscount(discountAmount: Long?) {
        // Bundle.getLong gives 0 for a missing key, so this is null only when there are no
        // arguments at all.
        val originalAmount = arguments?.getLong("EXTRA_AMOUNT")
        val toman = getString(R.string.zp_sdk_toman)
        if (discountAmount == null) {
            txtDiscount.toHidden(true)
            txtAmount.text = arguments?.getLong("EXTRA_AMOUNT")?.toCurrency(toman)
        } else {
            // Example: amount 50000 and discount 10000 show 50000 struck through with no currency
            // word and 40000 with the toman suffix.
            val amountWithDiscount = if (originalAmount != null) originalAmount - discountAmount else null
            txtDiscount.text = if (originalAmount != null) originalAmount.toCurrency() else null
            // The strike-through flag is never cleared; the null branch only hides txtDiscount.
            txtDiscount.paintFlags = txtDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            txtDiscount.toHidden(false)
            txtAmount.text = if (amountWithDiscount != null) amountWithDiscount.toCurrency(toman) else null
        }
    }

    /**
     * With a null authority the SKU id from the arguments is shown instead, and no copy-on-click
     * listener is added.
     */
    fun invalidateAuthority(authority: String?) {
        if (authority != null) {
            // Example: "A00012345" loses every 'A' to give "00012345", then its leading zeros to
            // give "12345", shown as "#12345".
            val authorityData = String.format("#%s", authority.replace("A", "").trimStart { it == '0' })
            txtAuthority.text = authorityData
            txtAuthority.setOnClickListener {
                // Copies the shown text without '#', so the clipboard gets the trimmed form, not
                // the raw authority.
                val data = txtAuthority.text.toString()
                    .replace("#", "")
                data.copyToClipboard(it.context)
                Toast.makeText(it.context, getText(R.string.zp_sdk_authority_clipboard), Toast.LENGTH_SHORT).show()
            }
        } else
            txtAuthority.text = arguments?.getString("EXTRA_SKU_ID")
    }

    @SuppressLint("SetTextI18n")
    private fun fillData() {
        invalidateAuthority(arguments?.getString("EXTRA_AUTHORITY"))
        txtMerchantName.text = arguments?.getString("EXTRA_MERCHANT_NAME")
        txtDescription.text = arguments?.getString("EXTRA_DESCRIPTION")
        // Same formatting as the no-discount branch of invalidateAmountWithDiscount.
        txtAmount.text = arguments?.getLong("EXTRA_AMOUNT")?.toCurrency(getString(R.string.zp_sdk_toman))
        val appIcon = requireContext().packageManager.getApplicationIcon(requireContext().packageName)
        val imgUrl = arguments?.getString("EXTRA_MERCHANT_AVATAR")
        imgMerchant.load("https:$imgUrl", appIcon)
        txtAuthority.setFont(Font.Bold)
        txtName.setFont(Font.Bold)
    }

    companion object {
        const val NAME = "PaymentHeaderFragment"
    }
}
