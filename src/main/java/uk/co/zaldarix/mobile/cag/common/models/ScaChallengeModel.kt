/*
 * Wraps nullable ScaChallengeDetailsModel details in a single-field data class, so absent details
 * stay null.
 */
package uk.co.zaldarix.mobile.cag.common.models

import uk.co.zaldarix.mobile.cag.security.models.ScaChallengeDetailsModel

data class ScaChallengeModel(val scaDetails: ScaChallengeDetailsModel?)
