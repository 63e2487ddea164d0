/*
 * Wraps a ChallengeRcaModel, which may be null, as one field.
 */
package uk.co.zaldarix.mobile.bag.common.models

import uk.co.zaldarix.mobile.bag.security.models.ChallengeRcaModel

data class ChallengeModel(
  val rcaDetails: ChallengeRcaModel?
)
