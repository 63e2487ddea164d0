/*
 * Shows a list of TorroVoData as table rows with a switch, and passes user toggles to the
 * TorroVoDetailsViewModel by adapter position. ListAdapter diffs submitted lists with
 * DiffCallbacks.itemCallback(), and every holder shares the adapter's one view model. bind fills
 * text and TalkBack descriptions from string resources and rewires the switch listener on each
 * bind.
 */
package app.torrovo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CookiePreferenceBinding
import app.diff.DiffCallbacks
import app.resources.getString
import com.google.android.material.materialswitch.MaterialSwitch
import uk.co.zaldarix.mobile.core.design.TableRow
import uk.co.zaldarix.mobile.ui.customer.TorroVoDetailsViewModel

class TorroVoAdapter(
    private val viewModel: TorroVoDetailsViewModel
) : ListAdapter<TorroVoData, TorroVoAdapter.CookiePreferenceViewHolder>(DiffCallbacks.itemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CookiePreferenceViewHolder {
        val binding = CookiePreferenceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CookiePreferenceViewHolder(binding, viewModel)
    }

    override fun onBindViewHolder(holder: CookiePreferenceViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class CookiePreferenceViewHolder(
        private val binding: CookiePreferenceBinding,
        private val viewModel: TorroVoDetailsViewModel
    ) : RecyclerView.ViewHolder(binding.root) {
        private val row: TableRow = binding.cookiePrefRow
        private val toggle: MaterialSwitch = binding.cookiePrefSwitch

        fun bind(torroVo: TorroVoData): CookiePreferenceBinding {
            row.configure(
                title = getString(torroVo.title),
                subtitle = getString(torroVo.subtitle)
            )
            row.contentDescription = "${getString(torroVo.titleContentDescription)}, " +
                    getString(torroVo.subtitleContentDescription)

            toggle.isVisible = torroVo.isSwitchVisible
            // Clearing the listener first stops the setting of isChecked on a recycled holder from
            // calling updatePreference with the previous item's listener.
            toggle.setOnCheckedChangeListener(null)
            toggle.isChecked = torroVo.isToggleOn
            toggle.isEnabled = torroVo.isSwitchEnabled
            // toggle.isChecked now equals torroVo.isToggleOn; a null switchOffContentDescription
            // leaves the off state with no description.
            toggle.contentDescription = selectContentDescription(
                isToggleOn = toggle.isChecked,
                onDescription = getString(torroVo.switchOnContentDescription),
                offDescription = torroVo.switchOffContentDescription?.let { getString(it) }
            )
            // bindingAdapterPosition is read when the user toggles, so it reflects the holder's
            // current place in the list.
            toggle.setOnCheckedChangeListener { _, isChecked ->
                viewModel.updatePreference(bindingAdapterPosition, isChecked)
                toggle.contentDescription = selectContentDescription(
                    isToggleOn = isChecked,
                    onDescription = getString(torroVo.switchOnContentDescription),
                    offDescription = torroVo.switchOffContentDescription?.let { getString(it) }
                )
            }
            return binding
        }
    }
}
