/*
 * Binds a contract's wallets to radio-button rows. The click listener set in init records the
 * tapped wallet and redraws every row, and onBind then moves the check to that wallet.
 */
package com.zalrodor.provider.view.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.zalrodor.Wallet
import com.zalrodor.provider.R

/**
 * Lists a contract's wallets for a single choice: the last tapped wallet is kept in
 * [lastSelectedWallet] and shown checked.
 */
class ContractAdapter(data: Array<Wallet>) : Adapter<Wallet, ContractAdapter.WalletViewHolder>(data) {

    var lastSelectedWallet: Wallet? = null

    override val layout: Int
        get() = R.layout.item_contract_wallet

    init {
        onClickItemListener = object : OnClickItemListener<Wallet> {
            override fun onClick(item: Wallet, view: View, position: Int) {
                lastSelectedWallet = item
                // Every row is redrawn, so the row checked before loses its check too.
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateVH(view: View, parent: ViewGroup, viewType: Int) = WalletViewHolder(view)

    override fun onBind(vh: WalletViewHolder, item: Wallet, position: Int) {
        vh.radioWallet.text = vh.itemView.context.getString(R.string.zp_sdk_wallet, item.walletId)
        // Wallet does not override equals, so this compares instances and only the tapped one
        // shows checked.
        vh.radioWallet.isChecked = item == lastSelectedWallet
    }

    class WalletViewHolder(v: View) : ViewHolder(v) {
        val radioWallet: RadioButton = v.findViewById(R.id.radio_wallet)
    }
}
