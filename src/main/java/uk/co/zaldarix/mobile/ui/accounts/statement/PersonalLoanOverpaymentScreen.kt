/*
 * Shows a fixed overpayment information page inside the common screen frame, with a picture looked
 * up by resource name at runtime.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.ui.compose.Screen
import app.ui.screens.InformationScreen

@Composable
fun PersonalLoanOverpaymentScreen() {
    PersonalLoanOverpaymentScreenContent()
}

@Composable
internal fun PersonalLoanOverpaymentScreenContent() {
    Screen(title = "Overpayment") {
        InformationScreen(
            imageContent = { DrawableImage(drawable = "weight") },
            title = "You can make unlimited overpayments",
            body = "Making overpayments allows you to clear your loan sooner (possibly reactivating an existing loan account), but you could also benefit from the interest charged over the life of the loan.",
            primaryText = "Next"
        )
    }
}

/**
 * The drawable id is found by name through getIdentifier, which lint flags as discouraged, hence
 * the suppression. A null content description marks the image as decorative for accessibility
 * services.
 */
@SuppressLint("DiscouragedApi")
@Composable
private fun DrawableImage(drawable: String) {
    val context = LocalContext.current
    Image(
        painter = painterResource(context.resources.getIdentifier(drawable, "drawable", context.packageName)),
        contentDescription = null
    )
}
