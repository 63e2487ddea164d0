package testutil

import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

/** An account of [group] (its type as well), numbered [accountNumber], holding 10 and with no other details. */
fun accountModel(group: String, accountNumber: String) = AccountModel(
    accountDescription = "My $group", accountNotServiceable = false, accountIndex = 0,
    accountNumber = accountNumber, accountOpenedDate = null, previousStatementDate = null,
    accountType = group, accountGroupType = group, accountTypeDisplay = null, accountSubTypeCode = null,
    availableBalance = 10.0, showAvailableBalance = true, balance = 10.0,
    displayOverdraftLimit = false, availableOverdraft = false, overdraftLimit = null,
    accountInvestorTypeCode = null, balanceTimestamp = null, unSanctionsPending = false,
    isSavingsGoalEligible = false, showSavingsGoalWarning = false, maxSavingsGoalTargetAmount = null,
    isSapSavingsAccount = false, sapSavingsAccountNeedsFundingBy = null, accountNewnessDetails = null,
    solvaVikSettings = null, accountMaturityDetails = null,
)
