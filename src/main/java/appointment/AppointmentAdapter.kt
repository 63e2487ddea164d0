/*
 * Displays appointment slots in a RecyclerView and tracks one highlighted slot. Lists are diffed
 * with AppointmentDiffCallback, rows come from AppointmentViewHolder.create, and bind fills text,
 * time range and image from the slot and from adapter-wide flags on appointmentInfo. A row tap is
 * wrapped by ClickTracer and reported to appointmentInfo. The highlight moves only when
 * setSelectedItem is called, which refreshes the old and new rows with a payload.
 */
package appointment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.uk.Nationwide.Mobile.R
import app.appointment.AppointmentImageLoader
import app.net.ClickTracer
import app.ui.CalendarUtils
import appointment.model.AppointmentInfo
import appointment.model.AppointmentSlot
import databinding.AppointmentItemBinding

/**
 * appointmentInfo is shared by every row: its isTitleEmpty and isImageUrlEmpty flags shape all
 * rows alike, and it receives slot taps.
 */
internal class AppointmentAdapter(private val appointmentInfo: AppointmentInfo) :
    ListAdapter<AppointmentSlot, AppointmentAdapter.AppointmentViewHolder>(AppointmentDiffCallback()) {

    /**
     * The highlighted slot, compared with list items by equals; null means no row is highlighted.
     */
    private var selectedItem: AppointmentSlot? = null

    /**
     * Style is set on every full bind because holders are reused, and a holder last used for the
     * highlighted slot would otherwise keep its colours.
     */
    override fun onBindViewHolder(holder: AppointmentViewHolder, position: Int) {

        val item = getItem(position)
        if (selectedItem == item) {
            holder.applySelectedStyle()
        } else {
            holder.applyUnselectedStyle()
        }
        holder.bind(item, appointmentInfo)
        holder.itemView.setOnClickListener { view ->
            clickItem(
                item,
                view
            )
        }
    }

    /**
     * exit runs in finally so an exception from the click handler cannot leave a trace open.
     */
    private fun clickItem(item: AppointmentSlot, view: View) {
        ClickTracer.enter(view);
        try {
            onItemClick(item, view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Only reports the slot to appointmentInfo; this adapter's highlight stays unchanged until
     * setSelectedItem is called.
     */
    private fun onItemClick(
        item: AppointmentSlot,
        view: View
    ) {
        appointmentInfo.notifySlotSelected(item)
}

    /**
     * Reached for the non-empty payloads sent by setSelectedItem; after the super call the style
     * is set again from selectedItem.
     */
    override fun onBindViewHolder(
        holder: AppointmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        val item = getItem(position)
        if (selectedItem == item) {
            holder.applySelectedStyle()
        } else {
            holder.applyUnselectedStyle()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder {
        return AppointmentViewHolder.create(parent)
    }

    /**
     * Clears the highlight on a holder entering the recycled pool, so its flag and colours start
     * unselected when it is reused.
     */
    override fun onViewRecycled(holder: AppointmentViewHolder) {
        if (holder.isSelected()) {
            holder.applyUnselectedStyle()
        }
    }

    internal class AppointmentViewHolder(val binding: AppointmentItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var selected: Boolean = false

        /**
         * Sets the same four views that applyUnselectedStyle sets, so either call fully overwrites
         * the other's look.
         */
        fun applySelectedStyle() {
            selected = true
            itemView.isSelected = true
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.SELECTED_BACKGROUND
                )
            )
            binding.appointmentTitle.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.SELECTED_TEXT_COLOR
                )
            )
            binding.appointmentDescription.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.SELECTED_TEXT_COLOR
                )
            )
            binding.appointmentTime.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.SELECTED_TIME_COLOR
                )
            )
        }

        fun applyUnselectedStyle() {
            selected = false
            itemView.isSelected = false
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.UNSELECTED_BACKGROUND
                )
            )
            binding.appointmentTitle.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.UNSELECTED_TEXT_COLOR
                )
            )
            binding.appointmentDescription.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.UNSELECTED_TEXT_COLOR
                )
            )
            binding.appointmentTime.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.UNSELECTED_TIME_COLOR
                )
            )
        }

        fun isSelected(): Boolean {
            return selected
        }

        fun bind(item: AppointmentSlot, appointmentInfo: AppointmentInfo) {
            // isTitleEmpty is adapter-wide, so when it is set every row hides both title and
            // description whatever the slot holds; otherwise the description is hidden only for a
            // null or empty value.
            if (appointmentInfo.isTitleEmpty) {
                binding.appointmentTitle.visibility = View.GONE
                binding.appointmentDescription.visibility = View.GONE
            } else {
                binding.appointmentTitle.text = item.title.toString()
                if (item.description.isNullOrEmpty()) {
                    binding.appointmentDescription.visibility = View.GONE
                } else {
                    binding.appointmentDescription.visibility = View.VISIBLE
                    binding.appointmentDescription.text = item.description.toString()
                }
            }
            val format = itemView.context.getString(R.string.TIME_FORMAT);
            // The text is the formatted start, then " - " and the formatted end only when endTime
            // is above zero; an endTime of 0 gives the start time alone.
            val timeDescription = CalendarUtils.formatDateLowerCase(
                item.startTime,
                format,
                itemView.context
            ) + if (item.endTime > 0) " - " + CalendarUtils.formatDateLowerCase(
                item.endTime,
                format,
                itemView.context
            ) else ""
            binding.appointmentTime.text = timeDescription

            // Center the time when neither image nor title is shown
            if (appointmentInfo.isImageUrlEmpty && appointmentInfo.isTitleEmpty) {
                val constraintSet = ConstraintSet();
                constraintSet.clone(binding.root)
                constraintSet.setHorizontalBias(binding.appointmentTime.id, 0.5f)
                constraintSet.applyTo(binding.root)
            }
            if (appointmentInfo.isImageUrlEmpty) {
                binding.appointmentImage.visibility = View.GONE
            } else {
                // The loader takes a non-null URL; a slot without one keeps the empty image.
                val url = item.imageURL
                if (url != null) {
                    AppointmentImageLoader.loadImage(binding.appointmentImage, url)
                } else {
                    binding.appointmentImage.setImageDrawable(null)
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): AppointmentViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself; the parent is passed so layout params resolve.
                val binding = AppointmentItemBinding.inflate(inflater, parent, false)
                return AppointmentViewHolder(binding)
            }
        }
    }
    /**
     * Finds the indices of the old and new slot in currentList and notifies both. With list [A, B,
     * C], selected A and value C, previously is 0 and newVal is 2, so rows 0 and 2 refresh. A null
     * value or one not in the list leaves newVal at -1, so only the old row refreshes.
     */
    fun setSelectedItem(value: AppointmentSlot?){
        var previously = -1
        // return@forEachIndexed only skips to the next element; the -1 guard keeps the first
        // matching index.
        currentList.forEachIndexed { index, b ->
            if (previously == -1 && selectedItem == b) {
                previously = index
                return@forEachIndexed
            }
        }
        // The old index must be found before selectedItem is replaced, since that search compares
        // against it.
        selectedItem = value
        var newVal = -1
        currentList.forEachIndexed { index, b ->
            if (newVal == -1 && value == b) {
                newVal = index
                return@forEachIndexed
            }
        }
        if (previously > -1) {
            notifyItemChanged(previously, Any())
        }
        if (newVal > -1) {
            notifyItemChanged(newVal, Any())
        }
    }
}
