/*
 * Turns one account's card and detail data into the ordered list of items shown on the account
 * info screen. The entry point builds a header section of identity and balance rows, then appends
 * sections from each private builder in a fixed order: rate tiers, interest, withdrawals, ISA
 * allowance and help. Each builder reads only the detail model or the account model and returns an
 * empty list when it has nothing to show, so that section drops out. Labels come from string
 * resources through the injected application context.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountInfo

import accountdetails.InfoRow
import accountdetails.addDateRow
import android.content.Context
import app.util2.formatCurrency
import app.util2.formatLongDateText
import app.util2.formatPercent
import app.util3.afterDelimiter
import app.util3.beforeDelimiter
import app.util3.canShowAvailableBalance
import app.util3.hyphenatePairs
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.CardSavingsAndCurrentAccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.RateTierModel
import uk.co.zaldarix.mobile.domain.accounts.models.CardDetailsData
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Responsible for mapping a list of account info rows
 *
 * @param context to retrieve localized strings and resources
 */
class AccountInfoMapper @Inject constructor(
    @ApplicationContext private val context: Context
) : (CardDetailsData) -> List<AccountInfoItem> {

    /**
     * Because the class implements the function type, callers can use an instance as
     * (CardDetailsData) -> List<AccountInfoItem> and call it directly with the data.
     */
    override operator fun invoke(cardDetailsData: CardDetailsData) =
        buildAccountItems(cardDetailsData)

    private fun buildAccountItems(cardDetailsData: CardDetailsData): List<AccountInfoItem> {
        val accountAndCardDetails = cardDetailsData.accountAndCardDetails
        // The second element of the pair must be a CardSavingsAndCurrentAccountModel, because any
        // other type makes this cast throw ClassCastException before any row is built.
        val detailAccountModel = accountAndCardDetails.second as CardSavingsAndCurrentAccountModel

        val headerTitle = cardDetailsData.accountDescription.toString()

        val rows = mutableListOf<InfoRow>()
        // The account number field holds both values. The part after the delimiter is shown as the
        // account number, and the part before it, hyphenated in pairs, is shown as the sort code.
        // Both rows are added together or both are left out.
        accountAndCardDetails.first.accountNumber?.let { accountNumber ->
            rows.add(
                InfoRow(
                    header = context.getString(R.string.account_info_account_number),
                    value = accountNumber.afterDelimiter()
                )
            )
            rows.add(
                InfoRow(
                    header = context.getString(R.string.account_info_sort_code),
                    value = accountNumber.beforeDelimiter().hyphenatePairs()
                )
            )
        }

        cardDetailsData.accountBalance?.let { accountBalance ->
            rows.add(
                InfoRow(
                    header = context.getString(R.string.account_info_balance_now),
                    value = accountBalance
                )
            )
        }

        // Shows N/A when the available balance is missing.
        if (accountAndCardDetails.first.canShowAvailableBalance()) {
            // The same canShowAvailableBalance check also decides whether the help items are added
            // at the end of the list.
            rows.add(
                InfoRow(
                    context.getString(R.string.account_info_balance_after_pending),
                    value = accountAndCardDetails.first.availableBalance?.formatCurrency() ?: "N/A"
                )
            )
        }

        // addDateRow is handed a callback that appends the row it produces, so the bond start date
        // row always comes before the maturity date row.
        addDateRow(
            detailAccountModel.accountBondCurrentStartDate,
            context,
            R.string.account_info_account_bond_current_start_date
        ) {
            rows.add(it)
        }

        // The maturity row is skipped when the date is null or when formatting it gives null.
        detailAccountModel.accountMaturityDate?.formatLongDateText()?.let { formattedDateString ->
            rows.add(InfoRow(
                context.getString(R.string.account_info_account_maturity_date),
                formattedDateString)
            )
        }

        // The first header is always emitted, even when rows is empty. The later builders add
        // nothing when they return empty lists. buildHelpItems runs even when its result is then
        // thrown away by takeIf.
        return sequenceOf(
            AccountInfoItem.Header(
                headerTitle, rows
            )
        )
            .plus(buildRateTierItems(detailAccountModel))
            .plus(
                buildInterestItems(
                    detailAccountModel,
                    cardDetailsData.accountAndCardDetails.first.accountGroupType
                )
            )
            .plus(buildWithdrawalItems(detailAccountModel))
            .plus(buildIsaItems(detailAccountModel, cardDetailsData.accountAndCardDetails.first))
            .plus(buildHelpItems().takeIf { cardDetailsData.accountAndCardDetails.first.canShowAvailableBalance() } ?: emptyList())
            .toList()
    }

    /**
     * Collects interest rows in a fixed order: gross rate, anniversary date, bonus expiry, funding
     * window end and preferential period end. It wraps them in one header.
     */
    private fun buildInterestItems(
        detailAccountModel: CardSavingsAndCurrentAccountModel,
        accountGroupType: String?
    ): List<AccountInfoItem> {
        val interestDetails = mutableListOf<InfoRow>()

        detailAccountModel.accountInterestRateGross?.toDouble()?.let { grossRate ->
            interestDetails.add(
                InfoRow(
                    context.getString(R.string.accounts_info_gross_interest_rate),
                    grossRate.formatPercent()
                )
            )
        }

        detailAccountModel.accountAnniversaryDate?.formatLongDateText()?.let { anniversaryDate ->
            interestDetails.add(
                InfoRow(
                    context.getString(R.string.account_info_anniversary_date),
                    anniversaryDate
                )
            )
        }

        addDateRow(
            detailAccountModel.bonusExpiryDate,
            context,
            R.string.account_info_bonus_expiry_date
        ) {
            interestDetails.add(it)
        }

        addDateRow(
            detailAccountModel.savingsAccountFundingEndDate,
            context,
            R.string.accounts_info_funding_window_end_date
        ) {
            interestDetails.add(it)
        }

        addDateRow(
            detailAccountModel.preferentialPeriodEndDate,
            context,
            R.string.account_info_preferential_interest_expiry_date
        ) {
            interestDetails.add(it)
        }

        // With no interest rows, the explanation label is left out as well, so a label never
        // appears without its header.
        if (interestDetails.isEmpty()) return emptyList()

        return mutableListOf<AccountInfoItem>(
            AccountInfoItem.Header(
                context.getString(R.string.account_info_interest_details),
                interestDetails
            )
        ).apply {
            // The explanation label follows the header only when the group type is known and is
            // not "TaxFreeSavings". A null group type gets no label.
            if (accountGroupType != null &&
                accountGroupType != "TaxFreeSavings")
                add(AccountInfoItem.InfoLabel(context.getString(R.string.account_info_interest_rate_explanation_body)))
        }
    }

    /**
     * Builds a balance-band table when the account has two or more rate tiers. A null list or a
     * single tier returns nothing.
     */
    private fun buildRateTierItems(detailAccountModel: CardSavingsAndCurrentAccountModel): List<AccountInfoItem> {
        val rateTierModels = detailAccountModel.rateTiers

        if (rateTierModels == null || rateTierModels.size <= 1) return emptyList()
        // Sorting on ceilAmount == null puts tiers that have a ceiling first, because false sorts
        // before true. Those tiers then go in ascending ceiling order. For example, ceilings 5000,
        // null and 1000 sort as 1000, 5000, null, so the open-ended top band comes last.
        val sortedTiers = rateTierModels.sortedWith(compareBy<RateTierModel> {
            it.ceilAmount == null
        }.thenBy {
            it.ceilAmount
        })

        val tierDetails = sortedTiers.map {
            val ceil = it.ceilAmount

            // A tier with a ceiling reads "floor - ceiling". The open-ended tier reads "floor+".
            val balanceDetails = if (ceil != null) {
                "${it.floorAmount.formatCurrency()} - ${ceil.toDouble().formatCurrency()}"
            } else {
                "${it.floorAmount.formatCurrency()}+"
            }

            val rateDetails = "${it.interestRate.formatPercent()}"
            InfoRow(balanceDetails, rateDetails)
        }

        // In list order, the rate explanation Footer is placed before the tier table header.
        return listOf(
            AccountInfoItem.Footer(
                context.getString(R.string.account_info_interest_rate_title),
                context.getString(R.string.account_info_interest_rate_body)
            ),
            AccountInfoItem.Header(
                context.getString(R.string.account_info_balance_and_interest_rate),
                tierDetails
            )
        )
    }

    /**
     * Each withdrawal counter is added independently when present, in the order allowed, made,
     * remaining. toInt drops any fractional part before display.
     */
    private fun buildWithdrawalItems(detailAccountModel: CardSavingsAndCurrentAccountModel): List<AccountInfoItem> {
        val withdrawalInfo = mutableListOf<InfoRow>()

        detailAccountModel.accountWithdrawalsAllowed?.toInt()?.let {
            withdrawalInfo.add(
                InfoRow(
                    context.getString(R.string.account_info_withdrawals_allowed),
                    it.toString()
                )
            )
        }

        detailAccountModel.accountWithdrawalsMade?.toInt()?.let {
            withdrawalInfo.add(
                InfoRow(
                    context.getString(R.string.account_info_withdrawals_made),
                    it.toString()
                )
            )
        }

        detailAccountModel.accountWithdrawalsRemaining?.toInt()?.let {
            withdrawalInfo.add(
                InfoRow(
                    context.getString(R.string.account_info_withdrawals_remaining),
                    it.toString()
                )
            )
        }

        // If all three counters are missing, the withdrawals section is omitted entirely.
        if (withdrawalInfo.isEmpty()) return emptyList()

        return listOf(
            AccountInfoItem.Header(
                context.getString(R.string.account_info_withdrawals),
                withdrawalInfo
            )
        )
    }

    private fun buildIsaItems(
        detailAccountModel: CardSavingsAndCurrentAccountModel,
        accountModel: AccountModel
    ): List<AccountInfoItem> {
        // ISA rows appear only for the "TaxFreeSavings" group and never for the "CTFMaturityISA"
        // type. A null group type also returns nothing.
        if (accountModel.accountGroupType != "TaxFreeSavings" || accountModel.accountType == "CTFMaturityISA") {
            return emptyList()
        }

        val isaDetails = mutableListOf<InfoRow>()
        // Each allowance figure is converted to Double and shown as currency. A missing figure
        // simply leaves out its row.
        detailAccountModel.customerTotalRemainingIsaAllowanceForCurrentTaxYear?.toDouble()
            ?.let { totalRemaining ->
                isaDetails.add(
                    InfoRow(
                        context.getString(R.string.account_info_total_funds_ISA),
                        totalRemaining.formatCurrency()
                    )
                )
            }

        detailAccountModel.customerUnpaidWithdrawalsForCurrentTaxYear?.toDouble()
            ?.let { unpaidWithdrawal ->
                isaDetails.add(
                    InfoRow(
                        context.getString(R.string.account_info_unrepaid_withdrawals),
                        unpaidWithdrawal.formatCurrency()
                    )
                )
            }

        detailAccountModel.customerRemainingIsaSubsForCurrentTaxYear?.toDouble()
            ?.let { isaSubscription ->
                isaDetails.add(
                    InfoRow(
                        context.getString(R.string.account_info_remaining_ISA_allowance),
                        isaSubscription.formatCurrency()
                    )
                )
            }

        // The disclaimer label is returned only alongside a non-empty portfolio header.
        if (isaDetails.isEmpty()) return emptyList()

        val header = AccountInfoItem.Header(
            context.getString(R.string.account_info_portfolio_details),
            isaDetails
        )

        val infoLabelItem =
            AccountInfoItem.InfoLabel(context.getString(R.string.account_info_isa_allowance_disclaimer))

        return listOf(header, infoLabelItem)
    }

    /**
     * Always returns the same three items in order: the available balance explanation, the cheques
     * explanation and a link whose URL comes from a string resource.
     */
    private fun buildHelpItems(): List<AccountInfoItem> {
        val helpInfo = mutableListOf<AccountInfoItem>()

        helpInfo.add(
            AccountInfoItem.Footer(
                context.getString(R.string.account_info_available_balance_explanation_title),
                context.getString(R.string.account_info_available_balance_explanation_body)
            )
        )

        helpInfo.add(
            AccountInfoItem.Footer(
                context.getString(R.string.account_info_questions_about_cheques_title),
                context.getString(R.string.account_info_questions_about_cheques_body)
            )
        )

        helpInfo.add(
            AccountInfoItem.HyperLink(
                context.getString(R.string.account_info_help_with_cheques)
            )
        )

        return helpInfo
    }
}
