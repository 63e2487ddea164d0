/*
 * Renders one QuickActionData as a row of QuickActionsView buttons and routes taps to a
 * QuickActionListener. bindQuickActions rebuilds the row on every bind, with one equal-width
 * button per action in list order. Each button's click goes through handleQuickActionClick, which
 * wraps the dispatch in ClickTracer start and end calls. handleQuickAction then looks up the
 * tapped action by index and calls the matching listener method.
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
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding2.AccountDetailsQuickActionsBinding
import app.net.ClickTracer
import uk.co.zaldarix.mobile.core.design.quickactions.QuickActionsView

class QuickActionViewHolder(private val binding: AccountDetailsQuickActionsBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindQuickActions(quickActionData: QuickActionData, listener: QuickActionListener): AccountDetailsQuickActionsBinding {
        // The holder is recycled, so old buttons must be removed first; without this, buttons from
        // the previously bound account would stay in the row.
        binding.quickActionsContainer.removeAllViews()
        // Each click lambda captures its index and the quickActionData bound at that time, and the
        // index always points into that same list.
        quickActionData.quickActionItems.forEachIndexed { index, _ ->
            val quickAction = QuickActionsView(binding.root.context, null).apply {
                // MATCH_PARENT with weight 1 gives every action an equal share of
                // quickActionsContainer.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )

                margin = 20
            }

            binding.quickActionsContainer.addView(quickAction)

            // The label comes from the action's nameResId; several listener calls later read it
            // back from quickAction.text.
            quickAction.setText(binding.root.context.getString(quickActionData.quickActionItems[index].nameResId))
            quickAction.setQuickActionIcon(quickActionData.quickActionItems[index].iconResId)

            quickAction.setOnClickListener {
                handleQuickActionClick(quickActionData, index, listener, quickAction, it)
            }
        }
        return binding
    }

    companion object {
        /**
         * The when is used as an expression with no else branch, so it must cover every
         * AccountQuickAction case, and any new case needs a branch here.
         */
        fun handleQuickAction(
            quickActionData: QuickActionData,
            index: Int,
            listener: QuickActionListener,
            quickAction: QuickActionsView,
            view: View
        ) {
            // A null account number reaches the listener as an empty string through orEmpty.
            return when (quickActionData.quickActionItems[index]) {
                is PayOrMoveMoneyAction -> listener.onTransferClicked(
                    quickActionData.account.accountIndex, quickAction.text.toString()
                )

                is ManageCardsAction -> listener.onAccountNumberAction(
                    quickActionData.account.accountNumber.orEmpty(), quickAction.text.toString()
                )

                is MoreOptionsAction -> listener.onSetAccountName(
                    quickActionData.account.accountIndex, quickAction.text.toString()
                )

                is BalanceTransferAction -> listener.onRenameAccount(
                    quickActionData.account.accountIndex, quickAction.text.toString()
                )

                is AddSavingsGoalAction -> listener.onCreateSavingsGoal(
                    quickActionData.account.accountIndex, quickAction.text.toString()
                )

                is SolvaVikAction -> listener.onManageClicked()
                is ManagePaperlessAction -> listener.onShowMore()
                is TransferIsaInAction -> listener.onCreditCardClicked(quickActionData.account.accountIndex)

                is MoveMoneyAction -> listener.onTransferClicked(
                    quickActionData.account.accountIndex, quickAction.text.toString()
                )

                is InterestAndTaxPaidAction -> listener.onDetailsClicked(quickActionData.account.accountIndex)
                is StatementsAndDocumentsAction -> listener.onCopyAccountNumber(quickActionData.account.accountNumber.orEmpty())
                is RenameAccountAction -> listener.onSavingsGoalClicked(quickActionData.account.accountIndex)
                is MakePaymentAction -> listener.onTransferOutClicked(quickActionData.account.accountIndex)
            }
        }

        /**
         * onClickEnd runs in finally, so it is called even when a listener throws, and every
         * onClickStart stays paired with an end.
         */
        fun handleQuickActionClick(
            quickActionData: QuickActionData,
            index: Int,
            listener: QuickActionListener,
            quickAction: QuickActionsView,
            view: View
        ) {
            ClickTracer.onClickStart(view)

            try {
                handleQuickAction(quickActionData, index, listener, quickAction, view)
            } finally {
                ClickTracer.onClickEnd()
            }
        }
    }
}
