/*
 * Shows one section page from a parcelled EducationalItem: newInstance stores the item in the
 * arguments bundle, onViewCreated reads it back and fills the image, title and description, and
 * onDestroyView drops the binding.
 */
package app.synetra

import android.os.Build
import android.os.Bundle
import android.view.View
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.synetra.EducationalItem
import app.binding2.SyneTraBinding

/**
 * Fragment showing a single Auth Uplift educational section.
 */
class SyneTraSectionFragment : HiltSyneTraFragment(
    R.layout.fragment_auth_uplift_educational_section
) {

    /**
     * Set only between view creation and destruction, so the view is not held after it is gone.
     */
    private var binding: SyneTraBinding? = null
    companion object {
        @JvmStatic
        fun newInstance(section: EducationalItem): SyneTraSectionFragment {

            return SyneTraSectionFragment().apply {
                arguments = Bundle().also {
                    // This key must match the one read in onViewCreated.
                    it.putParcelable("section_data", section)
                }
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragmentBinding = SyneTraBinding.bind(view)
        // Android 13 and later use the typed getParcelable; older versions cast the untyped
        // result, which gives null on a type mismatch.
        val section = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable("section_data", EducationalItem::class.java)
        } else {
            requireArguments().getParcelable("section_data") as? EducationalItem
        }
        if (section != null) {
            fragmentBinding.heroImage.setImageResource(section.drawableRes)
            fragmentBinding.title.text = requireContext().getString(section.titleRes)
            fragmentBinding.description.text = requireContext().getString(section.descriptionRes)
        } else {
            // Missing section data is treated as a caller error and stops view creation.
            throw IllegalArgumentException(IllegalArgumentException("Section data null").toString())
        }
        binding = fragmentBinding
    }
}
