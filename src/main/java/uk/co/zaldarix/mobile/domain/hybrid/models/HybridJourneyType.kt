/*
 * Enumerates the hybrid journey types; @Keep stops code shrinking from renaming or removing the
 * constants.
 */
package uk.co.zaldarix.mobile.domain.hybrid.models

import androidx.annotation.Keep

@Keep
enum class HybridJourneyType {
	DOCUMENTS,
	DIGITAL_HUB,
	YOUR_SUPPORT_NEEDS,
	DIGITAL_INBOX,
	CLOSE_ACCOUNT
}
