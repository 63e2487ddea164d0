/*
 * Chooses the quick actions shown for one account and pairs them with that account in a
 * QuickActionData. buildQuickActionData branches on the account's accountGroupType string. Current
 * accounts get a fixed list, and credit cards get a list built from the payment and rca flags.
 * Group types listed by getSavingsTypes go to buildSavingsQuickActionData, and any other type gets
 * no actions. The savings path branches again on group type, account type and
 * cardDetails.transferOutAllowed, then calls one of the build* list helpers, which append actions
 * in display order and each end with MoreOptionsAction.
 */
package accounts.details

import accounts.details.AccountQuickAction.AddSavingsGoalAction
import accounts.details.AccountQuickAction.BalanceTransferAction
import accounts.details.AccountQuickAction.SolvaVikAction
import accounts.details.AccountQuickAction.InterestAndTaxPaidAction
import accounts.details.AccountQuickAction.MakePaymentAction
import accounts.details.AccountQuickAction.ManageCardsAction
import accounts.details.AccountQuickAction.ManagePaperlessAction
import accounts.details.AccountQuickAction.MoreOptionsAction
import accounts.details.AccountQuickAction.MoveMoneyAction
import accounts.details.AccountQuickAction.PayOrMoveMoneyAction
import accounts.details.AccountQuickAction.RenameAccountAction
import accounts.details.AccountQuickAction.StatementsAndDocumentsAction
import accounts.details.AccountQuickAction.TransferIsaInAction
import app.account.ui.AccountCardDetails
import app.util3.getSavingsTypes
import uk.co.zaldarix.mobile.bag.accounts.models.CardSavingsAndCurrentAccountModel

/**
 * Returned unchanged for every CurrentAccount, so all such results share this one read-only list.
 */
val currentAccountActions: List<AccountQuickAction> = listOf(
    PayOrMoveMoneyAction,
    ManageCardsAction,
    MoreOptionsAction
)

/**
 * Fallback list for FRISA-free special tax-free types, non-SAP NonCardSavings accounts and savings
 * group types not matched by name; it has no savings-goal action.
 */
val defaultActions: List<AccountQuickAction> = listOf(
    InterestAndTaxPaidAction,
    StatementsAndDocumentsAction,
    RenameAccountAction
)

/**
 * Used only for ordinary TaxFreeSavings accounts when transfer out is allowed; unlike
 * buildSavingsActions it never includes a savings-goal action.
 */
val savingsActions: List<AccountQuickAction> = listOf(
    MoveMoneyAction,
    TransferIsaInAction,
    MoreOptionsAction
)

/**
 * Branch order matters: CurrentAccount and CreditCard are tested before the getSavingsTypes
 * lookup, so they win even if that list also contained them. rcaStatus and
 * creditCardPaymentEnabled only affect credit cards, and savingsGoalExist only affects the savings
 * path.
 */
fun buildQuickActionData(
    accountAndCardDetailsModel: AccountCardDetails,
    rcaStatus: Boolean,
    savingsGoalExist: Boolean,
    creditCardPaymentEnabled: Boolean
): QuickActionData {
    val accountGroupType = accountAndCardDetailsModel.account.accountGroupType
    return when {
        accountGroupType == "CurrentAccount" -> QuickActionData(currentAccountActions, accountAndCardDetailsModel.account)
        accountGroupType == "CreditCard" -> {
            val creditCardActions = mutableListOf<AccountQuickAction>()
            // Trace: payment enabled with rcaStatus gives [BalanceTransfer, MakePayment,
            // MoreOptions]; payment disabled with rcaStatus gives [ManageCards, BalanceTransfer,
            // MoreOptions]; with rcaStatus false the BalanceTransfer entry is simply left out.
            if (creditCardPaymentEnabled) {
                if (rcaStatus) {
                    creditCardActions.add(BalanceTransferAction)
                }
                creditCardActions.add(MakePaymentAction)
            } else {
                creditCardActions.add(ManageCardsAction)
                if (rcaStatus) {
                    creditCardActions.add(BalanceTransferAction)
                }
            }
            // Appended in every credit card case, so the list always holds two or three actions.
            creditCardActions.add(MoreOptionsAction)
            QuickActionData(creditCardActions, accountAndCardDetailsModel.account)
        }
        getSavingsTypes().contains(accountGroupType) -> buildSavingsQuickActionData(
            accountAndCardDetailsModel,
            savingsGoalExist
        )
        else -> QuickActionData(emptyList(), accountAndCardDetailsModel.account)
    }
}

/**
 * In each branch, the pattern x.takeIf { cardDetails.transferOutAllowed } ?: y picks x when
 * transfer out is allowed and y otherwise.
 */
fun buildSavingsQuickActionData(
    accountAndCardDetailsModel: AccountCardDetails,
    savingsGoalExist: Boolean
): QuickActionData {
    // The cast runs before any branch is chosen, so a cardDetails that is null or of another type
    // fails here, even for branches that never read it.
    val cardDetails = (accountAndCardDetailsModel.cardDetails as CardSavingsAndCurrentAccountModel)
    val account = accountAndCardDetailsModel.account
    val isSavingsGoalEligible = account.isSavingsGoalEligible

    return when (account.accountGroupType) {
        "TaxFreeSavings" -> {
            // Ordinary ISAs take this branch: neither FRISA nor CTFMaturityISA, and not an
            // InstantAccessISAMaturity with sub type 2225. The same maturity type with any other
            // sub type still lands here.
            if (!(listOf("FRISA", "CTFMaturityISA").contains(account.accountType)) && !(account.accountType == "InstantAccessISAMaturity" && account.accountSubTypeCode == "2225")) {
                QuickActionData(
                    savingsActions.takeIf { cardDetails.transferOutAllowed }
                        ?: buildTaxFreeActions(savingsGoalExist, isSavingsGoalEligible),
                    account
                )
            } else {
                // FRISA gets buildSavingsActions when transfer out is allowed and
                // buildFrisaActions otherwise; CTFMaturityISA and the 2225 maturity case get
                // defaultActions.
                QuickActionData(
                    when (account.accountType) {
                        "FRISA" -> buildSavingsActions(savingsGoalExist, isSavingsGoalEligible).takeIf { cardDetails.transferOutAllowed }
                            ?: buildFrisaActions(savingsGoalExist, isSavingsGoalEligible)

                        else -> defaultActions
                    },
                    account
                )
            }
        }

        "NonCardSavings" -> {
            // Only SAP savings accounts get goal-aware lists. For example, an eligible SAP account
            // with a goal and no transfer out gives [RenameAccount, SolvaVik, MoreOptions].
            QuickActionData(
                if (account.isSapSavingsAccount) {
                    buildSavingsActions(savingsGoalExist, isSavingsGoalEligible).takeIf { cardDetails.transferOutAllowed }
                        ?: buildDefaultSavingsActions(savingsGoalExist, isSavingsGoalEligible)
                } else {
                    defaultActions
                },
                account
            )
        }

        "CardSavings" -> {
            // With transfer out allowed, an eligible account with no goal gives [MoveMoney,
            // AddSavingsGoal, MoreOptions]. Without it, the same account gives [AddSavingsGoal,
            // ManagePaperless, MoreOptions].
            QuickActionData(
                buildSavingsActions(savingsGoalExist, isSavingsGoalEligible).takeIf { cardDetails.transferOutAllowed }
                    ?: buildCardSavingsActions(savingsGoalExist, isSavingsGoalEligible),
                account
            )
        }

        else -> {
            // Savings group types not named above fall back to defaultActions.
            QuickActionData(defaultActions, account)
        }
    }
}

/**
 * An existing goal swaps the add-goal action for SolvaVikAction, so the two never appear
 * together.
 */
fun addSavingsGoalAction(actions: MutableList<AccountQuickAction>, savingsGoalExist: Boolean) {
    actions.add(if (savingsGoalExist) SolvaVikAction else AddSavingsGoalAction)
}

/**
 * Eligible with a goal gives [SolvaVik, RenameAccount, MoreOptions]. Not eligible gives
 * [SolvaVik, MoreOptions].
 */
fun buildFrisaActions(savingsGoalExists: Boolean, isSavingsGoalEligible: Boolean): List<AccountQuickAction> {
    val frisaActions = mutableListOf<AccountQuickAction>()
    frisaActions.add(SolvaVikAction)
    if (isSavingsGoalEligible) {
        frisaActions.add(if (savingsGoalExists) RenameAccountAction else AddSavingsGoalAction)
    }
    frisaActions.add(MoreOptionsAction)
    return frisaActions
}

/**
 * Not eligible gives [ManagePaperless, MoreOptions]; eligible with a goal gives [SolvaVik,
 * ManagePaperless, MoreOptions].
 */
fun buildCardSavingsActions(savingsGoalExist: Boolean, isSavingsGoalEligible: Boolean): List<AccountQuickAction> {
    val savingsCardActions = mutableListOf<AccountQuickAction>()
    if (isSavingsGoalEligible) {
        addSavingsGoalAction(savingsCardActions, savingsGoalExist)
    }
    savingsCardActions.add(ManagePaperlessAction)
    savingsCardActions.add(MoreOptionsAction)
    return savingsCardActions
}

/**
 * The goal action sits between MoveMoney and MoreOptions; eligible with a goal gives [MoveMoney,
 * SolvaVik, MoreOptions].
 */
fun buildSavingsActions(savingsGoalExist: Boolean, isSavingsGoalEligible: Boolean): List<AccountQuickAction> {
    val savingsAccountActions = mutableListOf<AccountQuickAction>()
    savingsAccountActions.add(MoveMoneyAction)
    if (isSavingsGoalEligible) {
        addSavingsGoalAction(savingsAccountActions, savingsGoalExist)
    }
    savingsAccountActions.add(MoreOptionsAction)
    return savingsAccountActions
}

/**
 * Same shape as buildSavingsActions with TransferIsaIn first; not eligible gives [TransferIsaIn,
 * MoreOptions].
 */
fun buildTaxFreeActions(savingsGoalExist: Boolean, isSavingsGoalEligible: Boolean): List<AccountQuickAction> {
    val tfsActions = mutableListOf<AccountQuickAction>()
    tfsActions.add(TransferIsaInAction)
    if (isSavingsGoalEligible) {
        addSavingsGoalAction(tfsActions, savingsGoalExist)
    }
    tfsActions.add(MoreOptionsAction)
    return tfsActions
}

/**
 * Unlike addSavingsGoalAction, an existing goal yields RenameAccountAction here, and
 * SolvaVikAction is always added.
 */
fun buildDefaultSavingsActions(savingsGoalExist: Boolean, isSavingsGoalEligible: Boolean): List<AccountQuickAction> {
    // This local list shadows the top-level savingsActions, and each call builds a fresh mutable
    // list.
    val savingsActions = mutableListOf<AccountQuickAction>()
    if (isSavingsGoalEligible) {
        savingsActions.add(if (savingsGoalExist) RenameAccountAction else AddSavingsGoalAction)
    }
    savingsActions.add(SolvaVikAction)
    savingsActions.add(MoreOptionsAction)
    return savingsActions
}
