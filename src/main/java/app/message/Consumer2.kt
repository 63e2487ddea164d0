package app.message

import app.auth.AuthParams

class Consumer2(
    val lpAuthenticationParams: AuthParams?,
    val brandId: String?,
    val consumerId: String?,
    val originalConsumerId: String?,
    val lpToken: String?
) {
    val authenticationParams: AuthParams? get() = lpAuthenticationParams

    /**
     * Equality looks only at consumerId; two instances whose consumerId is null on both sides are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Consumer2 && consumerId == other.consumerId
    }

    override fun hashCode(): Int {
        // Combines every field with multiplier 31; null fields count as 0.
        var result = lpAuthenticationParams?.hashCode() ?: 0
        result = 31 * result + (brandId?.hashCode() ?: 0)
        result = 31 * result + (consumerId?.hashCode() ?: 0)
        result = 31 * result + (originalConsumerId?.hashCode() ?: 0)
        result = 31 * result + (lpToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Consumer(lpAuthenticationParams=$lpAuthenticationParams, brandId=$brandId, consumerId=$consumerId, originalConsumerId=$originalConsumerId, lpToken=$lpToken)"
    }
}
