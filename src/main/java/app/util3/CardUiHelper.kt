/*
 * Helpers that show payment cards and card errors in the UI. getCardIconRes maps an account type
 * string to a drawable. bindCardRow fills a TableRow with that icon, the card's description, its
 * last four digits and its formatted expiry. showCardError puts an ErrorMessage on a
 * StatefulFrameLayout, links each button to a handler that finds the main activity when tapped,
 * and records the state with the analytics tracker. setAccessibleDescription makes a text view
 * read as a button to accessibility services.
 */
package app.util3

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.TextView
import analytics2.AnalyticsTracker
import co.uk.Nationwide.Mobile.R
import app.util2.DateFormatter
import uk.co.zaldarix.mobile.bag.accounts.models.CardModel
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout
import uk.co.zaldarix.mobile.core.design.TableRow

fun TextView.setAccessibleDescription(description: String) {
    contentDescription = description
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Reporting the Button class name makes screen readers announce the text as a button,
            // while the view stays a TextView.
            info.className = Button::class.java.name
        }
    }
}

/**
 * Null or any unlisted type falls to the generic icon. The five credit card types from
 * SelectCreditCard to CreditCard share one icon, while Gold and Member cards each have their own.
 */
fun getCardIconRes(accountType: String?): Int =
        when (accountType) {
            "FlexDirect" -> R.drawable.ic_card_flex_direct_gambling
            "FlexGraduate" -> R.drawable.ic_card_flex_graduate_gambling
            "FlexStudent" -> R.drawable.ic_card_flex_student_gambling
            "FlexBasic" -> R.drawable.ic_card_flex_basic_gambling
            "FlexAccount" -> R.drawable.ic_card_flex_account_gambling
            "FlexOne" -> R.drawable.ic_card_flex_one_gambling
            "FlexPlus" -> R.drawable.ic_card_flex_plus_gambling
            "SelectCreditCard" -> R.drawable.ic_credit_card_gambling
            "PlatinumSelectCreditCard" -> R.drawable.ic_credit_card_gambling
            "ClassicCreditCard" -> R.drawable.ic_credit_card_gambling
            "NBSCreditCard" -> R.drawable.ic_credit_card_gambling
            "CreditCard" -> R.drawable.ic_credit_card_gambling
            "GoldCreditCard" -> R.drawable.ic_gold_credit_card_gambling
            "MemberCreditCard" -> R.drawable.ic_member_credit_card_gambling
            else -> R.drawable.ic_card_generic
        }

fun getCardIconResFor(card: CardModel): Int = getCardIconRes(card.accountType)

fun TableRow.bindCardRow(card: CardModel) {
    // Only the CurrentAccount and CreditCard groups are accepted, and any other group throws.
    // Debit titles gain a suffix, so a description of "Flex" shows as "Flex Debit card".
    when (card.accountGroupType) {
        "CurrentAccount" -> configure(
            startIcon = getCardIconResFor(card),
            title = "${card.customDescription} Debit card",
            subtitle = context.getString(R.string.manage_cards_card_ending,
                card.getLastFourDigits(),
                DateFormatter.formatMonthYear(card.expiryDate))
        )
        "CreditCard" -> configure(
            startIcon = getCardIconResFor(card),
            title = card.customDescription,
            subtitle = context.getString(R.string.manage_cards_card_ending,
                card.getLastFourDigits(),
                DateFormatter.formatMonthYear(card.expiryDate))
        )
        else -> throw Exception("Unexpected account type ${card.accountGroupType}")
    }
}

fun StatefulFrameLayout.showCardError(
    message: ErrorMessage,
    analyticsHelper: AnalyticsTracker
) {
    val title = message.title
    val body = message.body ?: ""
    // A primary button is offered only when its text is non-empty. A secondary button appears for
    // any non-null text, empty included. Each pairs its label with a click lambda.
    val primary = message.primaryButtonText.takeIf { it.isNotEmpty() }?.let { text ->
        text to { onPrimaryErrorAction(this, message) }
    }
    val secondary = message.secondaryButtonText?.let { text ->
        text to { onSecondaryErrorAction(this, message) }
    }
    showError(title, body, primary, secondary)
    setErrorState(true)
    analyticsHelper.trackState2(message.actionKey, message.toAnalyticsMap())
}

internal fun onPrimaryErrorAction(layout: StatefulFrameLayout, message: ErrorMessage) {
    // The activity is looked up at click time. If no main activity is reachable from the context,
    // or no action is set, the tap does nothing.
    val activity = layout.context.findMainActivity()
    if (activity != null) {
        message.primaryButtonAction?.invoke(activity)
    }
}

internal fun onSecondaryErrorAction(layout: StatefulFrameLayout, message: ErrorMessage) {
    val activity = layout.context.findMainActivity()
    if (activity != null) {
        message.secondaryButtonAction?.invoke(activity)
    }
}
