/*
 * Feeds QuickActionData items to QuickActionViewHolder, passing the single listener given at
 * construction to every bound row; QuickActionDiff.callback decides which rows change when a new
 * list is submitted.
 */
package accounts.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.AccountDetailsQuickActionsBinding

class QuickActionsAdapter(
    private val listener: QuickActionListener
) : ListAdapter<QuickActionData, QuickActionViewHolder>(QuickActionDiff.callback) {
    /**
     * Set in onAttachedToRecyclerView; it stays null until the adapter is attached.
     */
    var recyclerView: RecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickActionViewHolder {
        return QuickActionViewHolder(AccountDetailsQuickActionsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: QuickActionViewHolder, position: Int) {
        val quickActionData = getItem(position)
        holder.bindQuickActions(quickActionData, listener)
    }
}
