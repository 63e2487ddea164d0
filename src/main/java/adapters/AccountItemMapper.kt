package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TourItemBinding
import uk.co.zaldarix.mobile.ui.tour.TourItemData

/**
 * The pages of the tour dialog's pager, one per tour item: its title and caption, and its image
 * (described by the item's alt text) when the item has one.
 */
class AccountItemMapper(
    context: Context,
    private val items: Array<TourItemData>,
) : RecyclerView.Adapter<AccountItemMapper.PageHolder>() {

    private val inflater = LayoutInflater.from(context)

    class PageHolder(val binding: TourItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(TourItemBinding.inflate(inflater, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            // The pager needs each page to fill it.
            root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            title.text = item.title.orEmpty()
            caption.text = item.caption.orEmpty()
            image.visibility = if (item.image?.androidNative != null) View.VISIBLE else View.GONE
            item.image?.androidNative?.let {
                image.setImageResource(root.resources.getIdentifier(it, "drawable", root.context.packageName))
            }
            image.contentDescription = item.altText
        }
    }
}
