package com.zalrodor

/**
 * One of the buyer's wallets under a contract.
 */
class Wallet {
    var walletId: Int = 0
}
