/*
 * Builds a contact screen of three rows from string resources: a description, a tappable phone
 * number and a tappable website link. onViewCreated sets up the toolbar back action and the rows,
 * shows the overlay controller, recolors the two tappable labels, then passes the view model to
 * observeViewModel and records a page view. Tapping the phone label dials the same string that
 * label shows. Tapping the chat label opens that label's string as a web address. The view model
 * is used here only for observation and analytics.
 */
package uk.co.zaldarix.mobile.ui.payments.gambling

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.gambling.HiltGamblingSupportContactGamcareFragment
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import app.util2.ViewBindingDelegate
import app.util2.openUrlFromFragment
import app.util2.setupToolbarBack
import javax.inject.Inject
import app.di.MainActivityOverlay
import app.util3.PhoneDialer
import uk.co.zaldarix.mobile.core.design.TableRow
import app.binding2.GamblingSupportBinding as FragmentGamblingSupportContactGamcareBinding

@AndroidEntryPoint
class GamblingSupportContactGamcareFragment : HiltGamblingSupportContactGamcareFragment(R.layout.fragment_gambling_support_contact_gamcare) {
    val viewModel: GamblingSupportContactGamcareViewModel by viewModels()
    val binding: FragmentGamblingSupportContactGamcareBinding by ViewBindingDelegate(FragmentGamblingSupportContactGamcareBinding::class.java, this)

    /**
     * Bottom navigation controller
     */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarBack(binding.toolbar)

        // The rows are filled before applyLabelColors, which recolors the labels that setupRows
        // sets up.
        setupRows()

        bottomNavController.show()
        applyLabelColors()

        observeViewModel(viewModel)

        // This runs on every view creation, so coming back to this fragment from the back stack
        // logs the page view again.
        viewModel.trackPageView()
    }

    private fun applyLabelColors() {
        binding.chatRow.setLabelTextAndDrawableColor(R.color.text_interaction)
        binding.phoneNumberRow.setLabelTextAndDrawableColor(R.color.text_interaction)
    }

    private fun setupRows() {
        binding.descriptionRow.apply {
            configure(
                title = context.getString(R.string.gambling_support_contact_gamcare_details_subtitle),
            )
            // The text appearance is set after configure has placed the text, and resetConstraints
            // is called last in each row block.
            title.setTextAppearance(R.style.font_primary_body_regular)
            resetConstraints()
        }

        binding.phoneNumberRow.apply {
            configure(
                title = context.getString(R.string.transaction_details_phone_title),
                label = context.getString(R.string.gambling_support_contact_gamcare_details_phone_number_link),
            )
            title.setTextAppearance(R.style.font_primary_headline_bold)
            label.setTextAppearance(R.style.font_primary_subhead_regular)

            // Only the label is clickable, not the whole row; the row is passed so the handler can
            // read its context.
            label.setOnClickListener { dialPhoneNumber(this, it) }

            resetConstraints()
        }

        binding.chatRow.apply {
            configure(
                title = context.getString(R.string.gambling_support_contact_gamcare_details_chat_label),
                subtitle = context.getString(R.string.gambling_support_contact_gamcare_details_chat_label_subtitle),
                label = context.getString(R.string.gambling_support_contact_gamcare_details_website_link),
            )
            title.setTextAppearance(R.style.font_primary_headline_bold)
            subtitle.setTextAppearance(R.style.font_primary_subhead_regular)
            label.setTextAppearance(R.style.font_primary_subhead_regular)

            label.setOnClickListener { openWebsite(this, it) }

            resetConstraints()
        }
    }

    private fun dialPhoneNumber(
        row: TableRow,
        view: View,
    ) {
        PhoneDialer.callNumber(
            context = row.context,
            phoneNumber = row.context.getString(R.string.gambling_support_contact_gamcare_details_phone_number_link),
            analyticsHelper = analyticsHelper,
        )
    }

    private fun openWebsite(
        row: TableRow,
        view: View,
    ) {
        // The resource holds the address without a scheme or www, and both are prepended here; a
        // value that already begins with either would produce a doubled prefix.
        openUrlFromFragment("https://www.${row.context.getString(R.string.gambling_support_contact_gamcare_details_website_link)}")
    }
}
