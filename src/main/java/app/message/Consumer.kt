/*
 * Holds a consumer's authentication and identity values, and judges identity by consumerId alone.
 */
package app.message

import app.auth.AuthParams

class Consumer(
    val lpAuthenticationParams: AuthParams?,
    val brandId: String?,
    val consumerId: String?,
    val originalConsumerId: String?,
    val lpToken: String?
) {
    /**
     * Returns lpAuthenticationParams unchanged.
     */
    val authenticationParams: AuthParams? get() = lpAuthenticationParams

    override fun equals(other: Any?): Boolean {
        // Only consumerId is compared, so instances that differ in brandId or token are equal, and
        // two instances with a null consumerId are also equal.
        return other is Consumer && consumerId == other.consumerId
    }

    override fun hashCode(): Int {
        // Uses consumerId only, matching equals; a null consumerId counts as 0.
        return consumerId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Consumer(lpAuthenticationParams=$lpAuthenticationParams, brandId=$brandId, consumerId=$consumerId, originalConsumerId=$originalConsumerId, lpToken=$lpToken)"
    }
}
