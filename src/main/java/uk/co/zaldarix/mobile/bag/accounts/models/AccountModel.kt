/*
 * Holds one account's details as an immutable value, with nullable fields for values that may be
 * absent and non-null booleans for display and eligibility flags. Newness, settings and maturity
 * details come from separate model types.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

/**
 * As a data class, its equality, hashing and copy cover every constructor field, with nested
 * models compared through their own equals. Only unSanctionsPending gives Gson an explicit JSON
 * key, "UNSanctionsPending".
 */
data class AccountModel(
        val accountDescription: String?,
        val accountNotServiceable: Boolean,
        val accountIndex: Int,
        val accountNumber: String?,
        val accountOpenedDate: LocalDateTime?,
        val previousStatementDate: LocalDateTime?,
        val accountType: String?,
        val accountGroupType: String?,
        val accountTypeDisplay: String?,
        val accountSubTypeCode: String?,
        val availableBalance: Double?,
        val showAvailableBalance: Boolean,
        val balance: Double?,
        val displayOverdraftLimit: Boolean,
        val availableOverdraft: Boolean,
        val overdraftLimit: Double?,
        val accountInvestorTypeCode: String?,
        val balanceTimestamp: LocalDateTime?,
        @SerializedName(value = "UNSanctionsPending")
        val unSanctionsPending: Boolean,
        val isSavingsGoalEligible: Boolean,
        val showSavingsGoalWarning: Boolean,
        val maxSavingsGoalTargetAmount: Double?,
        val isSapSavingsAccount: Boolean,
        val sapSavingsAccountNeedsFundingBy: LocalDateTime?,
        val accountNewnessDetails: AccountNewnessDetailsModel?,
        val solvaVikSettings: AccountSolvaVikSettingsModel?,
        val accountMaturityDetails: AccountMaturity?
)
