/*
 * Hosts a call screen fragment for one dialog, and moves it into a picture-in-picture window
 * instead of closing when the user presses back, presses up or leaves the app. onCreate reads the
 * dialog id, video flag and brand id from the launch intent, shows the fragment and registers a
 * broadcast receiver that closes the task. onNewIntent swaps the fragment only when a different
 * dialog id arrives. Each exit path first tries enterPictureInPicture, which needs a dialogId and
 * builds its params through buildPipParams; if that fails, the task is finished. The brand is
 * marked active in QuaraRaManager when the fragment is shown, and inactive in onDestroy.
 */
package com.evdedex.infra.messaging_ui.activity

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer
import co.uk.Nationwide.Mobile.R
import app.calendar.QuararaFragment
import app.logging2.EvdeDexLog
import messaging.MessagingFacade
import app.quarara.applyPipActions
import app.messaging.QuaraRaManager
import app.net.ClickTracer

class QuararaActivity : AppCompatActivity(), Consumer<PictureInPictureModeChangedInfo> {
    /**
     * The dialog currently shown; while it is null, PiP cannot be entered and PiP actions are not
     * updated.
     */
    private var dialogId: String? = null
    /**
     * Set once in onCreate; it picks the title and tells applyPipActions whether the actions are
     * for a video call.
     */
    private var isVideo = false
    /**
     * Kept so onDestroy can unregister it; it stays null if registration threw.
     */
    private var closeReceiver: BroadcastReceiver? = null

    override fun getMaxNumPictureInPictureActions(): Int = 4

    /**
     * Hides the action bar inside the PiP window and restores it when the activity returns to full
     * size.
     */
    private fun updatePipActionBar(isInPipMode: Boolean) {
        if (isInPipMode) {
            supportActionBar?.hide()
        } else {
            supportActionBar?.show()
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy, so it is called only while the activity is
     * alive.
     */
    override fun accept(info: PictureInPictureModeChangedInfo) {
        info?.run {
            updatePipActionBar(isInPictureInPictureMode)
        }
    }

    /**
     * Rebuilds the PiP actions with the given voice state. It does nothing outside PiP or without
     * a dialog id, and it logs failures instead of throwing them.
     */
    fun changePipVoiceIcon(enable: Boolean) {
        if (isInPictureInPictureMode) {
            dialogId?.let {
                runCatching {
                    setPictureInPictureParams(buildPipParams(it, enable))
                }.onFailure {
                    EvdeDexLog.instance.debug(TAG, "Failed to set picture in picture params", it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addOnPictureInPictureModeChangedListener(this)
        setContentView(R.layout.activity_quarara)

        isVideo = intent.getBooleanExtra(EXTRA_IS_VIDEO, false)
        val tb = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(tb)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        dialogId = intent.getStringExtra(EXTRA_DIALOG_ID)
        // Only on first creation. On recreation the fragment manager restores the existing
        // fragment, and the brand intent has already been handled.
        if (savedInstanceState == null) {
            showQuararaFragment(intent)
            handleBrandIntent(intent)
        }
        updateTitle(isVideo)
        // The elvis keeps at most one receiver. If registration throws, the result is null and
        // onCreate carries on without a receiver.
        closeReceiver = closeReceiver ?: run {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    finishAndRemoveTask()
                }
            }
            val filter = IntentFilter("action.close_silently")
            runCatching {
                // Not exported, so only broadcasts sent from within this app reach it, and each
                // one removes the whole task.
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
                receiver
            }.getOrNull()
        }
        registerBackCallback()
    }

    private fun registerBackCallback() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // If PiP is entered, the back press is consumed. Otherwise the callback disables
                // itself and dispatches again, so the default handling closes the activity.
                if (!tryEnterPictureInPicture()) {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun tryEnterPictureInPicture(): Boolean {
        return enterPictureInPicture()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun enterPictureInPicture(enableVoice: Boolean = true): Boolean {
        // Without a dialog id no PiP actions can be built, so PiP is refused and the caller falls
        // back to closing.
        val params = buildPipParams(dialogId ?: return false, enableVoice)
        // Any exception is logged and mapped to false, so every caller takes its close path
        // instead of crashing.
        return runCatching {
            enterPictureInPictureMode(params)
        }.onFailure {
            EvdeDexLog.instance.debug(TAG, "Failed to enter picture in picture mode", it)
        }.getOrElse { false }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun buildPipParams(dialogId: String, enableVoice: Boolean): PictureInPictureParams {
        // Seamless resizing is only set on Android 12 and later. The 150:100 ratio gives a 3:2
        // landscape window.
        val pipParamsBuilder = PictureInPictureParams.Builder().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                setSeamlessResizeEnabled(true)
            }
        }.setAspectRatio(Rational(150, 100))
        return pipParamsBuilder.applyPipActions(
            context = this,
            dialogID = dialogId,
            isVideoCall = isVideo,
            isVoiceEnabled = enableVoice
        ).build()
    }

    /**
     * A stop while in PiP means the window is no longer visible, so the task is removed rather
     * than left in recents.
     */
    override fun onStop() {
        super.onStop()
        if (isInPictureInPictureMode) {
            finishAndRemoveTask()
        }
    }

    /**
     * Pressing home or switching away turns the call into a PiP window; if that is not possible,
     * the task is closed.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (!tryEnterPictureInPicture()) {
            finishAndRemoveTask()
        }
    }

    fun hideQuararaScreen() {
        finishAndRemoveTask()
    }

    /**
     * The conversation is brought to the foreground only when the SDK is available and the brand
     * id, its auth params and the conversation view params are all non-null. Any null stops this
     * silently.
     */
    private fun handleBrandIntent(intent: Intent) {
        with(MessagingFacade.getInstance().manager) {
            if (isSdkAvailable) {
                intent.getStringExtra(EXTRA_BRAND_ID)?.let {
                    accountRegistry.getAuthParams(it)?.let { authParams ->
                        getConversationViewParams()?.let { convoParams ->
                            moveToForeground(it, authParams, convoParams)
                        }
                    }
                }
            }
        }
    }

    /**
     * The reference is cleared only if unregistering succeeded.
     */
    override fun onDestroy() {
        runCatching {
            closeReceiver?.let { unregisterReceiver(it) }
        }.onSuccess {
            closeReceiver = null
        }

        // Undoes the setActive(true) from showQuararaFragment for the brand this activity was
        // launched with.
        intent?.getStringExtra(EXTRA_BRAND_ID)?.let {
            QuaraRaManager.setActive(it, false)
        }
        removeOnPictureInPictureModeChangedListener(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val newSessionDialogId = intent?.getStringExtra(EXTRA_DIALOG_ID)
        // An intent with the same or no dialog id is ignored, so relaunching the current call does
        // not restart its fragment.
        if (intent != null && newSessionDialogId != null && newSessionDialogId != dialogId) {
            dialogId = newSessionDialogId
            showQuararaFragment(intent)
        }
    }

    private fun updateTitle(isVideo: Boolean) {
        val titleString = getString(if (isVideo) R.string.quarara_title_video else R.string.quarara_title_screen)
        title = titleString
    }

    private fun showQuararaFragment(intent: Intent) {
        // If any required extra is missing, the screen stays unchanged and the brand is not marked
        // active.
        val url = intent.getStringExtra(EXTRA_URL) ?: return
        val dialogId = intent.getStringExtra(EXTRA_DIALOG_ID) ?: return
        val brandId = intent.getStringExtra(EXTRA_BRAND_ID) ?: return
        val isVideo = intent.getBooleanExtra(EXTRA_IS_VIDEO, false)

        QuaraRaManager.setActive(brandId, true)

        val quararaFragment = QuararaFragment.newInstance(url, dialogId, brandId, isVideo)
        supportFragmentManager.beginTransaction().apply {
            // replace with a fixed tag keeps only one fragment in the container when a new dialog
            // arrives.
            replace(R.id.fragment_container, quararaFragment, "QuararaFragment")
            commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The finally block records the exit even if handling throws.
        ClickTracer.onOptionsItemSelectedEnter(item)
        try {
            return when (item.itemId) {
                android.R.id.home -> {
                    // The up button acts like back: it tries PiP first and finishes only when PiP
                    // cannot be entered.
                    if (!tryEnterPictureInPicture()) {
                        finish()
                        super.onOptionsItemSelected(item)
                    } else {
                        true
                    }
                }

                else -> super.onOptionsItemSelected(item)
            }
        } finally {
            ClickTracer.onOptionsItemSelectedExit()
        }
    }

    companion object {
        private const val TAG = "QuararaActivity"

        private const val EXTRA_URL = "quarara.url"
        private const val EXTRA_DIALOG_ID = "quarara.dialog_id"
        const val EXTRA_BRAND_ID = "quarara.brand_id"
        private const val EXTRA_IS_VIDEO = "quarara.is_video"

        /**
         * Builds the launch intent with all four extras that showQuararaFragment and onCreate
         * read.
         */
        @JvmStatic
        fun Activity.newIntent(url: String, dialogId: String, brandId: String, isVideoCall: Boolean): Intent =
            Intent(this, QuararaActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_DIALOG_ID, dialogId)
                .putExtra(EXTRA_BRAND_ID, brandId)
                .putExtra(EXTRA_IS_VIDEO, isVideoCall)
    }
}
