package com.zalrodor.client

enum class ClientState {
    /** The client is built and can launch billing flows. */
    READY,

    /** A request of the SDK to the gateway failed. */
    ERROR
}
