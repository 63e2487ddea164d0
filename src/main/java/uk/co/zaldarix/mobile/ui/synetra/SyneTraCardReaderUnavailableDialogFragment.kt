/*
 * Shows a full-screen bottom sheet that cannot be dragged, explaining that the card reader is
 * unavailable; the toolbar's navigation action dismisses it. onCreateView inflates the binding,
 * onViewCreated then wires the listener, expands the sheet and fills the bullet text, and
 * onDestroyView clears the binding, so getBinding only works between those two calls.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.uk.Nationwide.Mobile.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding2.CardReaderUnavailableBinding
import text.formatBullets

class SyneTraCardReaderUnavailableDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no view references
     * once its view is gone.
     */
    private var binding: CardReaderUnavailableBinding? = null

    private fun bindListeners() {
        getBinding().toolbar.setNavigationOnClickListener { dismiss() }
    }

    private fun configureBottomSheet() {
        // Sets the minimum height to the full device screen height, so the expanded sheet fills
        // the display instead of fitting its content.
        getBinding().unavailableDialog.minimumHeight = Resources.getSystem().displayMetrics.heightPixels
        // The behaviour is taken from the view's parent, so this needs an attached view and must
        // run no earlier than onViewCreated.
        BottomSheetBehavior.from(view?.parent as View).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
    }

    private fun populateBullets() = with(getBinding()) {
        bullet1.text = formatBullets(
            messages = listOf(
                getString(R.string.auth_uplift_card_reader_unavailable_bullet_1),
                getString(R.string.auth_uplift_card_reader_unavailable_bullet_2)
            ),
            context = requireContext()
        )
    }

    private fun getBinding() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CardReaderUnavailableBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindListeners()
        configureBottomSheet()
        populateBullets()
    }
}
