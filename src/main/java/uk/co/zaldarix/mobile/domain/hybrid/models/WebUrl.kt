/*
 * Holds a string-resource id for a URL, a token, and an optional deep-link string.
 */
package uk.co.zaldarix.mobile.domain.hybrid.models

import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
data class WebUrl(
	@StringRes val url: Int,
	val deepLinkUrl: String = "",
	val token: String
)
