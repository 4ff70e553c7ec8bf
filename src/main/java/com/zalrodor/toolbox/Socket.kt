package com.zalrodor.toolbox

import com.zalrodor.provider.API
import io.socket.client.IO
import java.net.URISyntaxException
import org.json.JSONObject

/**
 * Tracks one purchase on the gateway's Socket.IO server ([API.ZalroDor.SOCKET]): it joins with the
 * purchase's tracing key and hands the server's "receipt" events to a [SocketEventListener].
 */
class Socket @Throws(URISyntaxException::class) constructor(trackKey: String) {

    private val socket = IO.socket(
        API.ZalroDor.SOCKET(),
        IO.Options.builder().setForceNew(true).setQuery("tracing_key=$trackKey").build()
    )

    /**
     * Connects; a receipt arrives as (true, its JSON), a failed connection as (false, null).
     */
    fun connect(listener: SocketEventListener) {
        socket.on(EVENT_RECEIPT) { args ->
            listener.onEventReceive(this, true, args.firstOrNull() as? JSONObject)
        }
        socket.on(io.socket.client.Socket.EVENT_CONNECT_ERROR) {
            listener.onEventReceive(this, false, null)
        }
        socket.connect()
    }

    fun close() {
        socket.off()
        socket.close()
    }

    open class SocketEventListener {
        open fun onEventReceive(socket: Socket, success: Boolean, args: JSONObject?) {}
    }

    companion object {
        const val EVENT_RECEIPT = "receipt"
    }
}
