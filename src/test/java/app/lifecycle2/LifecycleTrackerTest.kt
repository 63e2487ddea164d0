package app.lifecycle2

import android.app.Activity
import android.app.Application
import config.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tracking.SegmentDispatcher
import tracking.SegmentType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LifecycleTrackerTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun shownScreenIsReportedAsADisplayWithEachLifecycleMarker() {
        val tracker = LifecycleTracker()
        tracker.register(app, AppConstants.measurementSource)
        val before = SegmentDispatcher.getInstance().sent.size

        Robolectric.buildActivity(Activity::class.java).setup()

        val sent = SegmentDispatcher.getInstance().sent.drop(before)
        assertEquals(sent.toString(), 1, sent.size)
        val query = sent[0]
        assertTrue(query, query.startsWith("et=${SegmentType.DISPLAY.code}&na=Activity&"))
        for (pair in listOf("&s1=", "&s2=", "&s3=", "&s4=")) {
            assertTrue(query, query.contains(pair))
        }
        tracker.unregister(app)
    }

    @Test
    fun nothingIsReportedOnceUnregistered() {
        val tracker = LifecycleTracker()
        tracker.register(app, AppConstants.measurementSource)
        tracker.unregister(app)
        tracker.unregister(app)
        val before = SegmentDispatcher.getInstance().sent.size

        Robolectric.buildActivity(Activity::class.java).setup()

        assertEquals(before, SegmentDispatcher.getInstance().sent.size)
    }
}
