package com.zalrodor.provider.model.response

/**
 * The bank card page that pays [authority], opened at [url].
 */
class ShetabResponse {
    var authority: String = ""
    var url: String = ""
}
