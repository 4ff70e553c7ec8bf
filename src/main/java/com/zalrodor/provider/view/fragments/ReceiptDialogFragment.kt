/*
 * Shows a payment receipt as a dialog that can't be cancelled and sits near the bottom of the
 * screen. The companion factory copies a Receipt's status, description, amount, transaction ID and
 * date into the arguments bundle. onCreateDialog supplies the styled Dialog, onCreateView shapes
 * its window, and onViewCreated reads the bundle back into the views. show adds the fragment with
 * a commit that tolerates state loss and sets isShow, and dismissAllowingStateLoss clears it.
 * Pressing OK finishes the host activity and then dismisses the dialog.
 */
package com.zalrodor.provider.view.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.Font
import com.zalrodor.provider.core.view.ViewPumper
import com.zalrodor.provider.core.view.toCurrency
import com.zalrodor.provider.model.response.Receipt
import com.zalrodor.toolbox.getCompactColor

@Deprecated("")
class ReceiptDialogFragment private constructor() : DialogFragment() {

    /**
     * Set true by show and false by dismissAllowingStateLoss; a dismissal through any other path
     * leaves it true.
     */
    var isShow: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_receipt, container, false)
        // Needs the dialog built by onCreateDialog; when there is no dialog window this throws
        // instead of returning a view.
        val window = dialog?.window ?: throw NullPointerException()
        window.setGravity(Gravity.BOTTOM)

        val back = ColorDrawable(Color.TRANSPARENT)
        // The transparent background is inset by 24dp on every side, which leaves a gap between
        // the dialog content and the screen edges.
        val inset = InsetDrawable(back, convertDpToPixel(24f).toInt())
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(inset)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val params = window.attributes

        // With bottom gravity, params.y shifts the window up from the bottom edge, so the dialog
        // sits 48dp above it.
        val margin = convertDpToPixel(48f).toInt()
        params.y = margin
        window.attributes = params

        ViewPumper.pump(v, Font.Light)
        // Back presses and outside touches don't close it; only the OK button does.
        isCancelable = false

        return v
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.MyDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val txtName = view.findViewById<TextView>(R.id.txt_name)
        val txtAmount = view.findViewById<TextView>(R.id.txt_amount)
        val txtTransaction = view.findViewById<TextView>(R.id.txt_transaction)
        val txtDate = view.findViewById<TextView>(R.id.txt_date)
        val txtStatus = view.findViewById<TextView>(R.id.txt_status)
        val imgStatus = view.findViewById<ImageView>(R.id.img_status)


        arguments?.let {
            // Bundle values are cast without checks, so this expects arguments built by
            // newInstance; a missing or differently typed entry throws here.
            val isOK = it.get(_IS_OK_) as Boolean

            // Starts with the success text, icon and green colour, then swaps all three for the
            // failure set when isOK is false.
            var status = getString(R.string.zp_sdk_status_true)
            var image = R.drawable.ic_sdk_ok
            var color = getCompactColor(
                context ?: throw NullPointerException(),
                R.color.zp_color_green
            )

            if (!isOK) {
                status = getString(R.string.zp_sdk_status_false)
                image = R.drawable.ic_sdk_error
                color = getCompactColor(
                    context ?: throw NullPointerException(),
                    R.color.zp_color_red
                )
            }

            txtStatus.text = status
            txtStatus.setTextColor(color)

            imgStatus.setImageResource(image)

            txtName.text = it.get(_NAME_) as String
            txtAmount.text = (it.get(_AMOUNT_) as Long).toCurrency(this.getString(R.string.zp_sdk_toman))
            txtTransaction.text = it.get(_TRANSACTION_) as String
            txtDate.text = it.get(_DATE_) as String
        }

        // The activity is finished before the dialog is dismissed, so closing the receipt also
        // ends the screen that showed it.
        view.findViewById<View>(R.id.txt_ok).setOnClickListener {
            activity?.finish()
            dismissAllowingStateLoss()
        }
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        isShow = false
    }

    fun show(manager: FragmentManager) {
        val ft = manager.beginTransaction()
        // Tagged with the class simple name; commitAllowingStateLoss lets this go through even
        // after the host has saved its state.
        ft.add(this, this.javaClass.simpleName)
        ft.commitAllowingStateLoss()
        isShow = true
    }

    companion object {

        private const val _IS_OK_ = "_isOK"
        private const val _NAME_ = "_name"
        private const val _AMOUNT_ = "_amount"
        private const val _TRANSACTION_ = "_transaction"
        private const val _DATE_ = "_date"

        /**
         * Only a status exactly equal to OK counts as success; any other value, including a
         * different letter case, gives the failure view.
         */
        fun newInstance(receipt: Receipt): ReceiptDialogFragment {
            val receiptFragmentDialog = ReceiptDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(
                _IS_OK_, receipt.status == "OK"
            )
            bundle.putSerializable(
                _NAME_, receipt.description
            )
            bundle.putSerializable(
                _AMOUNT_, receipt.amount
            )
            bundle.putSerializable(
                _TRANSACTION_, receipt.transactionID
            )
            bundle.putSerializable(
                _DATE_, receipt.date
            )
            receiptFragmentDialog.arguments = bundle
            return receiptFragmentDialog
        }
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline: on a 480 dpi screen the factor is 3, so 24dp
     * gives 72 pixels. Throws if the fragment has no context.
     */
    private fun convertDpToPixel(dp: Float): Float {
        val resources = context?.resources ?: throw NullPointerException()
        val metrics = resources.displayMetrics
        return dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }


    private fun convertPixelsToDp(px: Float): Float {
        val resources = context?.resources ?: throw NullPointerException()
        val metrics = resources.displayMetrics
        return px / (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }
}
