/*
 * Maps each pager position to the matching entry in the sections array, so the item count and
 * indices stay in step.
 */
package app.synetra

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import uk.co.zaldarix.mobile.ui.synetra.EducationalItem

/**
 * ViewPager Adapter that creates one fragment for each education section.
 */
class SyneTraPagerAdapter(
    fragment: Fragment,
    private val sections: Array<EducationalItem>,
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        // The pager asks only for positions from 0 until getItemCount, so this index is in range.
        return SyneTraSectionFragment.newInstance(section = sections[position])
    }

    override fun getItemCount(): Int = sections.size
}
