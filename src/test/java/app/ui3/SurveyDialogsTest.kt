package app.ui3

import android.app.Activity
import android.app.Application
import co.uk.Nationwide.Mobile.R
import messaging.MessagingController
import messaging.SessionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveyDialogsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun resolvingWithoutAChatConnection_showsTheNetworkErrorAndNoDialog() {
        val dialogs = SurveyDialogs(MessagingController())

        dialogs.showConfirmDialog(activity, "target", "brand")

        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(activity.getString(R.string.networkErrorMessage), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theControllersAnswer_picksTheToast() {
        val controller = MessagingController()
        val dialogs = SurveyDialogs(controller)

        dialogs.showStatusMessage(activity, SessionState.NOT_ACTIVE)
        assertEquals(activity.getString(R.string.sessionExpiryMessage), ShadowToast.getTextOfLatestToast())
        dialogs.showStatusMessage(activity, SessionState.POST_SURVEY_IN_PROGRESS)
        assertEquals(activity.getString(R.string.postSurveyQues), ShadowToast.getTextOfLatestToast())
        assertEquals(2, ShadowToast.shownToastCount())
        dialogs.showStatusMessage(activity, null)
        assertEquals(2, ShadowToast.shownToastCount())
    }
}
