package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import accounts.details.SavingsGoalDetails
import app.binding2.SavingsGoalTileBinding
import app.net.ClickTracer
import app.theme.AppTheme
import savingsgoal.ProgressView

/**
 * View holder for the tiles shown by [AccountInfoTilesAdapter]
 */
internal sealed class AccountInfoTilesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * [AccountInfoTilesViewHolder] showing a savings goal tile
     * that reports clicks for navigation
     * @param binding [SavingsGoalTileBinding] inflated into the view
     */
    class SavingsGoalDetailsTileViewHolder(
        private val binding: SavingsGoalTileBinding
    ) : AccountInfoTilesViewHolder(binding.root) {

        /**
         * Each bind replaces both the click listener and the content, so a recycled holder never
         * keeps the previous goal's values or handler.
         */
        fun bind(savingsGoalDetails: SavingsGoalDetails, onClick: () -> Unit) =
            binding.savingsGoalView.apply {
                setOnClickListener { view: View ->
                    // The click handler runs between the tracer's enter and exit calls
                    ClickTracer.enterClick(view)
                    // The finally block runs exitClick even when onClick throws, so every
                    // enterClick is matched by an exitClick.
                    try {
                        onClick()
                    } finally {
                        ClickTracer.exitClick()
                    }
                }
                setContent {
                    // ProgressView is wrapped in AppTheme so the tile takes the app's theme.
                    AppTheme {
                        ProgressView(
                            progress = savingsGoalDetails.completion,
                            goalName = savingsGoalDetails.goalName,
                            targetDate = savingsGoalDetails.targetDate,
                            targetAmount = savingsGoalDetails.targetAmount
                        )
                    }
                }
            }
    }
}
