package hybrid.actions

import android.content.Intent
import app.mode.ModeListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HybridActionsTest {

    private val calls = mutableListOf<String>()
    private val listener = object : ModeListener {
        override fun onOpen() { calls += "open" }
        override fun onClose() { calls += "close" }
        override fun onReset() { calls += "reset" }
        override fun setReadOnlyMode(isReadOnlyMode: Boolean) { calls += "readOnly=$isReadOnlyMode" }
    }

    private fun send(intent: Intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent.setPackage(RuntimeEnvironment.getApplication().packageName))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun registeredReceiver_handsTheSdkActionsToTheListener() {
        RuntimeEnvironment.getApplication().registerReceiver(createReceiver(listener))

        send(Intent("action.change_view_mode").putExtra("mode.read_only", true))
        send(Intent("action.show_file_chooser"))

        assertEquals(listOf("readOnly=true", "open"), calls)
    }

    @Test
    fun viewModeWithoutTheExtra_isNotReadOnly_andOtherActionsAreIgnored() {
        val receiver = createReceiver(listener)
        receiver.onReceive(RuntimeEnvironment.getApplication(), Intent("action.change_view_mode"))
        receiver.onReceive(RuntimeEnvironment.getApplication(), Intent("action.unknown"))
        receiver.onReceive(RuntimeEnvironment.getApplication(), null)

        assertEquals(listOf("readOnly=false"), calls)
    }
}
