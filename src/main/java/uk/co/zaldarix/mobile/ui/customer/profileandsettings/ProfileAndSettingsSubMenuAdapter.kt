/*
 * Shows a fixed list of submenu rows in a RecyclerView, inflating one SubmenuItemBinding per view
 * holder and filling it from the MenuItem at each position. A click on a row is forwarded to the
 * supplied onClick with the row's resolved title text and its navigation, so the adapter itself
 * performs no navigation.
 */
package uk.co.zaldarix.mobile.ui.customer.profileandsettings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SubmenuItemBinding
import app.util2.setLeftMargin
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.core.design.TableRow

/**
 * menus is read only by position and size, and there is no method to replace it, so new items need
 * a new adapter.
 */
class ProfileAndSettingsSubMenuAdapter(
    private val menus: List<ProfileAndSettingsSubMenuViewModel.MenuItem>,
    private val onClick: (
        menuTitle: String,
        navigation: ProfileAndSettingsNavigation?,
    ) -> Unit,
) : RecyclerView.Adapter<ProfileAndSettingsSubMenuAdapter.MenuViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MenuViewHolder {
        val binding =
            SubmenuItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        return MenuViewHolder(binding = binding)
    }

    override fun getItemCount(): Int = menus.size

    override fun onBindViewHolder(
        holder: MenuViewHolder,
        position: Int,
    ) {
        holder.bind(
            menu = menus[position],
            onClick = onClick,
        )
    }

    class MenuViewHolder(
        private val binding: SubmenuItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            menu: ProfileAndSettingsSubMenuViewModel.MenuItem,
            onClick: (
                menuTitle: String,
                navigation: ProfileAndSettingsNavigation?,
            ) -> Unit,
        ) {
            // Resolved once, so the title shown in the row and the title passed to onClick are the
            // same localized text.
            val title = binding.root.context.getString(menu.title)
            // A null subTitle gives a null subtitle without a string lookup.
            binding.itemTableRow.configure(
                startIcon = menu.startIcon,
                title = title,
                subtitle = menu.subTitle?.let { binding.root.context.getString(menu.subTitle) },
                primaryAction = { onClick(title, menu.navigation) },
            )
            binding.itemTableRow.leftIcon.setColorFilter(
                ContextCompat.getColor(binding.root.context, R.color.text_strong),
            )
            // Both branches set the margin, so a recycled holder never keeps the previous item's
            // inset: true indents the divider by generic_margin_72_margin, and false resets it to
            // size_0.
            binding.footerDivider.apply {
                if (menu.showPartialFooterDivider) {
                    setLeftMargin(resources.getDimensionPixelSize(R.dimen.generic_margin_72_margin))
                } else {
                    setLeftMargin(resources.getDimensionPixelSize(R.dimen.size_0))
                }
            }
        }
    }
}
