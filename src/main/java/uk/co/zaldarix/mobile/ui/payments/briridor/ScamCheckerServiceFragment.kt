/*
 * Shows the scam checker service screen and wires its controls once the view exists. The toolbar
 * goes back through the activity's back dispatcher. The note's link and two buttons take a URL
 * from string resources and hand it to ScamCheckerServiceViewModel. The call button goes through
 * PhoneDialer with a title string and the analytics tracker. All listeners are installed from
 * onViewCreated, so the binding is never touched before the view is created.
 */
package uk.co.zaldarix.mobile.ui.payments.briridor

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import app.util3.PhoneDialer
import app.binding2.ScamCheckerBinding as ScamCheckerServiceFragmentBinding
import app.util2.ViewBindingDelegate
import app.util2.setClickableSpanText
import briridor.HiltScamCheckerServiceFragment as Hilt_ScamCheckerServiceFragment

@AndroidEntryPoint
class ScamCheckerServiceFragment : Hilt_ScamCheckerServiceFragment(R.layout.scam_checker_service_fragment) {

    private val viewModel: ScamCheckerServiceViewModel by viewModels()

    /**
     * Resolved through ViewBindingDelegate against this fragment. It is read only from
     * onViewCreated and the listeners installed there.
     */
    private val binding: ScamCheckerServiceFragmentBinding by ViewBindingDelegate(ScamCheckerServiceFragmentBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupViews()
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { navigateBack(it) }
    }

    private fun setupViews() {
        binding.apply {
            // The subtitle gets the website phrase as a clickable span in the text_interaction
            // colour. Tapping that span opens the scam protection page.
            scamCheckerNote.setClickableSpanText(
                getString(R.string.payments_scam_checker_subtitle),
                getString(R.string.payments_more_on_our_website),
                requireContext().getColor(R.color.text_interaction),
                true
            ) {
                openScamProtection()
            }

            // The context is captured at setup and reused each time the call button is tapped
            // later.
            setupCallClick(requireContext())

            scamCheckerVisitButton.setOnClickListener {
                openNearestBranch(it)
            }

            scamCheckerContactButton.setOnClickListener {
                openAccessibilityHelp(it)
            }
        }
    }

    private fun setupCallClick(context: Context) {
        binding.scamCheckerCallButton.setOnClickListener {
            dialPhoneNumber(context, it)
        }
    }

    private fun dialPhoneNumber(context: Context, view: View) {
        val phoneCallerTitle = context.getString(R.string.payments_scam_checker_call)
        // No number is passed from here, only the call title and the tracker.
        PhoneDialer.callNumber(
            context,
            phoneCallerTitle,
            analyticsHelper
        )
    }

    private fun navigateBack(view: View) {
        // Going through the back dispatcher lets any registered back callbacks run before the
        // default back handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun openScamProtection() {
        // URLs are resolved from resources here and passed as plain strings, so the view model
        // needs no Context.
        viewModel.openScamProtection(getString(R.string.scam_protection_url))
    }

    private fun openNearestBranch(view: View) {
        viewModel.openNearestBranch(getString(R.string.scam_find_nearest_branch_url))
    }

    private fun openAccessibilityHelp(view: View) {
        viewModel.openAccessibilityHelp(getString(R.string.scam_accessibility_help_url))
    }
}
