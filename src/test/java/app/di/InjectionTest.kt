package app.di

import testutil.giveDataConnection
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.multibindings.ClassKey
import javax.inject.Inject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * The component that BaseBankingActivity builds injects the fragments of each part through their
 * Hilt bases, and creates every view model in its map through the activity's Hilt factory.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class InjectionTest {

    @Before
    fun giveTheHostAConnection() {
        giveDataConnection()
    }

    @Test
    fun oneFragmentOfEachPart_getsItsInjectFieldsFromTheComponent() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragments = listOf(
            "uk.co.zaldarix.mobile.ui.accounts.AccountListFragment",
            "uk.co.zaldarix.mobile.ui.payments.addpayee.ExistingPayeeFragment",
            "uk.co.zaldarix.mobile.ui.customer.profileandsettings.ProfileAndSettingsFragment",
            "uk.co.zaldarix.mobile.ui.synetra.SyneTraInterstitialFragment",
            "uk.co.zaldarix.mobile.ui.security.challenge.PassnumberFragment",
            "uk.co.zaldarix.mobile.ui.security.enrolment.WelcomeScreenFragment",
            "uk.co.zaldarix.mobile.jallarel.JallaRelFragment",
        )
        for (name in fragments) {
            val fragment = Class.forName(name).getDeclaredConstructor().newInstance() as Fragment
            activity.supportFragmentManager.beginTransaction()
                .add(fragment, name)
                .setMaxLifecycle(fragment, Lifecycle.State.CREATED)
                .commitNow()
            shadowOf(Looper.getMainLooper()).idle()
            var type: Class<*>? = fragment.javaClass
            var fields = 0
            while (type != null && type != Fragment::class.java) {
                for (field in type.declaredFields) {
                    if (field.isAnnotationPresent(Inject::class.java)) {
                        field.isAccessible = true
                        assertTrue("$name.${field.name} is not injected", field.get(fragment) != null)
                        fields++
                    }
                    if (field.name == "injected" && field.type == Boolean::class.javaPrimitiveType) {
                        field.isAccessible = true
                        assertTrue("$name was not injected through its Hilt base", field.getBoolean(fragment))
                    }
                }
                type = type.superclass
            }
            assertTrue("$name has no injected fields", fields > 0 || name.endsWith("WelcomeScreenFragment"))
        }
    }

    @Test
    fun everyViewModelInTheMap_isCreatedByTheActivitysFactory() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Reads the decision that the overdraft journey stores before it opens (lateinit by design).
        val needsJourneyState = setOf("uk.co.zaldarix.mobile.ui.accounts.overdraft.OverdraftHardDeclineViewModel")
        val keys = ViewModelMaps.ViewModelKeys::class.java.declaredMethods.mapNotNull { it.getAnnotation(ClassKey::class.java)?.value?.java }
            .filter { it.name !in needsJourneyState }
        assertTrue(keys.size > 300)
        val failures = keys.mapNotNull { type ->
            runCatching { ViewModelProvider(activity)[type.asSubclass(ViewModel::class.java)] }
                .exceptionOrNull()?.let { "${type.name}: ${it.stackTraceToString().take(1500)}" }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }
}
