/*
 * Binds feature-flag rows for a RecyclerView: each row shows the flag key's name, its description
 * and a switch. Toggling the switch forwards that row's item and new state to the listener holder
 * given to the constructor. ListAdapter compares submitted lists with FeatureFlagDiffCallback.
 */
package app.navigation.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.ListAdapter
import app.binding2.FeatureFlagsListItemBinding
import uk.co.zaldarix.mobile.ui.devpanel.DevPanelViewModel.DevPanelUiModel

class FeatureFlagAdapter(
    private val onCheckedListener: FeatureFlagViewHolder.CheckListenerHolder
) : ListAdapter<DevPanelUiModel, FeatureFlagViewHolder>(FeatureFlagDiffCallback()) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureFlagViewHolder {
        val binding =
            FeatureFlagsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeatureFlagViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FeatureFlagViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.featureFlagKey.text = item.key.name
        holder.binding.featureFlagDescription.text = item.description

        // Detach the listener so setting the recycled switch state does not fire a change
        holder.binding.featureFlagSwitch.setOnCheckedChangeListener(null)

        holder.binding.featureFlagSwitch.isChecked = item.isOn

        // Re-attached only after the state is set, and the lambda captures this bind's item, so a
        // recycled holder reports the item it now shows rather than an earlier one.
        holder.binding.featureFlagSwitch.setOnCheckedChangeListener { button, isChecked ->
            notifyItemChecked(item, button, isChecked)
        }
    }

    private fun notifyItemChecked(
        item: DevPanelUiModel,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        onCheckedListener.onItemChecked(item, isChecked)
    }


}
