package com.zalrodor.contract

import com.zalrodor.provider.core.network.methods.Method
import java.io.Serializable

/**
 * A buyer's direct-debit contract, passed to the billing flow by the app: it adds [menu] to the
 * payment methods and says how to list the buyer's wallets and pay from one of them.
 */
abstract class Contract(val menu: Menu) : Serializable {

    /**
     * The request that lists the wallets, answered with a JSON array of Wallet.
     */
    abstract val walletList: Method?

    /**
     * The request that pays [authority] from the wallet [index].
     */
    abstract fun transfer(index: Int, authority: String?): Method?

    /**
     * The checkout's extraData for the contract: the [authority] to pay and the [callback] URL that
     * ends the payment.
     */
    class Params(val authority: String?, val callback: String)
}
