/*
 * Shows a flat list of profile-and-settings items in a RecyclerView with four kinds of row:
 * header, setting, last login and app version. getItemViewType maps each item subclass to a layout
 * resource id. onCreateViewHolder uses that same id to inflate the matching binding and holder.
 * onBindViewHolder then switches on the item again and casts the holder, so these three methods
 * must stay in step. Taps on setting rows go to onItemClick, and isFMSLiveProvingEnabled affects
 * only the version row.
 */
package uk.co.zaldarix.mobile.ui.customer.profileandsettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.AppVersionBinding
import app.binding2.LastLoginMenuBinding
import app.binding2.ProfileMenuHeaderBinding
import app.binding2.ProfileSettingMenuItemBinding
import app.util2.setLeftMargin
import co.uk.Nationwide.Mobile.R

/**
 * The list is read by position in every callback, so its size and order must match what the
 * RecyclerView was last told.
 */
class ProfileAndSettingsAdapter(
    private val menus: List<ProfileAndSettingsListItem>,
    private val onItemClick: (ProfileAndSettingsListItem.SettingsItem) -> Unit,
    private val isFMSLiveProvingEnabled: Boolean
) : RecyclerView.Adapter<ProfileAndSettingsAdapter.MenuViewHolder>() {

    /**
     * A sealed base lets onCreateViewHolder return one type, while each subclass binds only the
     * item subclass it expects.
     */
    sealed class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        class HeaderViewHolder(private val binding: ProfileMenuHeaderBinding) : MenuViewHolder(binding.root) {
            fun bind(item: ProfileAndSettingsListItem.HeaderItem) = with(binding) {
                // item.title is a string resource id, resolved with the view's own context.
                titleText.text = titleText.context.getString(item.title)
            }
        }

        class MenuItemViewHolder(val binding: ProfileSettingMenuItemBinding) : MenuViewHolder(binding.root) {
            fun bind(item: ProfileAndSettingsListItem.SettingsItem, onItemClick: (ProfileAndSettingsListItem.SettingsItem) -> Unit) = with(binding) {
                val title =
                    binding.root.context.getString(item.title)
                // The click lambda captures this bound item, so a recycled row reports whatever
                // item it was last bound to.
                binding.itemTableRow.configure(
                    startIcon = item.startIcon,
                    title = title,
                    primaryAction = { onItemClick(item) }
                )
                // The tint is applied on every bind, so recycled rows never keep another row's
                // icon colour.
                binding.itemTableRow.leftIcon.setColorFilter(ContextCompat.getColor(binding.root.context, R.color.text_strong))
                val footerDivider = footerDivider
                // Both branches set the margin because holders are recycled; with only the true
                // branch, a row could keep an indent from an earlier item. The view model sets the
                // flag to false on the last row of each section, which gives that row a full-width
                // divider.
                if (item.showPartialFooterDivider) {
                    footerDivider.setLeftMargin(footerDivider.resources.getDimensionPixelSize(R.dimen.generic_margin_72_margin))
                } else {
                    footerDivider.setLeftMargin(footerDivider.resources.getDimensionPixelSize(R.dimen.size_0))
                }
            }
        }

        class AppVersionViewHolder(val binding: AppVersionBinding) : MenuViewHolder(binding.root) {
            fun bind(appVersion: ProfileAndSettingsListItem.AppVersionItem, isFMSLiveProvingEnabled: Boolean) =
                with(binding) {
                    appVersionText.text = appVersion.appVersion
                    // When the flag is on, the version text takes the interaction colour.
                    if (isFMSLiveProvingEnabled) {
                        appVersionText.setTextColor(
                            ContextCompat.getColor(binding.root.context, R.color.text_interaction)
                        )
                    }
                }
        }

        class LastLoginViewHolder(private val binding: LastLoginMenuBinding) : MenuViewHolder(binding.root) {
            fun bind(item: ProfileAndSettingsListItem.LastLoginItem) =
                with(binding) {
                    // item.lastLogin is already formatted text, and it fills the placeholder of
                    // the last-login string.
                    val lastLoginMessage = message.context.getString(R.string.profile_and_settings_last_login, item.lastLogin)
                    message.setMessage(lastLoginMessage)
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Layout ids double as view types; any id not listed here throws.
        return when (viewType) {
            R.layout.profile_and_setting_menu_header -> MenuViewHolder.HeaderViewHolder(ProfileMenuHeaderBinding.inflate(inflater, parent, false))
            R.layout.profile_and_setting_menu_item -> MenuViewHolder.MenuItemViewHolder(ProfileSettingMenuItemBinding.inflate(inflater, parent, false))
            R.layout.profile_and_setting_app_version -> MenuViewHolder.AppVersionViewHolder(AppVersionBinding.inflate(inflater, parent, false))
            R.layout.profile_and_setting_menu_last_login -> MenuViewHolder.LastLoginViewHolder(LastLoginMenuBinding.inflate(inflater, parent, false))
            else -> throw IllegalStateException("Item not supported")
        }
    }

    override fun getItemCount(): Int = menus.size

    /**
     * The when has no else branch, so a new list item subclass will not compile until it is given
     * a layout here.
     */
    override fun getItemViewType(position: Int): Int =
        when (val item = menus[position]) {
            is ProfileAndSettingsListItem.HeaderItem -> R.layout.profile_and_setting_menu_header
            is ProfileAndSettingsListItem.SettingsItem -> R.layout.profile_and_setting_menu_item
            is ProfileAndSettingsListItem.LastLoginItem -> R.layout.profile_and_setting_menu_last_login
            is ProfileAndSettingsListItem.AppVersionItem -> R.layout.profile_and_setting_app_version
        }

    /**
     * Each cast depends on getItemViewType having chosen the matching holder; a mismatch throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        when (val menuItem = menus[position]) {
            is ProfileAndSettingsListItem.HeaderItem -> (holder as MenuViewHolder.HeaderViewHolder).bind(menuItem)
            is ProfileAndSettingsListItem.SettingsItem -> (holder as MenuViewHolder.MenuItemViewHolder).bind(menuItem, onItemClick)
            is ProfileAndSettingsListItem.LastLoginItem -> (holder as MenuViewHolder.LastLoginViewHolder).bind(menuItem)
            is ProfileAndSettingsListItem.AppVersionItem -> (holder as MenuViewHolder.AppVersionViewHolder).bind(menuItem, isFMSLiveProvingEnabled)
        }
    }
}
