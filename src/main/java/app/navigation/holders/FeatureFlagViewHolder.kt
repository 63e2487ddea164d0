/*
 * Holds one inflated feature-flag row binding, and CheckListenerHolder wraps a two-argument
 * callback so the adapter can pass a checked item and its state through onItemChecked.
 */
package app.navigation.holders

import androidx.recyclerview.widget.RecyclerView
import app.binding2.FeatureFlagsListItemBinding
import uk.co.zaldarix.mobile.ui.devpanel.DevPanelViewModel.DevPanelUiModel

class FeatureFlagViewHolder(
    val binding: FeatureFlagsListItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    class CheckListenerHolder(val checkListener: (item: DevPanelUiModel, isChecked: Boolean) -> Unit){
        fun onItemChecked(item: DevPanelUiModel, isChecked: Boolean) {
            checkListener(item, isChecked)
        }
    }
}
