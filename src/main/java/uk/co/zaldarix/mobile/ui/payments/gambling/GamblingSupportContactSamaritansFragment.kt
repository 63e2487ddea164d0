/*
 * Builds a static contact screen with three rows: a description, a phone number and a website. The
 * phone and website labels are tappable, and they dial or open exactly the string resources they
 * display. onViewCreated first wires the toolbar back button and styles the rows. It then shows
 * the bottom navigation overlay, observes the view model and records a screen view through it.
 * Each click handler wraps its action in ClickTracer enter and exit calls, so exit is recorded
 * whether the action returns or throws.
 */
package uk.co.zaldarix.mobile.ui.payments.gambling

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.binding2.GamblingSamaritansBinding
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import app.di.MainActivityOverlay
import javax.inject.Inject
import app.util3.PhoneDialer
import app.net.ClickTracer
import uk.co.zaldarix.mobile.core.design.TableRow
import app.util2.ViewBindingDelegate
import app.util2.openUrlFromFragment
import app.util2.setupToolbarBack
import app.gambling.HiltGamblingSupportContactSamaritansFragment as Hilt_GamblingSupportContactSamaritansFragment

@AndroidEntryPoint
class GamblingSupportContactSamaritansFragment : Hilt_GamblingSupportContactSamaritansFragment(R.layout.fragment_gambling_support_contact_samaritans) {
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    val binding: GamblingSamaritansBinding by ViewBindingDelegate(GamblingSamaritansBinding::class.java, this)
    /**
     * ownerProducer returns the fragment itself, so this view model is scoped to this fragment
     * rather than shared with the activity.
     */
    val viewModel: GamblingSupportContactSamaritansViewModel by viewModels(ownerProducer = { this })

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarBack(this, binding.toolbar)
        setupRows()
        setLinkColors()
        bottomNavController.show()
        observeViewModel(viewModel)
        // This runs on every onViewCreated, so a view recreated from the back stack records the
        // view again.
        viewModel.trackContactSamaritansView()
    }

    private fun setLinkColors() {
        with(binding) {
            // Only the two actionable rows get the interaction colour, which marks them as
            // tappable while the description row stays plain.
            samaritansPhoneNumberRow.setLabelTextAndDrawableColor(R.color.text_interaction)
            samaritansWebsiteRow.setLabelTextAndDrawableColor(R.color.text_interaction)
        }
    }

    private fun setupRows() {
        with(binding) {
            samaritansDescriptionRow.configure(
                title = samaritansDescriptionRow.context.getString(R.string.gambling_support_samaritans_details_subtitle),
            )
            with(samaritansDescriptionRow) {
                title.setTextAppearance(R.style.font_primary_body_regular)
                resetConstraints()
                // Only the description row drops its right container padding; the phone and
                // website rows keep theirs.
                setRightContainerPadding(0)
            }
            samaritansPhoneNumberRow.configure(
                title = samaritansPhoneNumberRow.context.getString(R.string.transaction_details_phone_title),
                label = samaritansPhoneNumberRow.context.getString(R.string.gambling_support_samaritans_details_phone_number_link),
            )
            with(samaritansPhoneNumberRow) {
                title.setTextAppearance(R.style.font_primary_headline_bold)
                label.setTextAppearance(R.style.font_primary_subhead_regular)
                // The listener sits on the label alone, so only a tap on the number itself dials.
                // Inside with, this is the row, which the handler uses for its context.
                label.setOnClickListener { view -> onPhoneLinkClick(this, view) }
                resetConstraints()
            }
            samaritansWebsiteRow.configure(
                title = samaritansWebsiteRow.context.getString(R.string.transaction_details_website_title),
                label = samaritansWebsiteRow.context.getString(R.string.gambling_support_samaritans_details_website_link),
            )
            with(samaritansWebsiteRow) {
                title.setTextAppearance(R.style.font_primary_headline_bold)
                label.setTextAppearance(R.style.font_primary_subhead_regular)
                label.setOnClickListener { view -> onWebsiteLinkClick(this, view) }
                resetConstraints()
            }
        }
    }

    private fun onPhoneLinkClick(row: TableRow, view: View) {
        // Marks the start and end of the click handler for tracing
        ClickTracer.onClickEnter(view)
        // Catching and rethrowing acts like a finally block: onClickExit runs exactly once on
        // either path, and the original exception still propagates.
        try {
            dialSamaritansPhone(row)
            ClickTracer.onClickExit()
        } catch (e: Throwable) {
            ClickTracer.onClickExit()
            throw e
        }
    }

    private fun onWebsiteLinkClick(row: TableRow, view: View) {
        // Marks the start and end of the click handler for tracing
        ClickTracer.onClickEnter(view)
        try {
            openWebsite(row)
            ClickTracer.onClickExit()
        } catch (e: Throwable) {
            ClickTracer.onClickExit()
            throw e
        }
    }

    private fun dialSamaritansPhone(row: TableRow) {
        // The dialled number comes from the same resource shown as the label, so editing that
        // string changes both the display and the call.
        PhoneDialer.dial(
            row.context,
            row.context.getString(R.string.gambling_support_samaritans_details_phone_number_link),
            analyticsHelper,
        )
    }

    private fun openWebsite(row: TableRow) {
        openUrlFromFragment("https://www." + row.context.getString(R.string.gambling_support_samaritans_details_website_link))
    }
}
