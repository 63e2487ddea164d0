/*
 * Defines the fixed set of quick actions that can be offered for an account. Each action pairs a
 * string resource for its label with a drawable resource for its icon. The class is sealed and
 * every action is a singleton object, so a `when` over an action can cover all thirteen cases
 * without an else branch, and actions compare by identity.
 */
package accounts.details

import co.uk.Nationwide.Mobile.R

/**
 * Both values are Android resource ids, not display values; they must be resolved against a
 * Context to get the label text and the icon.
 */
sealed class AccountQuickAction(
    val nameResId: Int,
    val iconResId: Int
) {

    object ManageCardsAction : AccountQuickAction(
        nameResId = R.string.account_details_manage_cards,
        iconResId = R.drawable.ic_credit_card
    )

    object MoreOptionsAction : AccountQuickAction(
        nameResId = R.string.account_details_more_options,
        iconResId = R.drawable.ic_dots_large
    )

    /**
     * This action, MoveMoneyAction and BalanceTransferAction all use the same transfer icon and
     * differ only in their label, so the icon alone cannot tell them apart.
     */
    object PayOrMoveMoneyAction : AccountQuickAction(
        nameResId = R.string.account_detail_pay_or_move_money,
        iconResId = R.drawable.ic_transfer
    )

    object MoveMoneyAction : AccountQuickAction(
        nameResId = R.string.account_detail_move_money,
        iconResId = R.drawable.ic_transfer
    )

    object BalanceTransferAction : AccountQuickAction(
        nameResId = R.string.account_detail_balance_transfer,
        iconResId = R.drawable.ic_transfer
    )

    object MakePaymentAction : AccountQuickAction(
        nameResId = R.string.account_detail_cc_make_payment,
        iconResId = R.drawable.ic_currency_pound
    )

    object StatementsAndDocumentsAction : AccountQuickAction(
        nameResId = R.string.account_details_statements_and_documents,
        iconResId = R.drawable.ic_my_documents
    )

    object ManagePaperlessAction : AccountQuickAction(
        nameResId = R.string.account_detail_manage_paperless,
        iconResId = R.drawable.ic_paperless
    )

    object RenameAccountAction : AccountQuickAction(
        nameResId = R.string.account_detail_rename_account,
        iconResId = R.drawable.ic_edit
    )

    object InterestAndTaxPaidAction : AccountQuickAction(
        nameResId = R.string.account_detail_interest_and_tax_paid,
        iconResId = R.drawable.ic_percentage
    )

    object TransferIsaInAction : AccountQuickAction(
        nameResId = R.string.account_detail_transfer_isa_in,
        iconResId = R.drawable.ic_transfer_in
    )

    object AddSavingsGoalAction : AccountQuickAction(
        nameResId = R.string.account_detail_add_saving_goal,
        iconResId = R.drawable.ic_savings_goal
    )

    /**
     * Its label and icon come from the impulse saver resources, not from resources matching the
     * object name.
     */
    object SolvaVikAction : AccountQuickAction(
        nameResId = R.string.account_detail_impulse_saver,
        iconResId = R.drawable.ic_impulse_saver
    )
}
