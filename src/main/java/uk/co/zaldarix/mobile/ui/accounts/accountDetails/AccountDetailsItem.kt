/*
 * Defines the sealed family of list items for the account details screen; SavingsGoalItem wraps
 * one savings goal's details.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import accounts.details.SavingsGoalDetails

sealed class AccountDetailsItem {
    class SavingsGoalItem(val savingsGoalDetails: SavingsGoalDetails) : AccountDetailsItem()
}
