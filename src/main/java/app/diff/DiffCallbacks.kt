package app.diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Diff callbacks for list adapters whose items are compared as values.
 */
object DiffCallbacks {
    /**
     * Two items are the same item, with the same contents, when they are equal; for data classes
     * that compares their fields, so a changed item is redrawn in place of the old one.
     */
    fun <T : Any> itemCallback(): DiffUtil.ItemCallback<T> = object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
    }
}
