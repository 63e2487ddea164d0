package app.navigation.holders

import androidx.recyclerview.widget.DiffUtil
import uk.co.zaldarix.mobile.ui.devpanel.DevPanelViewModel.DevPanelUiModel

/**
 * A row stands for one feature flag, so rows with the same key are the same item; its contents
 * changed when its state or description did.
 */
class FeatureFlagDiffCallback : DiffUtil.ItemCallback<DevPanelUiModel>() {
    override fun areItemsTheSame(oldItem: DevPanelUiModel, newItem: DevPanelUiModel): Boolean =
        oldItem.key == newItem.key

    override fun areContentsTheSame(oldItem: DevPanelUiModel, newItem: DevPanelUiModel): Boolean =
        oldItem == newItem
}
