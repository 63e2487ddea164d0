package app.resources

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

/** A string resource read through the context of the holder's item view. */
fun RecyclerView.ViewHolder.getString(@StringRes resId: Int): String = itemView.context.getString(resId)
