package com.evdedex.infra.messaging_ui.activity

import android.app.Activity
import android.app.Application
import android.webkit.WebView
import app.calendar.QuararaFragment
import app.core.AppContextHolder
import co.uk.Nationwide.Mobile.R
import com.evdedex.infra.messaging_ui.activity.QuararaActivity.Companion.newIntent
import messaging.MessagingFacade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuararaActivityTest {

    @Test
    fun aSessionOpensInItsWebView_andEndingTheCallClosesIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContextHolder.instance.init(host.application)
        MessagingFacade.getInstance().ensureManager()
        val intent = host.newIntent("https://cobrowse.example/session/1", "dialog-1", "brand", true)

        val activity = Robolectric.buildActivity(QuararaActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val fragment = activity.supportFragmentManager.findFragmentByTag("QuararaFragment") as QuararaFragment
        val webView = fragment.requireView().findViewById<WebView>(R.id.quararaWebView)
        assertEquals("https://cobrowse.example/session/1", shadowOf(webView).lastLoadedUrl)
        assertEquals(activity.getString(R.string.quarara_title_video), activity.title)

        fragment.endCall("another-dialog")
        assertFalse(activity.isFinishing)
        fragment.endCall("dialog-1")
        assertTrue(activity.isFinishing)
    }
}
