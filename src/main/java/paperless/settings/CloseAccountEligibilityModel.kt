/*
 * Holds a product identifier and whether that product may be closed online.
 */
package paperless.settings

data class CloseAccountEligibilityModel(val productId: String, val onlineClosureAllowed: Boolean)
