/*
 * Shows the postcode edit screen. The stateful entry point collects the view model's UI state with
 * lifecycle awareness, passes the view model's handlers into a stateless content composable, and
 * prefills the postcode once. The content composable draws an optional message dialog and wraps
 * the shared postcode form in a titled screen with a save button. The preview renders it with
 * default state and no-op handlers.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.NavigationIcons
import app.ui.compose.Screen
import app.ui.compose2.MessageDialog

@Composable
fun EditCustomerPostcodeScreen(
	model: CustomerPostcodeLookupViewModel = viewModel()
) {
	val uiStateHolder = model.uiStateFlow.collectAsStateWithLifecycle()
	val uiState = uiStateHolder.value

	EditCustomerPostcodeScreenContent(
		uiState = uiState,
		updatePostcode = model::onPostcodeChanged,
		onSaveButtonClick = model::onDoneClicked,
		onOverseasPostcodeToggled = model::onOverseasPostcodeChecked,
		onCancelClick = model::goBack
	)

	// rememberSaveable keeps this flag across recomposition, configuration change and saved-state
	// restore, so prefillPostcode runs only on the first entry; LaunchedEffect(Unit) alone would
	// call it again each time the screen is recreated.
	var postcodePrefilled by rememberSaveable { mutableStateOf(false) }
	LaunchedEffect(Unit) {
		if (!postcodePrefilled) {
			model.prefillPostcode()
			postcodePrefilled = true
		}
	}
}

@Composable
fun EditCustomerPostcodeScreenContent(
	uiState: CustomerPostcodeLookupViewModel.UiState,
	updatePostcode: (String) -> Unit,
	onSaveButtonClick: () -> Unit,
	onOverseasPostcodeToggled: (Boolean) -> Unit,
	onCancelClick: () -> Unit
) {
	// The dialog is drawn only while messageModel is non-null, before and alongside the screen
	// content.
	uiState.messageModel?.let { MessageDialog(messageModel = it) }

	Screen(
		title = stringResource(R.string.edit_details_app_bar_title),
		onNavigationClick = onCancelClick
	) {
		CustomerPostcodeScreenContent(
			uiState = uiState,
			updatePostCode = updatePostcode,
			onButtonClick = onSaveButtonClick,
			onOverseasPostcodeToggled = onOverseasPostcodeToggled,
			buttonText = stringResource(R.string.edit_lookup_detail_save_button)
		)
	}
}

@Composable
fun EditCustomerPostcodeScreenPreview() {
	val uiState = CustomerPostcodeLookupViewModel.UiState()

	EditCustomerPostcodeScreenContent(
		uiState = uiState,
		updatePostcode = {},
		onSaveButtonClick = {},
		onOverseasPostcodeToggled = {},
		onCancelClick = {}
	)
}
