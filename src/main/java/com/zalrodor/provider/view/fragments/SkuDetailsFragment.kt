/*
 * Shows a purchase form for one SKU, built from a SkuInfo deserialized from the fragment
 * arguments. Each of the four input fields is either hidden or tagged with its status, and that
 * tag is what processSku later reads to decide which fields are required. On continue, the first
 * empty required field stops the flow; otherwise the view model is asked for an authority, with
 * the chosen coupon code if any. A successful result is wrapped in an AuthorityPurchase and passed
 * to setResult. A failure shows a parsed message and hides the progress again.
 */
package com.zalrodor.provider.view.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zalrodor.billing.purchase.AuthorityPurchase
import com.zalrodor.billing.sku.SkuCoupon
import com.zalrodor.provider.R
import com.zalrodor.provider.core.model.toDeserialize
import com.zalrodor.provider.core.view.ButtonProgress
import com.zalrodor.provider.model.response.SkuInfo
import com.zalrodor.provider.model.response.getCaption
import com.zalrodor.provider.view.bottomSheets.SkuCouponBottomSheet
import com.zalrodor.provider.viewModel.SkuDetailsFragmentViewModel
import com.zalrodor.toolbox.SdkExceptionParser
import com.zalrodor.toolbox.toHidden

class SkuDetailsFragment : BaseFragment() {

    /**
     * Stays null if the serialized argument is missing; then no field is configured and "0" is
     * sent as the SKU id.
     */
    private var skuInfo: SkuInfo? = null
    private var skuCoupon: SkuCoupon? = null
    private var viewModel: SkuDetailsFragmentViewModel? = null

    override fun onCreateView(view: View) {
        skuInfo = arguments?.getString("EXTRA_SERIALIZED_OBJECT")?.toDeserialize(SkuInfo::class.java)
        viewModel = ViewModelProvider(this).get(SkuDetailsFragmentViewModel::class.java)
    }

    override fun getLayout(viewGroup: ViewGroup?): Int {
        return R.layout.fragment_sku_details
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only when requireField is present; without it no field gets a status tag, so none
        // counts as required.
        skuInfo?.requireField?.let { requireField ->
            requireView().findViewById<AppCompatEditText>(R.id.edt_name)
                .presentEditTextAsRequireField(requireField.name)
            requireView().findViewById<AppCompatEditText>(R.id.edt_email)
                .presentEditTextAsRequireField(requireField.email)
            requireView().findViewById<AppCompatEditText>(R.id.edt_mobile)
                .presentEditTextAsRequireField(requireField.mobile)
            requireView().findViewById<AppCompatEditText>(R.id.edt_description)
                .presentEditTextAsRequireField(requireField.description)
        }

        requireView().findViewById<ButtonProgress>(R.id.btn_continue)
            .setOnClickListener {
                processSku()
            }

        requireView().findViewById<LinearLayout>(R.id.coupon_layout)
            .setOnClickListener {
                showCouponBottomSheet()
            }
    }

    private fun processSku() {
        // Checks run in the order name, mobile, email, description, and the first failure returns.
        // For example, if both name and email are required and empty, only the name toast appears.
        if (requireView().findViewById<AppCompatEditText>(R.id.edt_name).isEmptyAndRequireStatus()) {
            Toast.makeText(
                requireContext(),
                getString(R.string.zp_sdk_sku_payment_provider_name_require_err),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (requireView().findViewById<AppCompatEditText>(R.id.edt_mobile).isEmptyAndRequireStatus()) {
            Toast.makeText(
                requireContext(),
                getString(R.string.zp_sdk_sku_payment_provider_mobile_require_err),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (requireView().findViewById<AppCompatEditText>(R.id.edt_email).isEmptyAndRequireStatus()) {
            Toast.makeText(
                requireContext(),
                getString(R.string.zp_sdk_sku_payment_provider_email_require_err),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (requireView().findViewById<AppCompatEditText>(R.id.edt_description).isEmptyAndRequireStatus()) {
            Toast.makeText(
                requireContext(),
                getString(R.string.zp_sdk_sku_payment_provider_desc_err),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Progress stays visible on success and is turned off only on the error path, so the user
        // can retry.
        fadeProgressVisible(true)
        hideSoftKeyboard()

        // skuCoupon is null until a coupon is picked in the bottom sheet, so the coupon code
        // argument is null by default.
        viewModel?.getAuthority(
            skuInfo?.skuId ?: "0",
            requireView().findViewById<AppCompatEditText>(R.id.edt_name).text.toString(),
            requireView().findViewById<AppCompatEditText>(R.id.edt_mobile).text.toString(),
            requireView().findViewById<AppCompatEditText>(R.id.edt_email).text.toString(),
            requireView().findViewById<AppCompatEditText>(R.id.edt_description).text.toString(),
            skuCoupon?.code
        )?.observe(viewLifecycleOwner) { result ->
            val authority = result.getOrNull()
            // Exactly one of authority and error is non-null, so a null error is the success
            // branch.
            val error = result.exceptionOrNull()
            if (error == null) {
                val intent = Intent(ACTION_SKU_AUTHORITY_RETRIEVED)
                intent.putExtra(
                    "EXTRA_PURCHASE_REQUEST",
                    AuthorityPurchase(
                        authority as String
                    )
                )
                // The intent carries the ACTION_SKU_AUTHORITY_RETRIEVED action with the purchase
                // under "EXTRA_PURCHASE_REQUEST".
                setResult(this, intent)
            } else {
                Toast.makeText(
                    context,
                    SdkExceptionParser().parse(error).zalroDorLocalMessage,
                    Toast.LENGTH_LONG
                ).show()

                fadeProgressVisible(false)
            }
        }
    }

    /**
     * A null field leaves the view untouched and untagged, so it is never treated as required. A
     * visible field's hint joins the placeholder with the status caption, such as "Email
     * (caption)".
     */
    private fun AppCompatEditText.presentEditTextAsRequireField(requireField: SkuInfo.Field?) {
        requireField?.let { field ->
            if (field.status == SkuInfo.Status.hidden) {
                toHidden(true)
            } else {
                // The status is kept in the tag so validation can tell required fields apart
                tag = field.status
                hint = "${field.placeholder} (${field.status.getCaption()})"
            }
        }
    }

    /**
     * The check uses isEmpty, so text of only spaces, such as " ", counts as filled in. Fields
     * without a required tag always pass.
     */
    private fun EditText.isEmptyAndRequireStatus(): Boolean {
        return tag == SkuInfo.Status.required && text.isEmpty()
    }

    /**
     * Does nothing if the fragment has no view or the activity gives no InputMethodManager.
     */
    private fun hideSoftKeyboard() {
        view?.let { v ->
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * The sheet receives the SKU id, which is null when skuInfo is missing, and reports its result
     * through the observer set below.
     */
    private fun showCouponBottomSheet() {
        val bundle = Bundle()
        bundle.putString(SkuCouponBottomSheet.EXTRA_SKU_ID, skuInfo?.skuId)
        SkuCouponBottomSheet().apply {
            setArguments(bundle)
            show(this@SkuDetailsFragment.childFragmentManager)
            observer = Observer { coupon: SkuCoupon? ->
                (this@SkuDetailsFragment.fragmentManager?.findFragmentByTag(PaymentHeaderFragment.NAME) as PaymentHeaderFragment?)?.apply {
                    invalidateAmountWithDiscount(coupon?.discount)
                }

                this@SkuDetailsFragment.skuCoupon = coupon
                // The coupon row is hidden on every observer callback, including one with a null
                // coupon.
                this@SkuDetailsFragment.requireView().findViewById<LinearLayout>(R.id.coupon_layout).toHidden(true)
            }
        }
    }

    companion object {
        /**
         * Action of the result intent built in processSku.
         */
        const val ACTION_SKU_AUTHORITY_RETRIEVED = "ACTION_SKU_AUTHORITY_RETRIEVED"
    }
}
