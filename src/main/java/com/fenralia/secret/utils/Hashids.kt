/*
 * Encodes a Long as a short string, Hashids style, over a 48-character alphabet with no separator
 * characters. Its first four characters serve as guards and the other 44 as digits. encode picks a
 * lottery character from the number and shuffles the digits with it. It then writes the number in
 * base 44 and pads up to minLength with guards and reshuffled alphabet halves.
 */
package com.fenralia.secret.utils

/**
 * Hashids encoder with the default alphabet and an empty salt.
 */
internal class Hashids(private val minLength: Int) {
    private val separators = "cfhistuCFHISTU"
    private val setup = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890"
        .filterNot { it in separators }
        .let { AlphabetAndSeparators(it.drop(4), separators, it.take(4)) } // ceil(48 / 12) guards

    fun encode(number: Long): String {
        val (initial, _, guards) = setup
        // Only the last two decimal digits choose the lottery; for 0 it is the first digit
        // character.
        val numberHash = (number % 100).toInt()
        val lottery = initial[numberHash % initial.length]
        var alphabet = shuffle(initial, (lottery + initial).take(initial.length))
        var data = HashData("", number)
        do {
            // Prepending puts the most significant digit first, and the do-while still emits one
            // digit for 0.
            data = HashData(alphabet[(data.current % alphabet.length).toInt()] + data.hash, data.current / alphabet.length)
        } while (data.current > 0)
        var result = lottery + data.hash

        if (result.length < minLength) result = guards[(numberHash + result[0].code) % guards.length] + result
        // After the first guard is prepended, index 2 holds the first digit character.
        if (result.length < minLength) result += guards[(numberHash + result[2].code) % guards.length]

        val half = alphabet.length / 2
        while (result.length < minLength) {
            alphabet = shuffle(alphabet, alphabet)
            result = alphabet.drop(half) + result + alphabet.take(half)
            val excess = result.length - minLength
            // Trims evenly from both ends, keeping the middle minLength characters.
            if (excess > 0) result = result.drop(excess / 2).take(minLength)
        }
        return result
    }

    private fun shuffle(alphabet: String, salt: String): String {
        val chars = alphabet.toCharArray()
        var sum = 0
        for ((index, i) in (chars.size - 1 downTo 1).withIndex()) {
            val code = salt[index % salt.length].code
            sum += code
            // j always stays below i, so each swap stays within the not yet visited prefix.
            val j = (code + index % salt.length + sum) % i
            chars[i] = chars[j].also { chars[j] = chars[i] }
        }
        return String(chars)
    }
}
