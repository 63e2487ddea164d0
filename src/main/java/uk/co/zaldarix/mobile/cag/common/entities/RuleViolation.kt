/*
 * Carries one rule violation as three nullable strings: message, message code and property name.
 */
package uk.co.zaldarix.mobile.cag.common.entities

data class RuleViolation(val errorMessage: String?, val messageCode: String?, val propertyName: String?)
