// Stand-in for the capture SDK's MrzValidator (the SDK is not served by the registry): isValid
// tells whether a text is a well-formed MRZ (2 lines of 44 or 36 characters, or 3 lines of 30, of
// A-Z, 0-9 and '<', lines given one after the other or split by line breaks), isMalformed the
// opposite for an MRZ given without line breaks, isValidBsn whether 9 digits are a Dutch citizen
// service number (the 11-test: 9*d1 + 8*d2 + ... + 2*d8 - d9 is a multiple of 11).
package com.lanlazo.renbedex.core

object MrzValidator {
    private val MRZ_CHARACTERS = Regex("[A-Z0-9<]+")

    @JvmStatic
    fun isValid(mrz: String): Boolean {
        val lines = mrz.split('\n', '\r').map { it.trim() }.filter { it.isNotEmpty() }
        if (lines.size > 1) {
            val length = lines.first().length
            val layoutOk = (lines.size == 2 && (length == 44 || length == 36)) || (lines.size == 3 && length == 30)
            return layoutOk && lines.all { it.length == length && MRZ_CHARACTERS.matches(it) }
        }
        return !isMalformed(mrz)
    }

    @JvmStatic
    fun isMalformed(mrz: String): Boolean {
        val text = mrz.filterNot { it.isWhitespace() }
        return !(text.length == 88 || text.length == 72 || text.length == 90) || !MRZ_CHARACTERS.matches(text)
    }

    @JvmStatic
    fun isValidBsn(candidate: String): Boolean {
        if (candidate.length != 9 || !candidate.all { it in '0'..'9' }) return false
        var sum = 0
        for (i in 0 until 8) {
            sum += (9 - i) * (candidate[i] - '0')
        }
        sum -= candidate[8] - '0'
        return sum % 11 == 0
    }
}
