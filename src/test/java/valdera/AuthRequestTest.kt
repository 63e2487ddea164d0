package valdera

import android.app.Application
import app.auth.AuthParams
import app.auth.AuthType
import app.core.AppContextHolder
import app.message.Consumer
import callbacks.ConsumerRegistry
import failure.AuthErrorType
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.ErrorInfo

/** The identity step of the chat bootstrap: how a failed authentication reaches the consumer registry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthRequestTest {

    private val context = RuntimeEnvironment.getApplication()
    private val errors = mutableListOf<ErrorInfo?>()
    private val failed = CountDownLatch(1)

    private val registry = object : ConsumerRegistry {
        override fun addConsumer(consumer: Consumer) {}
        override fun replaceConsumer(oldConsumer: Consumer, newConsumer: Consumer) {}
        override fun dispatchError(errorInfo: ErrorInfo?) {
            errors += errorInfo
            failed.countDown()
        }
    }

    private fun request(params: AuthParams, domain: String = "idp.invalid", stepUp: Boolean = false) =
        AuthRequest(context, "brand-1", domain, params, "5.25.0", null, null, null, stepUp, registry)

    @Test
    fun anAuthWithNeitherCodeNorIdToken_failsAsAuthInvalidWithoutARequest() {
        request(AuthParams(AuthType.AUTH)).authenticate()

        assertEquals(AuthErrorType.AUTH_INVALID, errors.single()!!.failureReason)
    }

    @Test
    fun aStepUpWithNoStoredTokenAndNoUnAuthConnector_failsAsStepUpFailure() {
        val params = AuthParams(AuthType.AUTH).apply { idToken = "host-jwt" }

        request(params, stepUp = true).authenticate()

        assertEquals(AuthErrorType.STEP_UP_FAILURE, errors.single()!!.failureReason)
    }

    @Test
    fun anIdpHostThatDoesNotResolve_failsAsAClientError() {
        AppContextHolder.instance.init(context)
        val params = AuthParams(AuthType.AUTH).apply { idToken = "host-jwt" }

        request(params).authenticate()

        assertTrue(failed.await(20, TimeUnit.SECONDS))
        assertEquals(AuthErrorType.CLIENT, errors.single()!!.failureReason)
    }
}
