/*
 * Collects a coupon code for the product id passed in the arguments, checks it through
 * CouponBottomSheetViewModel when the continue button is tapped, and reports the result with a
 * toast. The view model is created in onCreateView, which runs before onViewCreated wires the
 * click listener. A valid coupon goes to the externally set observer and the sheet dismisses;
 * otherwise the input is cleared so the user can retry.
 */
package com.zalrodor.provider.view.bottomSheets

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zalrodor.billing.sku.SkuCoupon
import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.ButtonProgress
import com.zalrodor.provider.viewModel.CouponBottomSheetViewModel

/**
 * مدیریت نمایش فرم [SkuCouponBottomSheet] برای فعالسازی کوپون محصولات
 * Hint: These coupons at [SkuCoupon] data-container return after validation
 *
 * @see BaseBottomSheet
 * @see CouponBottomSheetViewModel
 *
 */
class SkuCouponBottomSheet : BaseBottomSheet() {

    private var viewModel: CouponBottomSheetViewModel? = null

    /**
     * Set by the caller to receive the validated coupon; if it is left null, a valid coupon is
     * dropped but the sheet still dismisses.
     */
    var observer: Observer<SkuCoupon?>? = null

    override fun getLayout(viewGroup: ViewGroup?) = R.layout.bottomsheet_sku_coupon

    override fun onCreateView(view: View) {
        viewModel = ViewModelProvider(this).get(CouponBottomSheetViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument yields an empty product id, which is still sent for validation.
        val sku = arguments?.getString(EXTRA_SKU_ID) ?: ""

        requireView().findViewById<ButtonProgress>(R.id.btn_continue).setOnClickListener {
            validateCoupon(sku, requireView().findViewById<AppCompatEditText>(R.id.edt_coupon).text.toString())
        }

    }

    private fun validateCoupon(productId: String, coupon: String) {
        // An empty field does nothing and shows no spinner, but whitespace-only text is not empty
        // and is sent.
        if (coupon.isEmpty()) return

        requireView().findViewById<ButtonProgress>(R.id.btn_continue).progressVisibility = true

        // Observed with the fragment's lifecycle rather than the view's; each tap observes the
        // LiveData returned by that validate call.
        viewModel?.validate(productId, coupon)?.observe(this, { response ->
            requireView().findViewById<ButtonProgress>(R.id.btn_continue)
                .progressVisibility = false

            // getOrNull makes a failed result and a successful null result both take the failure
            // branch.
            val couponResult = response.getOrNull()

            if (couponResult == null) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.zp_sdk_coupon_failure),
                    Toast.LENGTH_SHORT
                ).show()
                requireView().findViewById<AppCompatEditText>(R.id.edt_coupon).text?.clear()

            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.zp_sdk_coupon_success),
                    Toast.LENGTH_SHORT
                ).show()
                observer?.onChanged(couponResult)
                dismissAllowingStateLoss()
            }

        })
    }

    companion object {
        const val EXTRA_SKU_ID = "EXTRA_SKU_ID"
    }

}
