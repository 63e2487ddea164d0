/*
 * Fills one account tile from AccountTileDetails. It picks a balance label by account group type,
 * formats the balance subtext and info line, and builds an accessibility description from those
 * same strings. It then passes everything to the tile's updateAccountTile and wires the tile's
 * clicks to the view model. Reusing balanceSubText and infoText keeps the visible text and the
 * spoken description in step.
 */
package accounts.details

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.AccountDetailsCardDetailsItemBinding
import app.util3.getSavingsTypes
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewModel

class AccountTileViewHolder(
    private val binding: AccountDetailsCardDetailsItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(accountTileDetails: AccountTileDetails, viewModel: AccountDetailsViewModel): AccountDetailsCardDetailsItemBinding {
        val blue10 = binding.root.context.getColor(R.color.palette_plaque_blue10)
        val neutralSlate54 = binding.root.context.getColor(R.color.neutral_border)

        // Shown only when the view model's redesign flag is on and the item asks for the inline
        // unarranged overdraft message; otherwise it is hidden, which also resets a recycled view.
        binding.overdraftMessage.isVisible = viewModel.isManageOverdraftRedesignEnabled() && accountTileDetails.displayInlineForUnArrangedOverdraft
        // The first match wins: TaxFreeSavings always gets the ISA allowance label. Other savings
        // types get the withdrawals label only when accountBalanceInfo is non-empty. CreditCard
        // gets the available credit label, and any other type gets an empty label.
        val availableBalanceLabel = if (accountTileDetails.accountGroupType == "TaxFreeSavings") {
            binding.root.resources.getString(R.string.remaining_isa_allowance)
        } else {
            if (getSavingsTypes().contains(accountTileDetails.accountGroupType) && !accountTileDetails.accountBalanceInfo.isNullOrEmpty()) {
                binding.root.resources.getString(R.string.withdrawals_remaining)
            } else {
                if (accountTileDetails.accountGroupType == "CreditCard") {
                    binding.root.resources.getString(R.string.account_detail_available_credit)
                } else {
                    ""
                }
            }
        }

        // A non-null accountBalanceInfo is formatted into the chosen label and skips the fallback
        // below. When it is null, only a CurrentAccount with showMoreInfo gets the fixed sub text,
        // and every other case gives null.
        val balanceSubText = accountTileDetails.accountBalanceInfo?.let {
            String.format(availableBalanceLabel, it)
        } ?: if (accountTileDetails.showMoreInfo &&
            accountTileDetails.accountGroupType ==
            "CurrentAccount"
        ) {
            binding.root.resources.getString(R.string.accounts_details_balance_sub_text)
        } else {
            null
        }

        var infoText: String? = null
        // infoText stays null when accountSortAccountNumber is null, which also leaves it out of
        // the content description.
        accountTileDetails.accountSortAccountNumber?.let {
            val interestrate = binding.root.resources.getString(R.string.interest_rate)
            infoText = String.format(interestrate, it)
        }

        val contentDescriptionText = buildContentDescription(
            accountType = accountTileDetails.accountName,
            currentBalanceDescription = binding.root.resources.getString(R.string.current_balance_of_content_des),
            accountBalance = accountTileDetails.accountBalance,
            accountBalanceInfo = balanceSubText,
            accountSortAccountNumber = infoText,
            showMoreInfo = accountTileDetails.showMoreInfo,
            moreInfoDescription = binding.root.resources.getString(R.string.account_details_more_info)
        )

        binding.accountTile.apply {
            updateAccountTile(
                accountType = accountTileDetails.accountName,
                accountBalance = accountTileDetails.accountBalance,
                accountBalanceInfo = balanceSubText,
                accountSortAccountNumber = infoText,
                accountInfoCtaText = accountTileDetails.accountInfoCtaText,
                accountTileContentDescription = contentDescriptionText,
                tileBackgroundColor = blue10,
                detailsDividerColor = neutralSlate54,
                isDetailedView = accountTileDetails.showMoreInfo
            )
            if (accountTileDetails.showMoreInfo) {
                setOnAccountDetailsMoreInfoSectionClickListener {
                    onMoreInfoClicked(viewModel = viewModel)
                }
            }

            // Set on every bind, and it captures this item's accountIndex, so a tap reports the
            // account bound most recently.
            setOnBottomCTASectionClickListener {
                onBottomCtaClicked(viewModel, accountTileDetails)
            }
        }
        return binding
    }

    /**
     * The click helpers hold no state and only forward to the view model.
     */
    companion object {
        private fun onMoreInfoClicked(viewModel: AccountDetailsViewModel) {
            viewModel.navigateToAccountInformation()
        }

        private fun onBottomCtaClicked(viewModel: AccountDetailsViewModel, accountTileDetails: AccountTileDetails) {
            viewModel.onOverdraftClicked(accountTileDetails.accountIndex)
        }
    }

    /**
     * Example: name Saver, description "balance of", balance £10, info "2 left", no sort number
     * and showMoreInfo true give "Saver balance of £10, 2 left,\n " followed by the more-info
     * text. A null name, description or balance is written as the text null by the template.
     * Balance info is appended whenever it is non-null, while the sort number is skipped when null
     * or empty.
     */
    @Suppress("LongParameterList")
    fun buildContentDescription(
        accountType: String?,
        currentBalanceDescription: String?,
        accountBalance: String?,
        accountBalanceInfo: String?,
        accountSortAccountNumber: String?,
        showMoreInfo: Boolean,
        moreInfoDescription: String?
    ) = StringBuilder().apply {
        append("$accountType $currentBalanceDescription $accountBalance")

        val balanceInfo = accountBalanceInfo?.let { ", $it" }
        accountBalanceInfo?.let { append(balanceInfo) }

        val sortCodeInfo = accountSortAccountNumber.takeIf { !accountSortAccountNumber.isNullOrEmpty() }?.let { ", $it" }
        sortCodeInfo?.let { append(it) }

        if (showMoreInfo) {
            append(",\n $moreInfoDescription")
        }
    }.toString()
}
