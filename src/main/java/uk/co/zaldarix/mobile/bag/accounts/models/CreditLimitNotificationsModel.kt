/*
 * Wraps a single boolean notification preference in an immutable value type.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class CreditLimitNotificationsModel(val preferenceOption: Boolean)
