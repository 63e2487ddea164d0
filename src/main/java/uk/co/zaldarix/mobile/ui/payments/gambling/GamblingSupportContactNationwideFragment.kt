/*
 * Builds the Nationwide gambling-support contact screen. When the view is created it wires toolbar
 * back navigation, styles three information rows, a contact heading row and a tappable phone row,
 * enables link taps in the about text, shows the bottom navigation overlay, and has the view model
 * record a page view. Tapping the phone label dials the number read from the same string resource
 * the row displays.
 */
package uk.co.zaldarix.mobile.ui.payments.gambling

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.di.MainActivityOverlay
import app.gambling.HiltGamblingSupportContactNationwideFragment
import app.util2.ViewBindingDelegate
import app.util2.enableLinkMovement
import app.util2.setupToolbarBack
import app.util3.PhoneDialer
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.zaldarix.mobile.core.design.TableRow
import app.binding2.ContactUsBinding as FragmentGamblingSupportContactNationwideBinding

@AndroidEntryPoint
class GamblingSupportContactNationwideFragment :
    HiltGamblingSupportContactNationwideFragment(
        R.layout.fragment_gambling_support_contact_nationwide,
    ) {

    /**
     * Scoped to this fragment, so the view model outlives view recreation and the init-time UI
     * state is set only once.
     */
    private val viewModel by viewModels<GamblingSupportContactNationwideViewModel>()

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    private val binding by ViewBindingDelegate(FragmentGamblingSupportContactNationwideBinding::class.java, this)

    /**
     * These getters go through the binding on every access and keep no view references of their
     * own.
     */
    private val aboutLink get() = binding.nationwideContactAboutLink
    private val descriptionRow1 get() = binding.descriptionRow1
    private val descriptionRow2 get() = binding.descriptionRow2
    private val descriptionRow3 get() = binding.descriptionRow3

    private val contactUsRow get() = binding.contactUsRow
    private val phoneNumberRow get() = binding.phoneNumberRow
    private val toolbar get() = binding.toolbar

    /**
     * Rows are configured before the phone label colour is applied, and the page view is recorded
     * last; it runs on every view creation, so a recreated view records another page view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarBack(toolbar)
        bindTableRows()
        setupAboutLink()
        bottomNavController.show()
        setPhoneLabelColor()
        observeViewModel(viewModel)
        viewModel.trackContactPageView()
    }

    /**
     * The three description rows share one setup: icon, body text style, reset constraints, no
     * right-container padding, then custom vertical padding.
     */
    private fun bindTableRows() {
        // Dimension resources are read as pixel sizes before being used as padding
        val padding = resources.getDimensionPixelSize(R.dimen.size_4)
        descriptionRow1.configure(
            startIcon = R.drawable.ic_information_success,
            title = descriptionRow1.context.getString(R.string.gambling_support_contact_nationwide_subtitle_1),
        )

        descriptionRow1.title.setTextAppearance(R.style.font_primary_body_regular)
        descriptionRow1.resetConstraints()
        descriptionRow1.setRightContainerPadding(0)
        // If the row has no ConstraintLayout with this id, the padding step is skipped.
        descriptionRow1.findViewById<ConstraintLayout>(R.id.table_row)
            ?.apply {
                // Top padding is the size_4 dimension in pixels; bottom padding divides the size_0
                // dimension by screen density and truncates, so 24 px at density 3.0 gives 8.
                setPadding(
                    paddingLeft,
                    padding,
                    paddingRight,
                    (descriptionRow1.resources.getDimension(R.dimen.size_0) /
                        descriptionRow1.resources.displayMetrics.density).toInt(),
                )
            }

        descriptionRow2.configure(
            startIcon = R.drawable.ic_information_success,
            title = descriptionRow2.context.getString(R.string.gambling_support_contact_nationwide_subtitle_2),
        )

        descriptionRow2.title.setTextAppearance(R.style.font_primary_body_regular)
        descriptionRow2.resetConstraints()
        descriptionRow2.setRightContainerPadding(0)
        descriptionRow2.findViewById<ConstraintLayout>(R.id.table_row)
            ?.apply {
                setPadding(
                    paddingLeft,
                    padding,
                    paddingRight,
                    (descriptionRow2.resources.getDimension(R.dimen.size_0) /
                        descriptionRow2.resources.displayMetrics.density).toInt(),
                )
            }

        descriptionRow3.configure(
            startIcon = R.drawable.ic_information_success,
            title = descriptionRow3.context.getString(R.string.gambling_support_contact_nationwide_subtitle_3),
        )

        descriptionRow3.title.setTextAppearance(R.style.font_primary_body_regular)
        descriptionRow3.resetConstraints()
        descriptionRow3.setRightContainerPadding(0)
        descriptionRow3.findViewById<ConstraintLayout>(R.id.table_row)
            ?.apply {
                // The last description row takes its bottom padding from size_6, unlike the two
                // rows above it, which use size_0.
                setPadding(
                    paddingLeft,
                    padding,
                    paddingRight,
                    (descriptionRow3.resources.getDimension(R.dimen.size_6) /
                        descriptionRow3.resources.displayMetrics.density).toInt(),
                )
            }

        contactUsRow.configure(
            title = contactUsRow.context.getString(R.string.gambling_support_contact_nationwide_subtitle),
        )

        contactUsRow.title.setTextAppearance(R.style.font_primary_body_regular)
        contactUsRow.resetConstraints()

        phoneNumberRow.configure(
            title = phoneNumberRow.context.getString(R.string.transaction_details_phone_title),
            label = phoneNumberRow.context.getString(R.string.gambling_support_contact_nationwide_phone_number_link),
        )

        phoneNumberRow.title.setTextAppearance(R.style.font_primary_headline_bold)
        phoneNumberRow.label.setTextAppearance(R.style.font_primary_subhead_regular)
        // Only the label is clickable, not the whole row.
        phoneNumberRow.label.setOnClickListener {
            dialPhoneNumber(phoneNumberRow)
        }
        phoneNumberRow.resetConstraints()
    }

    private fun setPhoneLabelColor() {
        // This runs after bindTableRows has set the row's label.
        phoneNumberRow.setLabelTextAndDrawableColor(R.color.text_interaction)
    }

    /**
     * The number comes from the string resource the label displays, so the dialled number matches
     * the on-screen text.
     */
    private fun dialPhoneNumber(row: TableRow) {
        val context = row.context
        val phoneNumber = row.context.getString(
            R.string.gambling_support_contact_nationwide_phone_number_link,
        )
        PhoneDialer.callNumber(
            context = context,
            phoneNumber = phoneNumber,
            analyticsHelper = analyticsHelper,
        )
    }

    private fun setupAboutLink() {
        aboutLink.enableLinkMovement()
    }
}
