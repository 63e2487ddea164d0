/*
 * Converts the saved quick actions into one quick action group for the home screen. Each action
 * gets an icon chosen by its journey type, and a fixed add-quick-action entry is appended at the
 * end.
 */
package app.accounts.listing

import accountitems.QuickActionUiModel
import app.accounts.overview.AccountOverviewItem
import app.quickactions.JourneyType
import app.quickactions.QuickActionDomainModel
import co.uk.Nationwide.Mobile.R
import compose.AccountBalance
import javax.inject.Inject

class QuickActionItemMapper  @Inject constructor(){

    /**
     * The add entry is always last, so an empty input yields a group holding just that one item.
     * In this file it is the only model built with the trailing true argument.
     */
    fun mapQuickActions(quickActionList: List<QuickActionDomainModel>): AccountOverviewItem.QuickActionGroupUiItem =
        AccountOverviewItem.QuickActionGroupUiItem(quickActionList.map { it.mapQuickAction() }.plus(QuickActionUiModel("add_new_quick_action", AccountBalance("Add quick action", "Add quick action"), R.drawable.ic_plus, true)))

    private fun QuickActionDomainModel.mapQuickAction(): QuickActionUiModel {
        // There is no else branch, so any new JourneyType value must be handled here before this
        // compiles. Both pay-someone types share the money icon.
        val icon = when (type) {
            JourneyType.MOVE_MONEY -> R.drawable.ic_transfer
            JourneyType.VIEW_DOCUMENTS_AND_STATEMENTS -> R.drawable.ic_my_documents
            JourneyType.VIEW_SCHEDULED_PAYMENTS -> R.drawable.ic_calendar
            JourneyType.PAY_SOMEONE_CUSTOM_AMOUNT -> R.drawable.ic_money
            JourneyType.PAY_SOMEONE_FIXED_AMOUNT -> R.drawable.ic_money
            JourneyType.PAY_CREDIT_CARD -> R.drawable.ic_credit_card
            // NONE maps to 0, and that value is passed into the model as its icon id.
            JourneyType.NONE -> 0
        }
        // The second AccountBalance text swaps in fixed lowercase phrases for the scheduled
        // payments and documents journeys; every other type repeats the description.
        return QuickActionUiModel(id, AccountBalance(description, when (type) {
            JourneyType.VIEW_SCHEDULED_PAYMENTS -> "view scheduled payments"
            JourneyType.VIEW_DOCUMENTS_AND_STATEMENTS -> "view documents and statements"
            else -> description
        }), icon)
    }
}
