/*
 * Checks a coupon code for a product off the main thread and returns the outcome as LiveData.
 * Observers never receive a failure Result, because the validate method turns failures into a null
 * coupon.
 */
package com.zalrodor.provider.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalrodor.billing.sku.SkuCoupon
import com.zalrodor.provider.repository.SkuCouponRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CouponBottomSheetViewModel : ViewModel() {
    private val repository = SkuCouponRepositoryImpl()
    fun validate(productId: String, coupon: String): LiveData<Result<SkuCoupon?>> {
        val result = MutableLiveData<Result<SkuCoupon?>>()
        CoroutineScope(Dispatchers.IO).launch {
            // runCatching wraps any exception from the repository, so exactly one value is posted
            // per call.
            runCatching {
                repository.validate(productId, coupon)
            }.also {
                // a failed validation is reported as a successful result without a coupon
                if (it.isFailure) result.postValue(Result.success(null))
                // On success the repository's result is passed through unchanged.
                if (it.isSuccess) result.postValue(it)
            }
        }
        return result
    }
}
