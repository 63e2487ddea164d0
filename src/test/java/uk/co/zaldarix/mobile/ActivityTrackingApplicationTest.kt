package uk.co.zaldarix.mobile

import android.app.Activity
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

class TrackingTestApplication : ActivityTrackingApplication()

@RunWith(RobolectricTestRunner::class)
@Config(application = TrackingTestApplication::class)
class ActivityTrackingApplicationTest {

    @Test
    fun theLastResumedActivity_isCurrentUntilItIsDestroyed() {
        val app = RuntimeEnvironment.getApplication() as ActivityTrackingApplication
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(first.get(), app.currentActivity)

        val second = Robolectric.buildActivity(Activity::class.java).setup()
        first.pause().stop().destroy()
        // Destroying an activity in the background keeps the one in front.
        assertSame(second.get(), app.currentActivity)

        second.pause().stop()
        assertSame(second.get(), app.currentActivity)
        second.destroy()
        assertNull(app.currentActivity)
    }
}
