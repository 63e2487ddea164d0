package uk.co.zaldarix.mobile.ui.accounts.statement

import androidx.compose.runtime.Composable
import app.ui.compose.Screen

@Composable
fun PersonalLoanOverpaymentScreen() {
    PersonalLoanOverpaymentScreenContent()
}

@Composable
internal fun PersonalLoanOverpaymentScreenContent() {
    Screen(title = "Overpayment") {
        // The drawable is named by a string, so renaming that resource is not caught at compile
        // time.
        DrawableMessage(
            drawable = "weight",
            title = "You can make unlimited overpayments",
            body = "Making overpayments allows you to clear your loan sooner (possibly reactivating an existing loan account), but you could also benefit from the interest charged over the life of the loan.",
            primaryButton = ButtonDescriptor("Next")
        )
    }
}
