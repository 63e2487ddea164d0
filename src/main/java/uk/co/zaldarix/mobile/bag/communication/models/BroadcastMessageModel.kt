/*
 * One broadcast message with read and active flags, publish time, version and rule violations;
 * only the flags and publishedDateTime are non-nullable.
 */
package uk.co.zaldarix.mobile.bag.communication.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.common.entities.RuleViolation

data class BroadcastMessageModel (
  val message: String?,
  val haveReadMessageDoNotShowAgain: Boolean,
  val broadcastMessageId: String?,
  val broadcastMsgActiveFlag: Boolean,
  val publishedDateTime: LocalDateTime,
  val version: String?,
  val ruleViolations: List<RuleViolation>?
)
