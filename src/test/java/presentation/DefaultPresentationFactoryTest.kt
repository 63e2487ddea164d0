package presentation

import android.app.Activity
import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.Settings
import settings.SettingsEventListener
import settings.SettingsPresentableImpl

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultPresentationFactoryTest {

    private val events = mutableListOf<String>()
    private val errors = mutableListOf<PresentableError>()
    private val created = mutableListOf<Presentable<SettingsPresentable>>()

    private val listener = object : SettingsEventListener {
        override fun onShown(presentable: Presentable<SettingsPresentable>) { events += "shown" }
        override fun onDismissed(presentable: Presentable<SettingsPresentable>) { events += "dismissed" }
        override fun onHidden(presentable: Presentable<SettingsPresentable>) { events += "hidden" }
        override fun onError(presentable: Presentable<SettingsPresentable>, error: PresentableError) { errors += error }
    }

    private fun context(activity: Activity?) = object : PresentationContext {
        override val application: Application = RuntimeEnvironment.getApplication()
        override val activity: Activity? = activity
    }

    private fun present(activity: Activity?): Presentable<SettingsPresentable> =
        DefaultPresentationFactory().createPresentable(SettingsPresentable(Settings(), listener), context(activity))
            .also { created += it }

    @After
    fun dismissAll() {
        created.filter { it.state != Presentable.PresentableState.DETACHED }.forEach { it.dismiss() }
    }

    @Test
    fun aSettingsPresentableIsShownHiddenAndDismissed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val presentable = present(activity)

        assertTrue(presentable is SettingsPresentableImpl)
        assertSame(presentable.presentation.eventHandler.settings, presentable.presentation.settings)
        assertEquals(Presentable.PresentableState.DETACHED, presentable.state)

        presentable.show()
        assertEquals(Presentable.PresentableState.VISIBLE, presentable.state)
        presentable.hide()
        assertEquals(Presentable.PresentableState.HIDDEN, presentable.state)
        presentable.dismiss()
        assertEquals(Presentable.PresentableState.DETACHED, presentable.state)

        assertEquals(listOf("shown", "hidden", "dismissed"), events)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun changesThatDoNotApplyAreReportedAsErrors() {
        present(null).show()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val presentable = present(activity)
        presentable.hide()
        presentable.dismiss()
        presentable.show()
        presentable.show()
        present(activity).show()

        assertEquals(
            listOf(NoAttachableActivityError, AlreadyHiddenError, AlreadyDismissedError, AlreadyShowingError, ConflictingPresentationError),
            errors
        )
    }

    @Test(expected = IllegalStateException::class)
    fun aMissingApplicationIsRefused() {
        DefaultPresentationFactory().createPresentable(
            SettingsPresentable(Settings(), listener),
            object : PresentationContext {
                override val application: Application? = null
                override val activity: Activity? = null
            }
        )
    }
}
