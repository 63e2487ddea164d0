package com.lanlazo.renbedex.workflow.fragment

import android.app.Application
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import com.lanlazo.renbedex.core.RenbeDexMibiData
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.workflow.RenbeDexFinalResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The capture workflow's review and NFC document-choice screens, shown in an activity whose
 * workflow view model holds the settings, as the workflow host leaves them. No navigation graph
 * is set, so each screen's navigation fails and is reported to the view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CaptureWorkflowScreensTest {

    private fun show(fragment: Fragment, useCase: RenbeDexSettings.b_2, result: RenbeDexFinalResult? = null):
        Pair<FragmentActivity, RenbeDexWorkflowViewModel> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val model = ViewModelProvider(activity).get(RenbeDexWorkflowViewModel::class.java)
        model.applySettings(RenbeDexSettings(useCase, ""))
        model.finalResult = result
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to model
    }

    private fun faceResult() = RenbeDexFinalResult.FaceSession(
        jpegImage = ByteArray(0),
        warnings = emptyList(),
        renbedexMibiData = RenbeDexMibiData("{}"),
        licenseExpired = false
    )

    @Test
    fun acceptingTheReviewPublishesTheCapturedResult() {
        val result = faceResult()
        val (activity, model) = show(ReviewFragment(), RenbeDexSettings.b_2.FACE, result)

        activity.findViewById<View>(R.id.nextButton).performClick()

        assertSame(result, model.finalResultEvents.value)
        assertNull(model.finalResult)
    }

    @Test
    fun retakingDropsTheResultWithoutPublishingIt() {
        val (activity, model) = show(ReviewFragment(), RenbeDexSettings.b_2.FACE, faceResult())

        activity.findViewById<View>(R.id.retakeButton).performClick()

        assertNull(model.finalResultEvents.value)
        assertNull(model.finalResult)
    }

    @Test
    fun choosingADocumentTypeWritesItIntoTheWorkflowSettings() {
        val (activity, model) = show(NfcSelectionFragment(), RenbeDexSettings.b_2.PASSPORT)

        activity.findViewById<View>(R.id.euDlButton).performClick()

        assertEquals(RenbeDexSettings.Nfc.Advanced.DocType.EU_DL, model.settings.value!!.nfc.advanced.docType)
        // The skip button stays hidden unless the settings ask for it.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.skipButton).visibility)
    }
}
