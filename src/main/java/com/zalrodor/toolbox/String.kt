package com.zalrodor.toolbox

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * True for an http or https URL.
 */
fun String.isValidURI(): Boolean = toHttpUrlOrNull() != null

/**
 * The MD5 digest of this text's UTF-8 bytes, in lowercase hex.
 */
@Throws(NoSuchAlgorithmException::class)
fun String.toMD5(): String = MessageDigest.getInstance("MD5")
    .digest(toByteArray())
    .joinToString("") { "%02x".format(it) }
