package appointment

import androidx.recyclerview.widget.DiffUtil
import appointment.model.AppointmentSlot

/**
 * Slots are the same item when they are equal (type, id, start and end); their contents also
 * compare the texts and image that a row shows.
 */
internal class AppointmentDiffCallback : DiffUtil.ItemCallback<AppointmentSlot>() {
    override fun areItemsTheSame(oldItem: AppointmentSlot, newItem: AppointmentSlot): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: AppointmentSlot, newItem: AppointmentSlot): Boolean =
        oldItem == newItem && oldItem.title == newItem.title &&
            oldItem.description == newItem.description && oldItem.imageURL == newItem.imageURL
}
