package app.calendar

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.core.AppContextHolder
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackFragmentTest {

    /** The conversation screen that hosts the survey and hears its answer. */
    class Host : Fragment(), SurveyUiListener by SurveyUiListener.NoOpAdapter() {
        val answers = mutableListOf<String>()
        override fun onCreateView(i: android.view.LayoutInflater, c: android.view.ViewGroup?, s: android.os.Bundle?): View =
            FrameLayout(requireContext()).apply { id = View.generateViewId() }
        override fun onProgress(step: Int, total: Int) { answers += "rating $step" }
        override fun onError(message: String, action: Int) { answers += "conversation $message rated $action" }
    }

    @Test
    fun aStarRatingIsSubmittedToTheConversationScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppContextHolder.instance.init(activity.application)
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val survey = FeedbackFragment.newInstance("Agent", "", "conv-7")
        host.childFragmentManager.beginTransaction().add(host.requireView().id, survey).commitNow()
        val root = survey.requireView()
        val submit = root.findViewById<View>(R.id.submitButton)
        assertFalse(submit.isEnabled)

        root.findViewById<View>(R.id.star3).performClick()
        assertTrue(submit.isEnabled)
        submit.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("rating 3", "conversation conv-7 rated 3"), host.answers)
    }
}
