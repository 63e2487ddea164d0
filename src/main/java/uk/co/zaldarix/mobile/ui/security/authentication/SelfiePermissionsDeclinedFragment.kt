/*
 * Shows the screen reached after camera permission for the selfie step has been refused, as either
 * instructions or a declined notice depending on a navigation argument, and lets the user open the
 * app's system settings page. Opening settings sets a flag in the view model. When the fragment
 * resumes it checks that flag together with the real CAMERA permission, and if both hold it
 * publishes a fragment result and pops itself off the back stack. The flag is cleared on every
 * resume, so only the first resume after a settings launch can report success. Enrolment journeys
 * get a continue button that navigates to the card-reader chapter, while other journeys get a
 * cancel button whose dialog can end authentication through MainActivity.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import co.uk.Nationwide.Mobile.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.SelfiePermissionBinding
import logging.Logger
import selfie.SelfiePermissionsDeclinedFragmentArgs
import selfie.SelfiePermissionsDeclinedFragmentBase
import app.net.ClickTracer
import uk.co.zaldarix.mobile.ui.MainActivity
import app.util2.ViewBindingDelegate

@AndroidEntryPoint
class SelfiePermissionsDeclinedFragment : SelfiePermissionsDeclinedFragmentBase(R.layout.fragment_selfie_permission_declined) {

    companion object

    private val navArgs by navArgs<SelfiePermissionsDeclinedFragmentArgs>()

    private val viewModel by viewModels<SelfiePermissionsDeclinedViewModel>()

    private val binding by ViewBindingDelegate(SelfiePermissionBinding::class.java, this)

    /**
     * Picks the analytics state from the same isShowInstructions argument that chooses the visible
     * layout; onViewCreated calls it once.
     */
    override fun trackScreenView() = viewModel.trackPermissionDeclined(navArgs.isShowInstructions)

    override fun onResume() {
        super.onResume()

        // User is returning from settings app
        // Check once more whether the user has enabled permission
        if (viewModel.getPermissionGranted() &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        ) {

            // User has now given camera permission, so report it and navigate back
            setFragmentResult("key_permission_granted", bundleOf("key_permission_granted" to true))
            // The request key and the bundle's boolean key are both key_permission_granted, so the
            // listener must register under that request key.
            findNavController().popBackStack()
        }

        // The reset runs whether or not permission was found, so a later resume that did not
        // follow a settings launch cannot report a grant. For example, returning from settings
        // with the camera still denied clears the flag and leaves this screen showing.
        viewModel.setPermissionGranted(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        updateLayoutVisibility()
        setupButtons()

        trackScreenView()
        observeViewModel(viewModel)
    }

    /**
     * Only one of the two layouts is switched on here and neither is switched off, so the other
     * one keeps whatever visibility the layout file gives it.
     */
    private fun updateLayoutVisibility() {
        with(binding) {
            if (navArgs.isShowInstructions) {
                instructionsLayout.isVisible = true
            } else {
                declinedLayout.isVisible = true
            }
        }
    }

    private fun setupButtons() {
        with(binding) {

            confirmButton.setOnClickListener { view -> handleOpenSettingsClick(view) }
            // Exactly one secondary button is shown and wired: continue for enrolment journeys,
            // cancel for all others.
            if (navArgs.isEnrolmentJourney) {
                confirmAnother.isVisible = true
                confirmAnother.setOnClickListener { view -> handleContinueClick(view) }
            } else {
                cancelButton.isVisible = true
                cancelButton.setOnClickListener { view -> handleCancelClick(view) }
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { view -> handleNavigateUpClick(view) }
    }

    private fun handleContinueClick(view: View) {
        ClickTracer.beginClick(view)
        // finally keeps endClick paired with beginClick even when the handler throws; every click
        // handler in this class follows the same pattern.
        try {
            onContinueClicked(view)
        } finally {
            ClickTracer.endClick()
        }
    }

    private fun onContinueClicked(view: View) {
        viewModel.navigateToCardReaderChapter()
    }

    private fun handleOpenSettingsClick(view: View) {
        ClickTracer.beginClick(view)
        try {
            onOpenSettingsClicked(view)
        } finally {
            ClickTracer.endClick()
        }
    }

    private fun onOpenSettingsClicked(view: View) {
        openAppSettings()
    }

    private fun handleCancelClick(view: View) {
        ClickTracer.beginClick(view)
        try {
            onCancelClicked(view)
        } finally {
            ClickTracer.endClick()
        }
    }

    private fun onCancelClicked(view: View) {
        showCancelDialog()
    }

    private fun showCancelDialog() {
        // The dialog is not cancelable, so it closes only through its buttons. The positive button
        // just dismisses it and leaves the user on this screen, while the negative button ends
        // authentication through MainActivity.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.auth_uplift_selfie_permissions_cancelled_dialog_title)
            .setMessage(R.string.auth_uplift_selfie_permissions_cancelled_dialog_body)
            .setCancelable(false)
            .setPositiveButton(R.string.auth_uplift_selfie_permissions_cancelled_dialog_cta_positive) { di, _ -> dismissDialog(di) }
            .setNegativeButton(R.string.auth_uplift_selfie_permissions_cancelled_dialog_cta_negative) { di, _ -> returnToMainActivity(di) }
            .show()
    }

    private fun dismissDialog(di: DialogInterface) {
        di.dismiss()
    }

    private fun openAppSettings() {
        try {
            Intent(
                ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${requireContext().packageName}")
            ).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.run {
                startActivity(this)
            }
            // The flag is set only after startActivity returns normally. If it throws, for example
            // because no activity handles the intent, the exception is logged, the flag stays
            // false and the next onResume reports nothing.
            viewModel.setPermissionGranted(true)
        } catch (ex: Exception) {
            Logger.d(ex)
        }
    }

    private fun returnToMainActivity(di: DialogInterface) {
        // The cast requires the host activity to be MainActivity; the DialogInterface is not
        // dismissed here.
        val activity = (requireActivity() as MainActivity)
        activity.onCustAuthComplete()
    }

    /**
     * Sends the toolbar's up action through the activity's back dispatcher, so any registered back
     * callbacks handle it as they would a system back press.
     */
    private fun goBack(@Suppress("UNUSED_PARAMETER") view: View) = requireActivity().onBackPressedDispatcher.onBackPressed()

    private fun handleNavigateUpClick(view: View) {
        ClickTracer.beginClick(view)
        try {
            goBack(view)
        } finally {
            ClickTracer.endClick()
        }
    }

}
