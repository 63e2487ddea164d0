/*
 * Holds which authentication routes are on offer; each flag defaults to false.
 */
package app.security.hybrid

data class AuthenticationOptions(
    val rcaAvailable: Boolean = false,
    val passnumberAvailable: Boolean = false,
    val biometricsAvailable: Boolean = false
)
