/*
 * Lists the wallets for a contract payment and transfers from the selected one. onViewCreated
 * reads the contract and the JSON provider from the arguments, builds the view model and fills the
 * header. It then observes the wallet list: a failure shows a timeout toast and pops back, and a
 * success binds a ContractAdapter and hides the progress. The pay button turns the provider's data
 * into Contract.Params and calls pay, which observes the transfer and, after a short delay,
 * returns a result intent carrying the callback URI.
 */
package com.zalrodor.provider.view.fragments.payment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalrodor.Wallet
import com.zalrodor.contract.Contract
import com.zalrodor.provider.API
import com.zalrodor.provider.R
import com.zalrodor.provider.core.model.toSerialize
import com.zalrodor.provider.core.threading.newScope
import com.zalrodor.provider.core.view.ButtonProgress
import com.zalrodor.provider.core.view.load
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.provider.view.adapters.ContractAdapter
import com.zalrodor.provider.view.fragments.setResult
import com.zalrodor.provider.viewModel.ContractFragmentViewModel
import com.zalrodor.provider.viewModel.createWalletViewModel
import com.zalrodor.toolbox.clearTint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

class ContractFragment : BasePaymentProviderFragment() {

    /**
     * Set only once the wallets load, so until then a pay click finds no selected wallet and
     * returns.
     */
    private var adapter: ContractAdapter? = null
    private lateinit var viewModel: ContractFragmentViewModel

    override fun getLayout(viewGroup: ViewGroup?) = R.layout.fragment_contract_wallet_payment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Casting a missing argument to the non-null Contract throws, so this argument must be
        // passed.
        val contract = arguments?.getSerializable("EXTRA_CONTRACT") as Contract
        val serializedPaymentProvider = arguments?.getString("EXTRA_SERIALIZED_OBJECT")
        var provider: AuthorityInfo.PaymentProvider? = null
        if (serializedPaymentProvider != null) {
            provider = GsonBuilder().create().fromJson(serializedPaymentProvider, object : TypeToken<AuthorityInfo.PaymentProvider>() {}.type)
        }
        viewModel = ContractFragmentViewModel.createWalletViewModel(contract).create(ContractFragmentViewModel::class.java)

        //set the header data
        val logo = contract.menu?.imageUri?.toString()
                ?: API.on("https://cdn.zalrodor.com", "/sdk/assets/images/zalrodor.png")
        headerView?.title = contract.menu?.title
        // The logo is the menu's image URI or, when that is absent, the default built by API.on,
        // and clearTint is then applied to the image view.
        headerView?.img?.let {
            it.load(logo, true)
            clearTint(it)
        }

        fadeProgressVisible(true)
        // getOrNull turns a failed result into null, so every failure takes the timeout branch.
        viewModel.getWallets().observe(this, Observer {
            val data = it.getOrNull()
            if (data == null) {
                Toast.makeText(requireContext(), getString(R.string.zp_sdk_error_timeout), Toast.LENGTH_SHORT).show()
                fragmentManager?.popBackStack()
            } else {
                adapter = ContractAdapter(data)
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
                recyclerView.adapter = adapter
                fadeProgressVisible(false)
            }
        })
        requireView().findViewById<ButtonProgress>(R.id.btn_pay).setOnClickListener {
            // Clicks are ignored until a wallet is selected in the adapter.
            if (adapter?.lastSelectedWallet == null) return@setOnClickListener
            // The provider's data is serialized and parsed again as Contract.Params to read the
            // authority and the callback URL.
            val serialized = provider?.data.toSerialize()
            val params: Contract.Params = GsonBuilder().create().fromJson(serialized, object : TypeToken<Contract.Params>() {}.type)
            val wallet = adapter?.lastSelectedWallet
            pay(wallet, params.authority, params.callback)
        }
    }

    private fun pay(wallet: Wallet?, authority: String?, verificationUrlCallback: String) {
        // Shows progress on the button and disables the root view while the transfer runs.
        requireView().findViewById<ButtonProgress>(R.id.btn_pay).progressVisibility = true
        view?.isEnabled = false
        viewModel.transfer(
                wallet?.walletId,
                authority
        ).observe(this, Observer {
            // The observer does not inspect the transfer value, so every emission leads to the
            // result intent.
            requireView().findViewById<ButtonProgress>(R.id.btn_pay).progressVisibility = false
            newScope(Dispatchers.Main) {
                // Waits 200 ms on the main dispatcher before passing the callback URI back through
                // setResult.
                delay(200)
                val intent = Intent("com.zalrodor.provider.contract.payment.result", Uri.parse(verificationUrlCallback))
                setResult(this@ContractFragment, intent)
            }
        })
    }

}
