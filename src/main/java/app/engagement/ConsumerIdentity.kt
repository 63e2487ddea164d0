/*
 * Pairs a nullable consumer id and issuer, each defaulting to an empty string.
 */
package app.engagement

class ConsumerIdentity(
    val consumerId: String? = "",
    val issuer: String? = ""
) {
    override fun toString(): String {
        return "{consumerId=$consumerId, issuer=$issuer}"
    }
}
