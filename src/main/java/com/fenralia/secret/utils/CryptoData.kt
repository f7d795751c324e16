/*
 * Groups the key source, record id and payload passed to Encryptor.
 */
package com.fenralia.secret.utils

data class CryptoData(
    val firebaseUID: String,
    val dbId: String,
    val data: String
)
