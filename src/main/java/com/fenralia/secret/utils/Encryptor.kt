/*
 * Encrypts and decrypts strings with AES-256 in CBC mode, exchanging ciphertext as Base64 text.
 * The key is derived from firebaseUID and the IV from dbId, so decrypt succeeds only with the same
 * two fields that were used to encrypt.
 */
package com.fenralia.secret.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES256 Encryption
 */
class Encryptor {
    private val salt = "com.fenralia.secret"
    private val algorithm = "AES/CBC/PKCS5Padding"

    private fun getKeyFromPassword(password: String): SecretKey {
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        // 65536 PBKDF2 iterations and a 256-bit output give the AES-256 key.
        val spec = PBEKeySpec(password.toCharArray(), salt.toByteArray(), 65536, 256)
        return SecretKeySpec(factory.generateSecret(spec).encoded, "AES")
    }

    private fun generateIv(id: String): IvParameterSpec {
        val hasher = Hashids(minLength = 16)
        // A dbId that is not a decimal Long encodes as 0, so all such ids share one IV.
        val hash = hasher.encode(id.toLongOrNull() ?: 0)
        val ivToBytes = hash.toByteArray()

        // Takes the first 16 bytes, the AES block size; slice throws if the hash yields fewer
        // bytes.
        return IvParameterSpec(ivToBytes.slice(0..15).toByteArray())
    }

    fun encrypt(data: CryptoData): String {
        val cipher = Cipher.getInstance(algorithm)
        val ivSpec = generateIv(data.dbId)
        cipher.init(Cipher.ENCRYPT_MODE, getKeyFromPassword(data.firebaseUID), ivSpec)
        val cipherText = cipher.doFinal(data.data.toByteArray())

        return Base64.encodeToString(cipherText, Base64.NO_WRAP)
    }

    fun decrypt(data: CryptoData): String {
        val cipher = Cipher.getInstance(algorithm)
        val ivSpec = generateIv(data.dbId)
        cipher.init(Cipher.DECRYPT_MODE, getKeyFromPassword(data.firebaseUID), ivSpec)
        val plainText = cipher.doFinal(Base64.decode(data.data, Base64.NO_WRAP))

        return String(plainText)
    }
}
