/*
 * Marks a request as GET: Method derives the verb from this class's simple name.
 */
package com.zalrodor.provider.core.network.methods

class Get(Url: String) : Method(Url)
