package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.uk.Nationwide.Mobile.R

/**
 * Navigation out of the enrolment terms and conditions.
 */
object EnrolOptionsDirections {
    /** Back to the start of enrolment, when the customer leaves the terms. */
    fun actionTermsAndConditionFragmentToWelcomeScreenFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.welcomeScreenFragment)
}
