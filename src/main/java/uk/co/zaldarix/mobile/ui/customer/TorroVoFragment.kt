/*
 * Shows the first-time cookie choice screen and closes it once a choice is made. The two choice
 * buttons call TorroVoViewModel, and onViewCreated collects its state; when that state carries
 * content, the screen posts a closed result to the activity and dismisses. The manage button opens
 * TorroVoDetailsFragment instead.
 */
package uk.co.zaldarix.mobile.ui.customer

import android.content.res.Configuration
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.viewModels
import app.binding2.TorroVoFragmentBinding
import app.torrovo.TorroVoFragmentBase
import app.util2.collectInFragment
import co.uk.Nationwide.Mobile.R

class TorroVoFragment : TorroVoFragmentBase() {

    private val viewModel: TorroVoViewModel by viewModels()

    private var _binding: TorroVoFragmentBinding? = null

    /**
     * Throws if read before onViewCreated assigns _binding.
     */
    private val binding get() = _binding!!

    private fun setupMoreAboutLink(moreAboutCookiesHyperlink: TextView) {
        // Wraps the link text resource in an anchor to the link resource, so the text renders as a
        // tappable link.
        moreAboutCookiesHyperlink.text = HtmlCompat.fromHtml(
            "<a href=\"${getString(R.string.cookie_pref_more_about_link)}\">${getString(R.string.cookie_pref_more_about_text)}</a>",
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        moreAboutCookiesHyperlink.isClickable = true
        // Without LinkMovementMethod the link would display but not respond to taps.
        moreAboutCookiesHyperlink.movementMethod = LinkMovementMethod.getInstance()
        // The link itself is opened by the movement method
        moreAboutCookiesHyperlink.setOnClickListener { }
    }

    private fun setupAccessibility() {
        ViewCompat.setAccessibilityDelegate(binding.toolbar, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                v: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(v, info)
                // Runs after the default setup so this header string replaces the toolbar's spoken
                // description.
                info.contentDescription = getString(R.string.cookie_pref_header_content_description)
            }
        })
    }

    private fun updateTitleCentered() {
        // The breakpoint resource can differ per configuration, so the title is centred for any
        // value except "small", and this is recomputed in onConfigurationChanged.
        binding.toolbar.isTitleCentered = resources.getString(R.string.display_breakpoint) != "small"
    }

    private fun setupClickListeners() {
        binding.allowAllCookiesButton.setOnClickListener { viewModel.acceptAll() }
        binding.allowEssentialCookieButton.setOnClickListener { viewModel.rejectAll() }
        binding.manageCookiesButton.setOnClickListener {
            // This screen stays open underneath and closes only through the state collection in
            // onViewCreated.
            TorroVoDetailsFragment.newInstance("VIA_FIRST_TIME_COOKIES")
                .show(parentFragmentManager, "TorroVoDetailsFragment")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateTitleCentered()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps cannot close the screen, so it closes only when a choice
        // triggers dismiss().
        isCancelable = false
    }

    /**
     * onViewCreated binds to this same root view rather than keeping this binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = TorroVoFragmentBinding.inflate(inflater).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = TorroVoFragmentBinding.bind(view)

        setupClickListeners()

        updateTitleCentered()

        setupAccessibility()

        setupMoreAboutLink(moreAboutCookiesHyperlink = binding.moreAboutCookies)

        // Acts only when getContentIfNotHandled returns non-null, so the initial null state is
        // skipped. The result is posted before dismiss() so the listener is told as the screen
        // closes.
        collectInFragment(this, viewModel.state) {
            if (it?.getContentIfNotHandled() != null) {
                sendCloseResult()
                dismiss()
            }
        }
    }

    /**
     * A listener registered on the activity's fragment manager under this key receives the result;
     * if activity is null, nothing is sent.
     */
    private fun sendCloseResult() {
        activity?.supportFragmentManager?.setFragmentResult(
            "SHOW_COOKIE_PREFERENCES",
            bundleOf("COOKIE_PREFERENCES_CLOSED" to true)
        )
    }
}
