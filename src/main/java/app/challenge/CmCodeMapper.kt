/*
 * Translates a CM error code into an M code, but only for errors the current challenge lists.
 */
package app.challenge

import javax.inject.Inject

class CmCodeMapper @Inject constructor() {
    // Maps CM error codes to challenge-specific M codes
    private val cmCodeMap = mapOf(
        "CM115" to "M034",
        "CM116" to "M059",
        "CM189" to "M485",
        "CM190" to "M487",
        "CM165" to "M492",
        "CM040" to "M208",
        "CM191" to "M545"

    )

    /**
     * For example, "CM115" with ["M034"] gives "M034". A null, unmapped or unlisted code gives
     * null.
     */
    fun mapCmCode(cmCode: String?, challengeSpecificErrors: List<String>): String? {
        return if (cmCode != null && challengeSpecificErrors.contains(cmCodeMap[cmCode])) {
            cmCodeMap[cmCode]
        } else {
            null
        }
    }
}
