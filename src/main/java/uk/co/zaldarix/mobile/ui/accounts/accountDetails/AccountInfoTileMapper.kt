/*
 * Turns an account model, plus an optional card model holding either credit card or
 * savings/current account data, into the formatted text values of an AccountTileDetails. Each tile
 * field is worked out separately from the two inputs, mainly by branching on the card kind and the
 * account group type, and a field that does not apply is left null. The injected flag resolver
 * gates two features: the maturity messaging and the overdrawn indicator. The application context
 * is used only to load the string resources for the credit limit, overdraft and maturity messages.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import android.content.Context
import app.support.FeatureFlagResolver
import app.util2.DateFormatter
import app.util2.formatCurrency as formatMoney
import app.util3.getSavingsTypes
import app.util3.isSavingsAccount
import accounts.details.AccountTileDetails
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.CardSavingsAndCurrentAccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.CreditCardModel
import uk.co.zaldarix.mobile.bag.accounts.models.MaturityNotificationType
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Class for mapping between a [AccountModel] and an [AccountTileDetails]
 */
class AccountInfoTileMapper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val getFlag: FeatureFlagResolver
) {
    /**
     * Map between an [AccountModel] and an [AccountTileDetails]
     * @param accountModel an instance of [AccountModel]
     * @param cardModel an instance of [AccountCardModel]

     * @return [AccountTileDetails]
     */
    fun toAccountInfoTile(
        accountModel: AccountModel,
        cardModel: AccountCardModel? = null
    ): AccountTileDetails {
        // Credit cards show the card's own balance; otherwise savings accounts show the balance
        // and all other accounts the available balance. A null source balance leaves the tile
        // balance null rather than showing zero.
        val formattedBalance = when (cardModel) {
            is AccountCardModel.CreditCard ->
                cardModel.model.accountBalance?.let { it.formatMoney() }
            else ->
                if (accountModel.isSavingsAccount()) {
                    accountModel.balance?.let { it.formatMoney() }
                } else {
                    accountModel.availableBalance?.let { it.formatMoney() }
                }
        }

        // Line under the balance: the card's available balance for credit cards, the remaining ISA
        // allowance for tax-free savings, or the count of withdrawals remaining for other savings
        // group types. Without a card model this is always null.
        val availableBalanceText = when (cardModel) {
            is AccountCardModel.CreditCard ->
                cardModel.model.availableBalance?.let { it.formatMoney() }
            is AccountCardModel.SavingsAndCurrentAccount ->
                when (accountModel.accountGroupType) {
                    "TaxFreeSavings" -> {
                        var availableBalance = cardModel.model.customerTotalRemainingIsaAllowanceForCurrentTaxYear
                        // CTFMaturityISA accounts show no allowance, even though they belong to
                        // the tax-free group.
                        if (accountModel.accountType == "CTFMaturityISA") {
                            availableBalance = null
                        }
                        availableBalance?.let { it.formatMoney() }
                    }
                    else ->
                        cardModel.model.accountWithdrawalsRemaining.run {
                            // The count is shown as a plain number, e.g. 3 gives "3". It appears
                            // only when the group is a savings type and the count is not null.
                            if (getSavingsTypes()
                                    .contains(accountModel.accountGroupType) && this != null
                            ) {
                                this.toString()
                            } else {
                                null
                            }
                        }
                }
            else -> null
        }

        // The gross rate is turned into text with toString, not money formatting. It is set only
        // for savings accounts with a savings/current card model, so credit cards and a missing
        // card model give null.
        val interestRate = cardModel?.let {
            when (it) {
                is AccountCardModel.SavingsAndCurrentAccount -> {
                    if (accountModel.isSavingsAccount()) {
                        it.model.accountInterestRateGross?.toString()
                    } else {
                        null
                    }
                }
                else -> null
            }
        }
        // The branches are checked in order and the first match wins. A current account with a
        // savings/current card model therefore gets null here when its overdraft is hidden or
        // zero, and never reaches the maturity branch.
        val addFixedPosition = when {
            cardModel is AccountCardModel.CreditCard -> {
                val limit = cardModel.model.statementCreditLimitAmount.formatMoney()
                String.format(context.getString(R.string.account_detail_credit_limit), limit)
            }
            // Overdraft messaging only for Current Accounts
            cardModel is AccountCardModel.SavingsAndCurrentAccount &&
                    accountModel.accountGroupType == "CurrentAccount" -> {
                // Display overdraft limit
                val overdraft = accountModel.overdraftLimit.run {
                    if (this != null) {
                        when {
                            // The limit is shown only when displayOverdraftLimit is set and the
                            // limit is not 0.0. For example, a limit of 0.0 gives null, so no
                            // overdraft text is built below.
                            accountModel.displayOverdraftLimit && this != 0.0 -> this
                            else -> null
                        }?.let { it.formatMoney() }
                    } else {
                        null
                    }
                }

                overdraft?.let {
                    String.format(
                        context.getString(R.string.accounts_details_overdraft_limit),
                        overdraft
                    )
                }
            }
            else -> {
                // Pre/Post-maturity messaging
                val maturityDetails = accountModel.accountMaturityDetails
                // Maturity text needs all three conditions: a savings group type, the
                // BondMaturityMessage flag turned on, and maturity details present. Otherwise the
                // field stays null.
                if (getSavingsTypes()
                        .contains(accountModel.accountGroupType) && getFlag.isFeatureEnabled(
                        FeatureFlag.BondMaturityMessage
                    ) && maturityDetails != null
                ) {
                    // Only PreMaturity shows the formatted maturity date; every other status falls
                    // through to the matured text.
                    when (maturityDetails.maturityStatus == MaturityNotificationType.PreMaturity) {
                        true -> String.format(
                            context.getString(R.string.account_pre_maturity_text),
                            DateFormatter.formatLongDateText(maturityDetails.maturityDate)
                        )
                        false -> context.getString(R.string.account_matured_text)
                    }
                } else {
                    null
                }
            }
        }

        // True only when the redesign flag is on, the overdraft is displayed or available, the
        // limit is positive, and the available balance is below minus the limit. For example, a
        // balance of -600 with a limit of 500 sums to -100, so the result is true; a balance of
        // -300 sums to 200, so it is false. A null limit counts as 0.0 and fails the positive
        // check.
        val isOverdrawn = getFlag.isFeatureEnabled(FeatureFlag.ManageOverdraftRedesign)
                && (accountModel.displayOverdraftLimit || accountModel.availableOverdraft)
                && (accountModel.overdraftLimit ?: 0.0) > 0.0
                && (accountModel.availableBalance ?: 0.0) + (accountModel.overdraftLimit
            ?: 0.0) < 0.0

        // Only credit cards have a next statement date; a null date stays null instead of being
        // formatted.
        val statementDate = when (cardModel) {
            is AccountCardModel.CreditCard ->
                cardModel.model.accountNextStatementDate?.let {
                    DateFormatter.formatLongDateText(it)
                }
            else -> null
        }

        // showMoreInfo is true for either card kind; it only records that a card model was passed.
        return AccountTileDetails(
            accountIndex = accountModel.accountIndex,
            accountName = accountModel.accountDescription,
            accountBalance = formattedBalance,
            accountType = accountModel.accountType,
            accountBalanceInfo = availableBalanceText,
            accountInfoCtaText = addFixedPosition,
            accountSortAccountNumber = interestRate,
            accountNextStatementDate = statementDate,
            accountGroupType = accountModel.accountGroupType,
            displayInlineForUnArrangedOverdraft = isOverdrawn,
            showMoreInfo = cardModel != null
        )
    }

    /**
     * Card data the caller can pass alongside the account model. The mapper branches on which
     * subclass it receives, and passing null leaves every card-specific field empty.
     */
    sealed class AccountCardModel {
        data class SavingsAndCurrentAccount(val model: CardSavingsAndCurrentAccountModel) :
            AccountCardModel()

        data class CreditCard(val model: CreditCardModel) : AccountCardModel()
    }
}
