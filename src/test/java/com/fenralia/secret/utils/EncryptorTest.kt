/*
 * Known-answer tests that pin Encryptor output for a fixed user id, database id and text, and
 * Hashids output at length 16.
 */
package com.fenralia.secret.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import javax.crypto.BadPaddingException

class EncryptorTest {
    @Test
    fun encrypt() {
        assertEquals("LTex5kZSxZ1ta30wrL408g==", Encryptor().encrypt(CryptoData("uid-1", "42", "hello")))
    }

    @Test
    fun decrypt() {
        assertEquals("my-secret-note", Encryptor().decrypt(CryptoData("alice", "1001", "ARYSfghHbnHMicW39V0NEX==")))
    }

    @Test
    fun hashidsKnownAnswers() {
        val hashids = Hashids(minLength = 16)
        // Both answers are exactly 16 characters long, so the padding loop in encode runs.
        assertEquals("LkQWjnegYbwZ1p0G", hashids.encode(0))
        assertEquals("GWpmbk7PjJRrbzJn", hashids.encode(1234567890))
    }

    @Test
    fun dbIdThatIsNoNumberTakesTheIvOfZero() {
        assertEquals("Dgg1C/7dTq+7aCpH7DX++g==", Encryptor().encrypt(CryptoData("bob", "abc", "hello")))
    }

    @Test(expected = BadPaddingException::class)
    fun decryptWithAnotherUsersIdIsRefused() {
        // Reuses the ciphertext from encrypt with the same database id but another user id, and
        // expects BadPaddingException.
        Encryptor().decrypt(CryptoData("mallory", "42", "LTex5kZSxZ1ta30wrL408g=="))
    }
}
