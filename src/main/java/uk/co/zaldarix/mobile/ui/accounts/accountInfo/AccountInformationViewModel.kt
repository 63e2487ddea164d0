/*
 * Loads one account's card details when the view model is created, turns them into an ordered list
 * of display items and publishes it through uiStateFlow for the screen. The account group type
 * chooses the path: credit card and current accounts combine a nested header map with balance
 * explanations, while savings types are converted item by item from AccountInfoMapper. If the
 * index, details or group type is null, a message is shown instead and the state keeps its initial
 * empty list. The screen also calls in for spoken labels and for navigation.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountInfo

import accountdetails.BalanceExplanationProvider
import accountdetails.CardDetailsMapper
import analytics2.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import navigation.Navigator
import app.result.data
import app.util2.trackPage
import uk.co.zaldarix.mobile.domain.accounts.models.CardDetailsData
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.usecases.CardDetailsUseCase
import app.util3.canShowAvailableBalance
import app.util3.savingsTypes
import app.util2.spaceOutChars
import uk.co.zaldarix.mobile.ui.accounts.accountInfo.AccountInfoItem as MapperInfoItem
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class AccountInformationViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val analyticsHelper: AnalyticsTracker,
    private val accountInformationMapper: CardDetailsMapper,
    private val getAccountAndCardDetails: CardDetailsUseCase,
    private val footerInfoMapper: BalanceExplanationProvider,
    private val savingInformationMapper: AccountInfoMapper,
    private val navigator: Navigator,
    state: SavedStateHandle
) : BaseViewModel() {

    private val uiState = MutableStateFlow(UiState())

    val uiStateFlow = uiState.asStateFlow()

    /**
     * Read once from saved state; when absent, no load is attempted and the init block goes
     * straight to the message path.
     */
    private val accountIndex:Int? =  state["accountIndex"]

    init {
        viewModelScope.launch {
            val cardDetails = accountIndex?.let { state ->
                getAccountAndCardDetails.getCardDetails(state).data()
            }
            val accountGroupType = cardDetails?.accountAndCardDetails?.account?.accountGroupType
            if (cardDetails != null && accountGroupType != null) {
                // The literal credit card and current account names are matched before
                // savingsTypes, so they take the first branch even if savingsTypes also lists
                // them; any other type gets an empty list and no page tracking.
                uiState.value = when (accountGroupType) {
                    "CreditCard", "CurrentAccount" -> {
                        trackScreen(accountGroupType = accountGroupType)
                        createAccountInfoItem(
                            cardDetails,
                            accountGroupType
                        )
                    }
                    in savingsTypes -> {
                        trackScreen(accountGroupType = accountGroupType)
                        createSavingsAccountItem(
                            cardDetails
                        )
                    }
                    else -> {
                        UiState()
                    }
                }
            } else {
                // Reached when the index is missing or the use case yields no data or no group
                // type.
                navigator.showMessageByCode("M011")
            }
        }


    }

    private fun createAccountInfoItem(
        cardDetails: CardDetailsData,
        accountGroupType: String
    ): UiState {
        // Null row values become empty strings, so HeaderItems only ever holds non-null text keyed
        // by section and then by row label.
        val headerItem =
            accountInformationMapper(cardDetails)
                .mapValues { (_, rows) -> rows.mapValues { (_, value) -> value.orEmpty() } }
                .let { AccountInfoItem.HeaderItems(it) }

        val footerListItem = cardDetails.let {
            // The explanations depend on both the group type and whether the account allows an
            // available balance to be shown.
            footerInfoMapper.explanationsFor(
                accountGroupType,
                it.accountAndCardDetails.account.canShowAvailableBalance()
            ).let { AccountInfoItem.FooterItems(it) }
        }
        return UiState(
            listOf(
                headerItem,
                footerListItem
            )
        )
    }

    /**
     * Mapper items keep their order in the list; within a Header, associate keeps the last value
     * when two rows share a label.
     */
    private fun createSavingsAccountItem(accountAndCardData: CardDetailsData): UiState {

        val list = mutableListOf<AccountInfoItem>()
        savingInformationMapper(
            accountAndCardData
        ).forEach {
            when (it) {
                is MapperInfoItem.Header ->
                    list.add(
                        AccountInfoItem.HeaderItems(
                            mapOf(
                                it.header to it.items.associate { item -> item.label to item.value }
                            )
                        )
                    )
                is MapperInfoItem.Footer ->
                    list.add(
                        AccountInfoItem.FooterItems(
                            mapOf(
                                it.header to it.description
                            )
                        )
                    )
                is MapperInfoItem.HyperLink ->
                    list.add(AccountInfoItem.HyperLinkItems(it.url))
                is MapperInfoItem.InfoLabel ->
                    list.add(AccountInfoItem.InfoItems(it.description))
            }
        }
        return UiState(list)
    }


    /**
     * The default empty list is what the screen observes before loading finishes and on every
     * failure path.
     */
    data class UiState(
        val list: List<AccountInfoItem> = emptyList()
    )

    sealed interface AccountInfoItem {
        data class HeaderItems(val headerItems: Map<String, Map<String, String>>) : AccountInfoItem
        data class FooterItems(val footerItems: Map<String, String>) : AccountInfoItem
        data class HyperLinkItems(val hyperLinkItems: String) : AccountInfoItem
        data class InfoItems(val labelItems: String) : AccountInfoItem
    }

    fun buildAccessibilityLabel(
        key: String,
        value: String?
    ): String {
        // Looked up on each call, so a key must equal one of these resource texts exactly for its
        // value to be spaced out.
        val a11ySpacingKeys = listOf(
            appContext.getString(R.string.account_info_card_ending),
            appContext.getString(R.string.account_info_account_number),
            appContext.getString(R.string.account_info_sort_code)
        )
        // A null value yields an empty message rather than the text "null".
        var message =
            value?.takeIf { key in a11ySpacingKeys }?.spaceOutChars() ?: value.orEmpty()

        var label = key
        // A range key such as "A - B" is read out as "from A to B"
        val regex = Regex("^\\s*(.+?)\\s*-\\s*(.+?)\\s*$")
        // Only the first hyphen splits the key, e.g. "1 - 3 months" gives from "1" and to "3
        // months", read as "from 1 to 3 months"; a key without a hyphen is used as is.
        regex.find(key)?.let {
            val (from, to) = it.destructured
            label = "from $from to $to"
        }

        var content = "$label, $message"
        // Drops the trailing comma so an empty value reads as the label alone.
        if (message.isEmpty())
            content = label

        return content
    }

    fun onBack()
    {
        navigator.popBackStack()
    }

    fun openChequesHelp()
    {
        navigator.openUrl("https://www.mobilebank.example/help/payments/cheques/")
    }

    /**
     * Only called from the two loading branches; a type matching no case records no page.
     */
    private fun trackScreen(accountGroupType: String) {

        when (accountGroupType) {
            "CreditCard" ->
                analyticsHelper.trackPage("accountinfo:creditcard")
            "CurrentAccount" ->
                analyticsHelper.trackPage("accountdetails:currentaccountdetails:accountinfo")
            in savingsTypes ->
                analyticsHelper.trackPage("accountdetails:savingsaccountsdetails:accountinfo")
        }
    }
}
