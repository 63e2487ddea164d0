/*
 * Shows the developer panel as swipeable tabs: once the view exists it attaches a DevPanelAdapter
 * to the ViewPager2 and links a TabLayout, so each tab's label comes from the DevPanelTabs entry
 * at the same position.
 */
package uk.co.zaldarix.mobile.ui.devpanel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import co.uk.Nationwide.Mobile.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class DevPanelFragment : Fragment() {
    private lateinit var viewPager: ViewPager2
    private lateinit var devPanelAdapter: DevPanelAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.dev_panel_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        devPanelAdapter = DevPanelAdapter(this)
        // requireViewById throws if the id is absent, so both views must exist in
        // dev_panel_fragment.
        viewPager = view.requireViewById<ViewPager2>(R.id.view_pager)
        viewPager.adapter = devPanelAdapter

        val tabLayout: TabLayout = view.requireViewById<TabLayout>(R.id.tab_layout)
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = DevPanelTabs.tabs[position].name
        }.attach()
    }
}
