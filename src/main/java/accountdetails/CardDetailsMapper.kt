/*
 * Turns card details into a one-entry map keyed by the account description, whose inner map pairs
 * localised row labels with display values. Credit cards get card ending, current balance,
 * available credit, credit limit and next statement date. Every other group type gets account
 * number, sort code, balance, an optional after-pending balance, overdraft limit and account type.
 * Inner values may be null, and such entries are kept rather than dropped.
 */
package accountdetails

import android.content.Context
import app.util2.toGBPformat
import app.util3.canShowAvailableBalance
import app.util3.formatAccountNumber
import app.util3.getSortCode
import app.util3.hyphenated
import uk.co.zaldarix.mobile.domain.accounts.models.CardDetailsData
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class CardDetailsMapper @Inject constructor(
    @ApplicationContext private val context: Context
) : (CardDetailsData) -> Map<String, Map<String, String?>> {

    /**
     * Formats the limit only when the flag is on and a limit exists; otherwise it returns the
     * no-arranged-overdraft text, so a flagged account with a null limit reads the same as an
     * unflagged one.
     */
    fun formatOverdraftLimit(displayOverdraftLimit: Boolean, overdraftLimit: Double?): String {
        return if (displayOverdraftLimit && overdraftLimit != null) {
            overdraftLimit.toGBPformat(false)
        } else {
            context.getString(co.uk.Nationwide.Mobile.R.string.account_info_no_arranged_overdraft)
        }
    }

    override fun invoke(cardDetails: CardDetailsData): Map<String, Map<String, String?>> {
        val account = cardDetails.accountAndCardDetails.account
        // Only the exact "CreditCard" group type chooses the card layout.
        val isCreditCard = account.accountGroupType == "CreditCard"

        return if (isCreditCard) {
            buildMap<String, Map<String, String?>> {
                // Card ending takes the last four characters of the account number, so "12345678"
                // gives "5678"; a number shorter than four is kept whole, and a missing one gives
                // null.
                put(
                    cardDetails.accountDescription.toString(),
                    mapOf(
                        context.getString(co.uk.Nationwide.Mobile.R.string.account_info_card_ending) to account.accountNumber?.takeLast(4),
                        context.getString(co.uk.Nationwide.Mobile.R.string.account_info_balance_now) to cardDetails.accountBalance.toString(),
                        context.getString(co.uk.Nationwide.Mobile.R.string.account_info_available_credit) to cardDetails.accountBalanceInfo.toString(),
                        context.getString(co.uk.Nationwide.Mobile.R.string.account_info_credit_limit) to cardDetails.accountInfoCtaText.toString(),
                        context.getString(co.uk.Nationwide.Mobile.R.string.account_info_next_statement_date) to cardDetails.accountNextStatementDate.toString(),
                    ),
                )
            }
        } else {
            buildMap<String, Map<String, String?>> {
                put(
                    cardDetails.accountDescription.toString(),
                    buildMap<String, String?> {
                        // Rows are put in display order, and buildMap keeps insertion order, so
                        // moving these calls moves the rows.
                        put(
                            context.getString(co.uk.Nationwide.Mobile.R.string.account_info_account_number),
                            account.accountNumber?.formatAccountNumber(),
                        )
                        put(
                            context.getString(co.uk.Nationwide.Mobile.R.string.account_info_sort_code),
                            account.accountNumber?.getSortCode()?.hyphenated(),
                        )
                        put(
                            context.getString(co.uk.Nationwide.Mobile.R.string.account_info_balance_now),
                            account.balance?.toGBPformat(),
                        )

                        // The available balance is read back through its text form, so a value
                        // that doesn't parse as a number, such as "£10", gives null and the
                        // after-pending row is left out.
                        val availableBalance = cardDetails.accountBalanceInfo?.toString()?.toDoubleOrNull()
                        // Both a parsed balance and the account allowing it are needed, so either
                        // failing omits the row entirely rather than adding a null entry.
                        if (availableBalance != null &&
                            account.canShowAvailableBalance()
                        ) {
                            put(
                                context.getString(co.uk.Nationwide.Mobile.R.string.account_info_balance_after_pending),
                                availableBalance.toGBPformat(),
                            )
                        }

                        // Unlike the after-pending row, this row is always present, because
                        // formatOverdraftLimit never returns null.
                        put(
                            context.getString(co.uk.Nationwide.Mobile.R.string.account_info_arranged_overdraft_limit),
                            formatOverdraftLimit(account.displayOverdraftLimit, account.overdraftLimit),
                        )

                        put(
                            context.getString(co.uk.Nationwide.Mobile.R.string.account_info_account_type),
                            account.accountType,
                        )
                    },
                )
            }
        }
    }
}
