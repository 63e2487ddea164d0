/*
 * Holds one rule failure's message, code and property name, each nullable.
 */
package uk.co.zaldarix.mobile.bag.common.entities

data class RuleViolation (
  val errorMessage: String?,
  val messageCode: String?,
  val propertyName: String?
)
