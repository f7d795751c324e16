package com.fenralia.secret.utils

/**
 * Alphabet, separators and guards used by the Hashids encoder.
 */
internal data class AlphabetAndSeparators(
    val alphabet: String,
    val separators: String,
    val guards: String = ""
)
