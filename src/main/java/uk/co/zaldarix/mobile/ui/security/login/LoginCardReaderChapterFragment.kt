/*
 * Shows the card-reader chapter screen during login and hands its toolbar arrow, system back and
 * two buttons to the view model, which decides where navigation goes. Each button and toolbar
 * click runs inside traceClick, so the tracer's enter and exit calls bracket the handler.
 * Listeners are set in onViewCreated after the superclass call, and onResume moves accessibility
 * focus to the toolbar.
 */
package uk.co.zaldarix.mobile.ui.security.login

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.viewModels
import app.binding2.CardReaderChapterBinding
import app.login.ui.LoginCardReaderChapterHiltBase
import app.net.ClickTracer
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import co.uk.Nationwide.Mobile.R

@StabilityInferred(parameters = 0)
class LoginCardReaderChapterFragment : LoginCardReaderChapterHiltBase(R.layout.fragment_card_reader_challenge_chapter) {

    private val binding: CardReaderChapterBinding by ViewBindingDelegate(CardReaderChapterBinding::class.java, this)
    private val viewModel: LoginCardReaderChapterViewModel by viewModels()

    fun onNoCardClicked() {
        viewModel.showCardReaderUnavailable()
    }

    fun onChooseCardClicked() {
        viewModel.routeToCardSelection()
    }

    private fun onBackClicked() {
        viewModel.skipCardReader()
    }

    // Wraps a click handler with the click tracer's enter/exit calls
    private fun traceClick(view: View, action: () -> Unit) {
        ClickTracer.onClickEnter(view)
        try {
            action()
        } finally {
            // The exit call sits in finally so it still runs when the handler throws, which keeps
            // the enter and exit calls paired.
            ClickTracer.onClickExit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationContentDescription(requireContext().getString(R.string.nav_icon_back_description))
            setNavigationOnClickListener { v -> traceClick(v) { onBackClicked() } }
        }
        
        binding.cardReaderPositiveCta.setOnClickListener { v -> traceClick(v) { onChooseCardClicked() } }
        binding.cardReaderNegativeCta.setOnClickListener { v -> traceClick(v) { onNoCardClicked() } }
        
        // System back also goes to skipCardReader, the same as the toolbar arrow, but it is not
        // wrapped in the click tracer.
        addBackPressCallback {
            viewModel.skipCardReader()
        }
        
        viewModel.trackScreenView()
    }

    override fun onResume() {
        super.onResume()
        // The event is posted to the toolbar's queue, so it is sent after onResume returns rather
        // than during it.
        binding.toolbar.post {
            binding.toolbar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }
}
