/*
 * Navigation and date helpers. They find the hosting MainActivity from a Context, compute the next
 * payment date for a frequency, expose the savings account type names, and guard Fragment
 * navigation so it runs only when the calling fragment is the current destination. One recovery
 * path exists, for account-details directions.
 */
package app.util3

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import co.uk.Nationwide.Mobile.R
import java.time.LocalDateTime
import logging.Logger
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.accounts.AccountListDirections

/**
 * Unwraps ContextWrapper layers through baseContext until a MainActivity is found, and returns
 * null once a context that is not a wrapper is reached.
 */
fun Context.findMainActivity(): MainActivity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is MainActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

fun LocalDateTime.nextPaymentDate(frequency: PaymentFrequency): LocalDateTime {
    return when (frequency) {
        PaymentFrequency.Weekly -> this.plusWeeks(1)
        PaymentFrequency.FortNight -> this.plusWeeks(2)
        PaymentFrequency.Every4Weeks -> this.plusWeeks(4)
        // Month-based steps use plusMonths, which clamps to the last valid day, so 31 January plus
        // one month gives 28 or 29 February.
        PaymentFrequency.Monthly -> this.plusMonths(1)
        PaymentFrequency.Quarterly -> this.plusMonths(3)
        PaymentFrequency.HalfYearly -> this.plusMonths(6)
        PaymentFrequency.Annually -> this.plusYears(1)
    }
}

/**
 * JvmField exposes this set as a static field for Java callers, and getSavingsTypes returns the
 * same set.
 */
@JvmField
val savingsTypes = setOf(
    "CardSavings",
    "NonCardSavings",
    "MySave",
    "TaxFreeSavings",
)

fun getSavingsTypes() = savingsTypes

fun Fragment.navigateSafely(directions: NavDirections) {
    val navController = findNavController()
    val currentDestination = navController.currentDestination
    // A null destination, or a destination of any other navigator type, matches no branch, so
    // nothing happens.
    when (currentDestination) {
        is FragmentNavigator.Destination -> {
            // Navigation runs only when this fragment's class name equals the current
            // destination's class name, since the directions are defined relative to that screen.
            if (javaClass.name == currentDestination.className) {
                navController.navigate(directions)
            } else if (directions::class.java == AccountListDirections.AccountDetailsAction::class.java) {
                Logger.warn("Failing to execute [$directions] navigation. Will attempt to fix the destination and recommit.")
                try {
                    navController.navigate(R.id.action_global_accountListNavGraph)
                    navController.navigate(directions)
                } catch (e: Exception) {
                    Logger.error("Failed to execute [$directions] navigation after re-attempt, bailing out.", e)
                }
            } else {
                Logger.error("Navigation direction [$directions] cannot be reached from current destination [${currentDestination.className}], ignoring the navigation call")
            }
        }

        is DialogFragmentNavigator.Destination -> {
            // Dialog destinations get the same class check, with no recovery attempt.
            if (javaClass.name == currentDestination.className) {
                navController.navigate(directions)
            } else {
                Logger.error("Navigation direction [$directions] cannot be reached from current destination [${currentDestination.className}], ignoring the navigation call")
            }
        }
    }
}
