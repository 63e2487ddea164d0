/*
 * Maps a RecyclerView position to the child adapter of a ConcatAdapter that owns it, together with
 * that adapter's local position.
 */
package accounts.details

import android.util.Pair
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.findWrappedAdapter(pos: Int): Pair<RecyclerView.Adapter<out RecyclerView.ViewHolder>, Int>? {

    // Returns null when the adapter is not a ConcatAdapter, including when no adapter is set.
    return (adapter as? ConcatAdapter)?.getWrappedAdapterAndPosition(pos)

}
