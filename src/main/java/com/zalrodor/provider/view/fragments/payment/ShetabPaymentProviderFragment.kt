/*
 * Starts a payment for the provider that the arguments pass as JSON. The header shows the
 * provider's title and a fixed image. The pay button, through a rate-limiting listener, starts
 * progress and asks ShetabPaymentViewModel to pay the provider's authority. A success hands the
 * response to ShetabRouter, and a failure shows the message parsed from the exception in a toast.
 */
package com.zalrodor.provider.view.fragments.payment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zalrodor.provider.API
import com.zalrodor.provider.R
import com.zalrodor.provider.core.model.toDeserialize
import com.zalrodor.provider.core.view.ButtonProgress
import com.zalrodor.provider.core.view.OnClickRateLimitListener
import com.zalrodor.provider.core.view.load
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.provider.viewModel.ShetabPaymentViewModel
import com.zalrodor.toolbox.SdkExceptionParser
import com.zalrodor.toolbox.ShetabRouter

class ShetabPaymentProviderFragment : BasePaymentProviderFragment() {
    override fun getLayout(viewGroup: ViewGroup?) = R.layout.fragment_shetab_payment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model is kept across configuration changes.
        val vm = ViewModelProvider(this).get(ShetabPaymentViewModel::class.java)

        val serializedPaymentProvider = arguments?.getString("EXTRA_SERIALIZED_OBJECT")
        // Null when the argument is missing, which leaves the title unset and makes a click send
        // no request.
        val provider = serializedPaymentProvider?.toDeserialize(AuthorityInfo.PaymentProvider::class.java)

        headerView?.title = provider?.title
        headerView?.img?.let {
            it.load(API.on("https://cdn.zalrodor.com", "/sdk/assets/images/shetab.png"), true)
        }
        requireView().findViewById<ButtonProgress>(R.id.btn_pay).setOnClickListener(object : OnClickRateLimitListener {
            override fun onClick(view: View?, limit: Int) {
                requireView().findViewById<ButtonProgress>(R.id.btn_pay).startProgress()
                // Observing with viewLifecycleOwner removes the observer when the fragment's view
                // is destroyed.
                provider?.authority?.let { authority ->
                    vm.pay(authority)
                        .observe(viewLifecycleOwner, Observer {
                            // A success routes to the card page; a failure stops the progress and
                            // tells the user why.
                            if (it.isSuccess) {
                                val response = it.getOrThrow()
                                requireView().findViewById<ButtonProgress>(R.id.btn_pay).stopProgress()
                                ShetabRouter(requireActivity()).apply(response)
                            } else {
                                requireView().findViewById<ButtonProgress>(R.id.btn_pay).stopProgress()
                                // exceptionOrNull is non-null here because the result is a
                                // failure.
                                Toast.makeText(context, SdkExceptionParser().parse(it.exceptionOrNull()!!).zalroDorLocalMessage, Toast.LENGTH_LONG).show()
                            }
                        })
                }
            }

        })
    }
}
