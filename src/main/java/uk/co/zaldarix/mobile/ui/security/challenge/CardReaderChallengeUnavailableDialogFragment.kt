/*
 * Shows a bottom-sheet dialog listing what to do without a card reader. The view binding is
 * created in onCreateView and released in onDestroyView. onViewCreated then adjusts the title for
 * accessibility, wires the toolbar close button, forces the sheet fully expanded and
 * non-draggable, fills the step text and records an analytics state. The only dismissal path wired
 * here is the toolbar navigation icon, which is wrapped by ClickTracer.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.auth.CardReaderUnavailableFragmentBase as CardReaderChallengeUnavailableDialogFragmentBase
import app.binding2.CardReaderChallengeUnavailableBinding
import app.net.ClickTracer
import app.res.TextViewHelper
import app.util2.Analytics
import app.util2.AccessibilityUtils
import app.util2.enableLinkMovement
import analytics2.AnalyticsTracker
import co.uk.Nationwide.Mobile.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CardReaderChallengeUnavailableDialogFragment :
    CardReaderChallengeUnavailableDialogFragmentBase() {

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    private var _binding: CardReaderChallengeUnavailableBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CardReaderChallengeUnavailableBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each setup step reads binding, so all of them run after onCreateView has set _binding.
        applyDialogTitleFix()
        setupToolbar()
        setupBottomSheet()
        setupNoCardReaderSteps()
        trackNewCardReaderClick()
    }

    private fun applyDialogTitleFix() {
        val context = requireContext()
        if (AccessibilityUtils.isAccessibilityEnabled(context)) {
            // The dialog title is set to a single space only when accessibility services are on;
            // otherwise the title is left unchanged.
            requireDialog().setTitle(" ")
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            dismissDialogTraced(it)
        }
    }

    private fun setupBottomSheet() {
        // Uses the system display height, so the content is at least as tall as the whole screen,
        // whatever the window insets.
        binding.contentLayout.minimumHeight = Resources.getSystem().displayMetrics.heightPixels
        (view?.parent as View).run {
            BottomSheetBehavior.from(this).run {
                state = BottomSheetBehavior.STATE_EXPANDED
                // Expanded and not draggable, so a swipe cannot collapse or hide the sheet.
                isDraggable = false
            }
        }
    }

    private fun setupNoCardReaderSteps() {
        binding.bullet.run {
            enableLinkMovement()

            val content = listOf<CharSequence>(
                getString(R.string.card_reader_chapter_no_card_reader_step1),
                getString(R.string.card_reader_chapter_no_card_reader_step2),
                getText(R.string.card_reader_chapter_no_card_reader_step3)
            )
            // The three steps are joined by TextViewHelper.joinLines and shown in the single
            // bullet view.
            text = TextViewHelper.joinLines(content, requireContext())
        }
    }

    private fun trackNewCardReaderClick() {
        // Called from onViewCreated, so the state is recorded each time the view is created, not
        // on any click.
        Analytics.trackState(analyticsHelper, "security:rca:getanewcardreader")
    }

    // Wraps the click handler with the click tracing enter/exit callbacks
    private fun dismissDialogTraced(view: View) {
        // The finally block keeps onClickEnter and onClickExit paired even if dismiss throws.
        ClickTracer.onClickEnter(view)
        try {
            dismissDialog(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun dismissDialog(it: View) {
        dismiss()
    }
}
