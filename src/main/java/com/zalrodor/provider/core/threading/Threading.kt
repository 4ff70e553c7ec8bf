package com.zalrodor.provider.core.threading

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A new scope on [context]; [block], when given, is launched in it at once.
 */
fun newScope(
    context: CoroutineContext = Dispatchers.IO,
    block: (suspend CoroutineScope.() -> Unit)? = null
): CoroutineScope = CoroutineScope(context).also { scope ->
    block?.let { scope.launch(block = it) }
}
