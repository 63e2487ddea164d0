/*
 * Shows a settings screen about support needs, with a button that asks for confirmation before
 * opening the continue URL and a description holding a clickable contact link; the view model
 * supplies both URLs. The toolbar navigation icon and the system back press both call the view
 * model's navigateBack. The dialog currently shown is kept in a field so that onDestroyView can
 * dismiss it and drop the reference. onViewCreated calls setupToolbarBack, then setupViews, then
 * setupToolbar, then records the screen view.
 */
package uk.co.zaldarix.mobile.ui.settings.meetingyourneeds

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import app.settings.meetingyourneeds.BaseHiltFragment
import co.uk.Nationwide.Mobile.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.binding2.ExperianHelpBinding as SettingsMeetingYourNeedsBinding
import app.util2.ViewBindingDelegate
import app.util2.openUrlFromFragment
import app.util2.setClickableSpanText
import app.util2.setupToolbarBack

class MeetingYourNeedsFragment : BaseHiltFragment(R.layout.settings_meeting_your_needs) {

    val binding: SettingsMeetingYourNeedsBinding by ViewBindingDelegate(SettingsMeetingYourNeedsBinding::class.java, this)
    val viewModel by viewModels<MeetingYourNeedsViewModel>()
    private var dialog: AlertDialog? = null

    /**
     * Enabled from creation; setupViews registers it against viewLifecycleOwner, so it is removed
     * when the view is destroyed and registered again on each onViewCreated.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.navigateBack()
        }
    }

    @Suppress("UnsafeCallOnNullableType")
    private fun setupToolbar() {
        binding.toolbar.title = getString(R.string.settings_support_needs_title)
        binding.toolbar.setTitleContentDescription(
            getString(R.string.settings_support_needs_title),
            enableAccessibilityHeading = true
        )

        // A Toolbar holds only one navigation listener, and this runs after setupToolbarBack in
        // onViewCreated, so it replaces any listener that helper may have set.
        binding.toolbar.setNavigationOnClickListener {
            viewModel.navigateBack()
        }
    }

    private fun setupViews() {
        binding.goToExperianButton.setOnClickListener {
            showConfirmationDialog()
        }

        binding.supportNeedsSetupDesc.setClickableSpanText(
            getString(R.string.settings_support_needs_setup_description),
            getString(R.string.settings_support_needs_contact_us_link_text),
            requireContext().getColor(R.color.text_interaction),
            underline = true,
            callback = { onContactLinkClicked() }
        )
        // Gives screen readers the plain description string in place of whatever text the span
        // helper leaves on the view.
        binding.supportNeedsSetupDesc.contentDescription = getString(R.string.settings_support_needs_setup_description)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    @Suppress("UnsafeCallOnNullableType")
    private fun showConfirmationDialog() {
        val builder = MaterialAlertDialogBuilder(requireContext())
            .setCancelable(true)
            .setTitle(getString(R.string.your_support_needs_alert_title))
            .setMessage(getString(R.string.settings_support_needs_alert_text))
            .setPositiveButton(getString(R.string.settings_support_needs_alert_continue)) { dialogInterface, _ ->
                onConfirmContinue(dialogInterface)
            }
            .setNegativeButton(getString(R.string.settings_support_needs_alert_cancel)) { dialogInterface, _ ->
                onConfirmCancel(dialogInterface)
            }

        // show() returns the displayed dialog, which is kept so onDestroyView can close it.
        dialog = builder.show()
    }

    fun proceed() {
        openUrlFromFragment(viewModel.getContinueUrl())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a dialog outliving the view it was opened from; a null field, when no dialog was
        // shown, is skipped.
        dialog?.dismiss()
        dialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            setupToolbarBack(toolbar)
        }

        setupViews()
        setupToolbar()
        viewModel.trackScreenView()
    }

    private fun onContactLinkClicked() {
        openUrlFromFragment(viewModel.getContactUrl())
    }

    private fun onConfirmContinue(dialogInterface: DialogInterface) {
        // The URL is opened before the dialog is dismissed.
        proceed()
        dialogInterface.dismiss()
    }

    private fun onConfirmCancel(dialogInterface: DialogInterface) {
        // cancel() triggers any cancel listener and then dismisses; no cancel listener is set on
        // this builder.
        dialogInterface.cancel()
    }

}
