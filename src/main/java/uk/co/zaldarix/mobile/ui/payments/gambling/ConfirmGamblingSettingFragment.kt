/*
 * Shows a dialog that confirms turning the gambling block on or off, driven by the gambling
 * settings view model's state flow. A Confirm state fills the icon, texts and accessibility
 * descriptions for enabling or disabling. An Error state whose code is "M001" leaves the dialog
 * open, and every other state dismisses it. Both cancelling the dialog and pressing back call
 * restorePreviousState, while the confirm button calls confirmBlockChange.
 */
package uk.co.zaldarix.mobile.ui.payments.gambling

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.navigation.navGraphViewModels
import app.binding2.GamblingTurnOnBinding
import app.gambling.ConfirmGamblingSettingBase
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.setupToolbarBack
import co.uk.Nationwide.Mobile.R

class ConfirmGamblingSettingFragment :
    ConfirmGamblingSettingBase(R.layout.confirm_gambling_setting_fragment) {

    /**
     * Scoped to the gambling navigation graph with the default factory, so it shares state with
     * the other screens in that graph.
     */
    private val viewModel: GamblingSettingsViewModel by navGraphViewModels(R.id.gambling_navigation_graph) {
        defaultViewModelProviderFactory
    }

    val binding by ViewBindingDelegate(GamblingTurnOnBinding::class.java, this)

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.restorePreviousState()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarBack(binding.toolbar)
        // Back presses restore the previous state, matching what onCancel does.
        addBackPressCallback { viewModel.restorePreviousState() }
        collectInFragment(viewModel.state) { state ->
            when (state) {
                is GamblingSettingsViewModel.UiState.Confirm -> bindSetting(state.toEnable)

                is GamblingSettingsViewModel.UiState.Error -> {
                    // Only an error with exactly this code keeps the dialog showing. Any other
                    // error code closes it.
                    if (state.code != "M001") {
                        dismiss()
                    }
                }

                else -> dismiss()
            }
        }
        binding.confirmButton.let {
            // Sets the background color at runtime from brand_background, using the theme-less
            // overload.
            it.setBackgroundColor(it.resources.getColor(R.color.brand_background, null))
            it.setOnClickListener { viewModel.confirmBlockChange() }
        }
    }

    /**
     * Returns the binding so the caller can chain on it. Both branches give the confirm button the
     * same label and differ only in icon and texts.
     */
    fun bindSetting(toEnable: Boolean): GamblingTurnOnBinding = with(binding) {
        if (toEnable) {
            lockIcon.setImageResource(R.drawable.ic_gambling_confirm_on)
            lockIcon.contentDescription = getString(R.string.lock_icon)
            gamblingTurnOnTitle.text = getString(R.string.gambling_turn_on_title)
            gamblingTurnOnDescription.text = getString(R.string.gambling_turn_on_description)
            gamblingTurnOnTitle.contentDescription =
                getString(R.string.gambling_turn_on_title_content_description)
            confirmButton.text = getString(R.string.confirm)
        } else {
            lockIcon.setImageResource(R.drawable.ic_gambling_confirm_off)
            lockIcon.contentDescription = getString(R.string.gambling_turn_off_icon)
            gamblingTurnOnTitle.text = getString(R.string.gambling_turn_off_title)
            gamblingTurnOnDescription.text = getString(R.string.gambling_turn_off_description)
            gamblingTurnOnTitle.contentDescription =
                getString(R.string.gambling_turn_off_title_content_description)
            confirmButton.text = getString(R.string.confirm)
        }
        this
    }
}
