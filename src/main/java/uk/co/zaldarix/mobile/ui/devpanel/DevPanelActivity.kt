/*
 * Hosts the developer panel screen: it finishes itself when DebugFlags reports disabled, inflates
 * its view binding, wires the app-bar left action to close the panel and pads the root for window
 * insets. It also watches the view model's searchVisible flow across the lifecycle and, on each
 * true value, replaces the task with MainActivity. createIntent gives callers the launch intent.
 */
package uk.co.zaldarix.mobile.ui.devpanel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import app.devpanel.DevPanelBaseActivity
import app.binding2.DevPanelActivityBinding
import app.di4.DebugFlags
import app.net.a_2
import uk.co.zaldarix.mobile.ui.MainActivity
import app.util2.applyWindowInsetsPadding
import app.util2.collectInLifecycle

class DevPanelActivity : DevPanelBaseActivity() {

    val viewModel: DevPanelViewModel by viewModels()
    private lateinit var binding: DevPanelActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        if (!DebugFlags.isEnabled()) {
            finish()
        }
        binding = DevPanelActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupCloseButton()

        collectInLifecycle(this, viewModel.searchVisible) { visible ->
            if (visible) {
                redirectToMain()
            }
        }

        applyWindowInsets()
    }

    private fun applyWindowInsets() = binding.root.applyWindowInsetsPadding()

    fun setupCloseButton() {
        binding.featureFlagsAppBar.appBarLeftAction.setOnClickListener { view ->
            // Click instrumentation hooks wrapped around the handler
            a_2.n(view)
            // The finally block makes the second a_2 call run after the first even when closePanel
            // throws.
            try {
                closePanel()
            } finally {
                a_2.o()
            }
        }
    }

    fun closePanel() {
        onBackPressedDispatcher.onBackPressed()
        finish()
    }

    fun redirectToMain() {
        val intent = Intent(this, MainActivity::class.java)
        // finishAffinity runs before startActivity so this activity and those below it in the task
        // are finished, leaving MainActivity as the only screen.
        finishAffinity()
        startActivity(intent)
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, DevPanelActivity::class.java)
    }
}
