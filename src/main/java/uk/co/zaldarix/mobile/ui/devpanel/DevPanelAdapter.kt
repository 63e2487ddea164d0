/*
 * Feeds the pager one page per DevPanelTabs entry, building a new fragment from that entry's
 * factory whenever a position is requested.
 */
package uk.co.zaldarix.mobile.ui.devpanel

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class DevPanelAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment = DevPanelTabs.tabs[position].fragment()

    override fun getItemCount(): Int = DevPanelTabs.tabs.size
}
