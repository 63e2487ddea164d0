/*
 * Shows a gambling help hub with three tappable rows, each forwarding to a navigation method on a
 * fragment-scoped view model. The toolbar's navigation icon triggers back through the activity's
 * back dispatcher, wrapped in ClickTracer enter and exit calls. An explanatory text view has link
 * movement enabled. Unlike the contact screen, the screen view is recorded by overriding
 * trackScreenView here rather than through the view model.
 */
package uk.co.zaldarix.mobile.ui.payments.gambling

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.binding2.HelplineBinding
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import app.di.MainActivityOverlay
import javax.inject.Inject
import app.net.ClickTracer
import app.util2.ViewBindingDelegate
import app.util2.enableLinkMovement
import app.gambling.HiltGamblingSupportFragment as Hilt_GamblingSupportFragment

@AndroidEntryPoint
class GamblingSupportFragment : Hilt_GamblingSupportFragment(R.layout.fragment_gambling_support) {
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    val binding: HelplineBinding by ViewBindingDelegate(HelplineBinding::class.java, this)
    val viewModel: GamblingSupportViewModel by viewModels(ownerProducer = { this })

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRows()
        setupMoreAboutLink()
        bottomNavController.show()
        observeViewModel(viewModel)
    }

    private fun setupToolbar() {
        // The listener is attached to the toolbar's navigation icon, so only that icon triggers
        // back.
        binding.toolbar.setNavigationOnClickListener { view ->
            onBackClick(view)
        }
    }

    private fun onBackClick(view: View) {
        // Marks the start and end of the click handler for tracing
        ClickTracer.onClickEnter(view)
        try {
            navigateBack()
            ClickTracer.onClickExit()
        } catch (e: Throwable) {
            ClickTracer.onClickExit()
            throw e
        }
    }

    private fun navigateBack() {
        // Going through the dispatcher lets any registered back callbacks handle the press first.
        // If the fragment has no activity, the call does nothing.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    fun setupRows() {
        with(binding) {
            contactUsRow.apply {
                // primaryAction makes a tap on the whole row run the handler, unlike the contact
                // screen, where only the label is clickable.
                configure(
                    startIcon = R.drawable.ic_nationwide_icon,
                    title = context.getString(R.string.gambling_support_nationwide_contact_us_title),
                    subtitle = context.getString(R.string.gambling_support_nationwide_subtitle),
                    endIcon = R.drawable.ic_chevron_right,
                    primaryAction = { onContactUsClick() },
                )
                // All three rows drop their right container padding before their title and
                // subtitle styles are set.
                setRightContainerPadding(0)
                with(this) {
                    title.setTextAppearance(R.style.font_primary_callout_bold)
                    subtitle.setTextAppearance(R.style.font_primary_subhead_regular)
                    resetConstraints()
                }
            }
            helplineRow.apply {
                configure(
                    startIcon = R.drawable.ic_gamcare_icon,
                    title = context.getString(R.string.gambling_support_gambling_helpline_title),
                    subtitle = context.getString(R.string.gambling_support_gambling_helpline_subtitle),
                    endIcon = R.drawable.ic_chevron_right,
                    primaryAction = { onHelplineClick() },
                )
                setRightContainerPadding(0)
                with(this) {
                    title.setTextAppearance(R.style.font_primary_callout_bold)
                    subtitle.setTextAppearance(R.style.font_primary_subhead_regular)
                    resetConstraints()
                }
            }
            samaritansRow.apply {
                configure(
                    startIcon = R.drawable.ic_samaritans_icon,
                    title = context.getString(R.string.gambling_support_samaritans_title),
                    subtitle = context.getString(R.string.gambling_support_samaritans_subtitle),
                    endIcon = R.drawable.ic_chevron_right,
                    primaryAction = { onSamaritansClick() },
                )
                setRightContainerPadding(0)
                with(this) {
                    title.setTextAppearance(R.style.font_primary_callout_bold)
                    subtitle.setTextAppearance(R.style.font_primary_subhead_regular)
                    resetConstraints()
                }
            }
        }
    }

    /**
     * These handlers only forward to the view model, which owns the actual navigation.
     */
    private fun onContactUsClick() {
        viewModel.navigateToNationwide()
    }

    private fun onHelplineClick() {
        viewModel.navigateToGamcare()
    }

    private fun onSamaritansClick() {
        viewModel.navigateToSamaritans()
    }

    private fun setupMoreAboutLink() {
        binding.moreAboutLink.apply {
            // This lets links embedded in the text respond to taps instead of rendering as inert
            // text.
            enableLinkMovement()
        }
    }

    override fun trackScreenView() {
        // screenHits is set to true, and no extra data is passed with the state name.
        analyticsHelper.trackStateLegacy(GAMBLING_SUPPORT_SCREEN_STATE, null, screenHits = true)
    }

    private companion object {
        private const val GAMBLING_SUPPORT_SCREEN_STATE = "accounts:gambling:help"
    }
}
