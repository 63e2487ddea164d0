package uk.co.zaldarix.mobile.ui.customer.changeemail

import androidx.lifecycle.ViewModelProvider
import app.di.NavigationDirections
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import uk.co.zaldarix.mobile.ui.customer.changeemail.ChangeEmailAddressViewModel.EmailState

/**
 * Changing the email address (customer job 3): the screen opened by its global action hands a valid
 * new address back to the screen it came from and closes; an invalid one stays with its error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ChangeEmailAddressViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun aValidAddress_isHandedBack_andAnInvalidOneIsNot() {
        val activity = LoggedInApp.start()
        val host = activity.navHostFragment
        activity.resetToBlankScreen(false)
        host.navController.navigate(NavigationDirections.actionChangeEmailAddress("alex.morgan@mail.example"))
        LoggedInApp.waitUntil("no change email screen") {
            host.childFragmentManager.fragments.any { it is ChangeEmailAddressFragment && it.view != null }
        }
        val previous = host.navController.previousBackStackEntry!!
        val model = ViewModelProvider(host.childFragmentManager.fragments.filterIsInstance<ChangeEmailAddressFragment>().single())[ChangeEmailAddressViewModel::class.java]

        model.onEmailChanged("not-an-address")
        model.validateEmail("Enter a valid email address")
        assertEquals(EmailState.Edit("not-an-address", "Enter a valid email address", false), model.getState().value)

        model.onEmailChanged(" alex.new@mail.example ")
        model.validateEmail("Enter a valid email address")
        LoggedInApp.waitUntil("the screen did not close") { host.navController.currentDestination?.id != R.id.changeEmailAddressFragment }
        assertEquals("alex.new@mail.example", previous.savedStateHandle.get<String>("emailAddress"))
    }
}
