/*
 * Shows a form where the user enters a desired credit limit, or a full error screen instead when
 * the view model's state carries an error. EnterDesiredCreditLimitScreen collects the view model's
 * uiState and passes plain values and view-model callbacks into the stateless content composable.
 * The content composable lays out a scrolling form above a Continue button that stays in view. A
 * message dialog is composed as well whenever the state holds a message.
 */
package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.BodyText
import app.ui.compose.HeadlineText
import app.ui.compose.IconGBP
import app.ui.compose.PrimaryButton
import app.ui.compose.Screen
import app.ui.compose2.MessageDialog
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import textfield.AppTextField

@Composable
fun EnterDesiredCreditLimitScreen() {
	// viewModel() returns the instance scoped to the current owner, so the same view model and its
	// state survive recomposition.
	val viewModel = viewModel<EnterDesiredCreditLimitViewModel>()
	val state = viewModel.uiState.collectAsStateWithLifecycle()
	// The early return skips the form and any dialog while errorMessageModel is non-null.
	state.value.errorMessageModel?.let {
		ErrorMessageScreen(errorMessageModel = it)
		return
	}
	// A null amountError becomes "" here, and the content turns "" back into null for
	// errorMessage, so the field shows no error in either case.
	EnterDesiredCreditLimitScreenContent(
		amount = state.value.amount,
		errorText = state.value.amountError.orEmpty(),
		continueEnabled = state.value.enableContinueButton,
		increment = state.value.modulusAmount,
		onAmountChange = viewModel::onAmountChanged,
		onContinue = viewModel::onContinue,
		onCancel = viewModel::showExitWarning,
	)
	// This is composed after the form, so the dialog appears alongside it rather than replacing
	// it.
	state.value.messageModel?.let {
		MessageDialog(message = it)
	}
}

/**
 * This takes only plain values and lambdas, so it can be shown without a view model.
 */
@Composable
internal fun EnterDesiredCreditLimitScreenContent(
	amount: String,
	errorText: String,
	continueEnabled: Boolean,
	increment: String,
	onAmountChange: (String) -> Unit,
	onContinue: () -> Unit,
	onCancel: () -> Unit,
) {
	val scrollState = rememberScrollState()
	Screen(
		title = "Increase credit limit",
		showBackButton = false,
		// The form column scrolls itself and weights over the Continue button.
		scrollable = false,
		actions = {
			TextButton(
				onClick = onCancel,
				modifier = Modifier.padding(horizontal = 16.dp)
			) {
				Text(
					text = "Cancel"
				)
			}
		},
	) {
		// weight(1f) gives this column the height left over after the button, and the column
		// scrolls within that space.
		Column(
			modifier = Modifier.fillMaxWidth().weight(1f)
				.verticalScroll(scrollState)
		) {
			HeadlineText(
				text = "What would you like your credit limit to be?",
				modifier = Modifier.padding(16.dp)
			)
			BodyText(
				text = "This helps us understand your needs and lend responsibly.",
				modifier = Modifier.padding(horizontal = 16.dp)
			)

			Spacer(modifier = Modifier.height(16.dp))

			// No filtering happens here; each keystroke goes straight to onAmountChange. The
			// increment string is inserted as-is, so "50" gives "increments of 50."
			AppTextField(
				value = amount,
				onValueTextChange = { onAmountChange(it) },
				modifier = Modifier.padding(16.dp),
				textFieldTitle = "Amount",
				description = "Enter an amount in increments of $increment.",
				characterLimit = 30,
				showSupportingText = true,
				prefix = {
					IconGBP()
				},
				keyboardOptions = KeyboardOptions(
					keyboardType = KeyboardType.NumberPassword
				),
				errorMessage = errorText.ifEmpty { null }
			)
		}

		// The button sits below the scrolling area so it stays visible
		PrimaryButton(
			text = "Continue",
			onClick =  onContinue,
			modifier = Modifier.fillMaxWidth()
				.padding(horizontal = 16.dp)
				.padding(bottom = 8.dp),
			enabled = continueEnabled,
		)
	}
}
