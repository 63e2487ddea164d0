package app.util3

import android.widget.TextView
import analytics2.AnalyticsTracker
import uk.co.zaldarix.mobile.bag.accounts.models.CardModel
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout
import uk.co.zaldarix.mobile.core.design.TableRow

/**
 * The card helpers of CardUiHelper.kt under the name that callers qualify them with
 * (CardUiHelper.bindCardRow(row, card)); each hands on to the function of the same name.
 */
object CardUiHelper {
    fun getCardIconRes(accountType: String?): Int = app.util3.getCardIconRes(accountType)

    fun bindCardRow(row: TableRow, card: CardModel) = row.bindCardRow(card)

    fun setAccessibleDescription(view: TextView, description: String) = view.setAccessibleDescription(description)

    fun showCardError(layout: StatefulFrameLayout, message: ErrorMessage, analyticsHelper: AnalyticsTracker) =
        layout.showCardError(message, analyticsHelper)
}
