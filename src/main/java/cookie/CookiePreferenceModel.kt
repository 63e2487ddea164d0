package cookie

/**
 * @param essential -Essential cookies, enabled by default
 * @param userExperience -Cookies used to measure and improve the performance of the app
 * @param targetAndMarketing -Cookies used for targeting and marketing
 * @property cookieMethod -The method the user used to set their cookie preference. Defaults to an empty string
 */
data class CookiePreferenceModel(
    val essential: Boolean = true,
    var userExperience: Boolean = false,
    var targetAndMarketing: Boolean = false,
    var customisation: Boolean = false,
    var cookieMethod: String = "",
    var hasCookieAmended: Boolean = false
)
