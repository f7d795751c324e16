/*
 * Pairs an encoded hash string with a Long value named current.
 */
package com.fenralia.secret.utils

internal data class HashData(val hash: String, val current: Long)
