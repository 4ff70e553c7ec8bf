/*
 * Shows a payment result inside a fragment: a status text and colour, an icon that fades in and
 * the transaction ID, with an OK button that finishes the host activity. newInstance packs a
 * Receipt into typed bundle entries, and the onCreateView(view) override reads back the success
 * flag and transaction ID to fill the layout named by getLayout.
 */
package com.zalrodor.provider.view.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.ButtonProgress
import com.zalrodor.provider.core.view.fadeAnimation
import com.zalrodor.provider.model.response.Receipt
import com.zalrodor.toolbox.getCompatColor

class ReceiptFragment : BaseFragment() {

    override fun onCreateView(view: View) {
        // Failure text, red and the error icon are the defaults. They switch to the success set
        // only when the bundle holds a true success flag, so missing arguments or a missing flag
        // show failure.
        var status = getString(R.string.zp_sdk_status_false)
        var color = requireContext().getCompatColor(R.color.zp_color_red)
        val bundle = arguments
        val transaction = bundle?.getString(EXTRA_TRANSACTION_RECEIPT)
        var image = R.drawable.ic_sdk_error
        bundle?.let {
            if (bundle.getBoolean(EXTRA_IS_OK_RECEIPT)) {
                status = getString(R.string.zp_sdk_status_true)
                color = requireContext().getCompatColor(R.color.zp_color_green)
                image = R.drawable.ic_sdk_ok
            }
        }

        // Views are found through requireView, which throws unless the fragment's view already
        // exists when this runs.
        val txtStatus = requireView().findViewById<AppCompatTextView>(R.id.txt_status)
        txtStatus.text = status
        txtStatus.setTextColor(color)

        val imgStatus = requireView().findViewById<AppCompatImageView>(R.id.img_status)
        imgStatus.setImageResource(image)
        // The icon fades over 2000 ms each time this setup runs.
        imgStatus.fadeAnimation(duration = 2000)

        val txtTransaction = requireView().findViewById<AppCompatTextView>(R.id.txt_transaction)
        // A null transaction ID is rendered by the string template as the text null after the
        // label.
        txtTransaction.text = "${getString(R.string.zp_sdk_receipt_transaction)} $transaction"

        val btnOK = requireView().findViewById<ButtonProgress>(R.id.btn_ok)

        btnOK.setOnClickListener {
            activity?.finish()
        }
    }

    override fun getLayout(viewGroup: ViewGroup?): Int = R.layout.fragment_receipt

    companion object {
        private const val EXTRA_IS_OK_RECEIPT = "EXTRA_IS_OK_RESULT"
        private const val EXTRA_NAME_RECEIPT = "EXTRA_NAME_RECEIPT"
        private const val EXTRA_AMOUNT_RECEIPT = "EXTRA_AMOUNT_RECEIPT"
        private const val EXTRA_TRANSACTION_RECEIPT = "EXTRA_TRANSACTION_RECEIPT"
        private const val EXTRA_DATE_RECEIPT = "EXTRA_DATE_RECEIPT"

        fun newInstance(receipt: Receipt): ReceiptFragment {
            val fragment = ReceiptFragment()
            val bundle = Bundle().apply {
                // Success is an exact match against OK; every other status gives the failure
                // screen.
                putBoolean(EXTRA_IS_OK_RECEIPT, receipt.status == "OK")
                putString(EXTRA_NAME_RECEIPT, receipt.description)
                putLong(EXTRA_AMOUNT_RECEIPT, receipt.amount)
                putString(EXTRA_TRANSACTION_RECEIPT, receipt.transactionID)
                putString(EXTRA_DATE_RECEIPT, receipt.date)
            }
            fragment.arguments = bundle

            return fragment
        }
    }

}
