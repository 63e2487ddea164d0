/*
 * Builds title-to-body pairs of explanation texts for a balance screen. Credit cards get balance
 * and pending texts, while other accounts get an optional available-balance pair followed by a
 * pending pair. The class is also a function of the group type and flag, so callers can invoke it
 * directly with the same result.
 */
package accountdetails

import android.content.Context
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class BalanceExplanationProvider @Inject constructor(
    @ApplicationContext private val context: Context
) : (String, Boolean) -> Map<String, String> {

    fun explanationsFor(
        accountGroupType: String,
        shouldShowAvailableBalance: Boolean,
    ): Map<String, String> {
        // Only the exact string "CreditCard" selects the card texts; any other group type,
        // including an empty one, falls to the else branch.
        return if (accountGroupType == "CreditCard") {
            mapOf(
                context.getString(co.uk.Nationwide.Mobile.R.string.account_info_balance_explanation) to context.getString(co.uk.Nationwide.Mobile.R.string.account_info_balance_explanation_body),
                context.getString(co.uk.Nationwide.Mobile.R.string.account_info_pending_explanation_title) to context.getString(co.uk.Nationwide.Mobile.R.string.account_info_cc_pending_explanation_body),
            )
        } else {
            buildMap<String, String> {
                // With the flag off the map holds just the pending pair, so its size is one
                // instead of two.
                if (shouldShowAvailableBalance) {
                    put(
                        context.getString(co.uk.Nationwide.Mobile.R.string.account_info_available_balance_explanation_title),
                        context.getString(co.uk.Nationwide.Mobile.R.string.account_info_available_balance_explanation_body),
                    )
                }
                put(
                    context.getString(co.uk.Nationwide.Mobile.R.string.account_info_pending_explanation_title),
                    context.getString(co.uk.Nationwide.Mobile.R.string.account_info_pending_explanation_body),
                )
            }
        }
    }

    override fun invoke(p1: String, p2: Boolean): Map<String, String> =
        explanationsFor(p1, p2)
}
