/*
 * Holds the available balance; nullable, so callers must handle its absence.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class DecreaseCreditLimitResponseModel(val availableBalance: Double?)
