/*
 * Shows an explanatory screen with two styled rows and a continue button, and hands the continue
 * tap to SyneTraWhatHappenNextViewModel. In onViewCreated, the views are set up first, then the
 * view model is passed to the base class's observeViewModel, and then the screen name is tracked.
 * Tapping the positive button calls startSyneTra. That call does the fetch and produces the state,
 * navigation or error events for this screen.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.synetra.WhatHappenNextFragmentBase
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.core.design.TableRow
import app.binding2.ConfirmIdentityBinding as FragmentSyneTraWhatHappenNextBinding
import app.util2.ViewBindingDelegate
import app.util2.setupToolbarBack
import app.util2.trackScreen

class SyneTraWhatHappenNextFragment :
	WhatHappenNextFragmentBase(R.layout.fragment_auth_uplift_what_happen_next) {
	val binding by ViewBindingDelegate(FragmentSyneTraWhatHappenNextBinding::class.java, this)
	val viewModel: SyneTraWhatHappenNextViewModel by viewModels()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupViews()
		// Runs after setupViews, so the rows and the button are already configured when the view
		// model is handed to the base class.
		observeViewModel(viewModel)
		analyticsHelper.trackScreen("security:auth_uplift:educational:whathappensnext")
	}

	private fun setupViews() {
		with(binding) {
			setupToolbarBack(toolbar)
			with(syneTraCtaPositive) {
				// The method reference matches the click listener's (View) -> Unit shape, so
				// onContinue takes a View that it never uses.
				setOnClickListener(::onContinue)
			}
			// styleRow only sets the text style and colour of each row's title and subtitle, while
			// configure below supplies the icon and the text.
			styleRow(takePhotoRow)
			styleRow(confirmItsYouRow)
			takePhotoRow.configure(
				startIcon = R.drawable.ic_take_photo,
				title = "Set up biometric approval",
				subtitle = resources.getString(R.string.auth_uplift_what_happens_next_subtitle1),
			)
			confirmItsYouRow.configure(
				startIcon = R.drawable.ic_authenticate,
				title = resources.getString(R.string.auth_uplift_verify_its_you_title),
				subtitle = resources.getString(R.string.auth_uplift_what_happens_next_subtitle2),
			)
			whatHappenNextInfo.isVisible = true
		}
	}

	private fun onContinue(v: View) {
		viewModel.startSyneTra()
	}

	/**
	 * Left empty because onViewCreated tracks this screen directly with a fixed screen name.
	 */
	override fun trackScreenView() {}

	/**
	 * Uses requireContext, so it must only be called while the fragment is attached.
	 */
	fun styleRow(tableRowView: TableRow) {
		tableRowView.title.setTextAppearance(R.style.font_primary_body_bold)
		tableRowView.subtitle.setTextAppearance(R.style.font_primary_callout_regular)
		tableRowView.title.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_text))
		tableRowView.subtitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_weak))
	}
}
