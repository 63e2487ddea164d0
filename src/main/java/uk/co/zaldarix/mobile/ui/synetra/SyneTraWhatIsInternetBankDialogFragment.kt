/*
 * Shows a bottom sheet dialog that describes the internet bank. The sheet is forced fully open and
 * cannot be swiped away, so the toolbar's navigation button is the close path. The binding exists
 * only between onCreateView and onDestroyView. onViewCreated wires the close button, expands the
 * sheet, sets up the description text and records an analytics state.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.synetra.WhatIsInternetBankDialogFragmentBase
import app.binding2.SyneTraInternetBankDialogBinding
import app.util2.enableLinkMovement
import analytics2.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject

class SyneTraWhatIsInternetBankDialogFragment :
	WhatIsInternetBankDialogFragmentBase() {

	/**
	 * Set to null in onDestroyView, so the destroyed view hierarchy is not kept. Reading binding
	 * outside the view's lifetime throws a NullPointerException.
	 */
	private var _binding: SyneTraInternetBankDialogBinding? = null
	val binding: SyneTraInternetBankDialogBinding
		get() = _binding!!

	/**
	 * Must be injected before onViewCreated, because trackComplete uses it.
	 */
	@Inject
	lateinit var analyticsHelper: AnalyticsTracker

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		_binding = SyneTraInternetBankDialogBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		setupCloseButton()
		expandSheet()
		showDescription()
		trackComplete()
	}

	private fun setupCloseButton() {
		binding.toolbar.setNavigationOnClickListener(::dismissDialog)
	}

	private fun expandSheet() {
		// Make the content at least as tall as the screen and open the sheet fully
		binding.contentLayout.minimumHeight = Resources.getSystem().displayMetrics.heightPixels
		// The BottomSheetBehavior sits on the container around this fragment's view, so it is
		// looked up on the parent. BottomSheetBehavior.from throws if that parent has no such
		// behaviour.
		val parent = view?.parent
		BottomSheetBehavior.from(parent as View).apply {
			this.state = BottomSheetBehavior.STATE_EXPANDED

			// Set it as NOT draggable, so the user can't close the dialog by just swiping
			this.isDraggable = false
		}
	}

	/**
	 * Takes a View only so it fits setNavigationOnClickListener as a method reference.
	 */
	private fun dismissDialog(v: View) = dismiss()

	fun showDescription() {
		binding.internetBankDescription.enableLinkMovement()
	}

	fun trackComplete() {
		// Records a fixed state name and no extra data each time the view is created.
		analyticsHelper.trackState(
			stateName = "security:auth_uplift:complete:internetbank",
			extraData = null
		)
	}
}
