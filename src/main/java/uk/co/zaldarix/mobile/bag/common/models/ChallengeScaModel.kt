/*
 * Wraps a ScaChallengeModel, which may be null, as one field.
 */
package uk.co.zaldarix.mobile.bag.common.models

import uk.co.zaldarix.mobile.bag.security.models.ScaChallengeModel

data class ChallengeScaModel(
  val scaDetails: ScaChallengeModel?
)
