/*
 * Shows an edit form for one personal-details value, driven by the view model's UI state, and
 * swaps it for a success, error, loading or no-internet screen when that state carries a screen
 * state. EditPersonalDetailsScreen collects uiState and passes view model method references into
 * PersonalDetailsEditScreenContent. That content draws an optional message dialog, a text field, a
 * save button and an optional tappable label. SuccessContent shows a confirmation with a Done
 * action.
 */
package uk.co.zaldarix.mobile.ui.customer.personaldetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.message.ui.MessageModel
import app.theme.AppTypography
import app.theme.ColorTokens
import app.theme.StringValue
import app.ui.compose.NavigationIcons
import app.ui.compose.Screen
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose2.DisableBackAction
import app.ui.compose2.MessageDialog
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import app.ui.screens.InformationScreen
import app.ui.screens.NoInternetErrorScreen
import co.uk.Nationwide.Mobile.R
import design.textfield.NbsTextField
import personaldetails.EditPersonalDetailsItem
import uk.co.zaldarix.mobile.ui.customer.personaldetails.EditPersonalDetailsViewModel.ScreenState

@Composable
fun EditPersonalDetailsScreen() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recomposition
    // reuses the same view model and its state.
    val viewModel: EditPersonalDetailsViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background are picked up when the screen becomes visible again.
    val screenState by viewModel.uiState.collectAsStateWithLifecycle()

    // The form is drawn only while screenState is null. Any non-null state hides it completely,
    // and the when below draws that state's screen instead.
    if (screenState.screenState == null) {
        // Each callback is wrapped in remember(viewModel) so the same function instance is passed
        // on every recomposition while the view model stays the same.
        PersonalDetailsEditScreenContent(
            onTextChange = remember(viewModel) { viewModel::onValueChanged },
            onSaveClick = remember(viewModel) { viewModel::saveIfValid },
            onBackClick = remember(viewModel) { viewModel::onBackPressed },
            onLabelClick = remember(viewModel) { viewModel::openContactUs },
            item = screenState.editPersonalDetailsItem,
            messageModel = screenState.messageModel
        )
    }

    // The NoInternet retry calls onSaveClick, while the form's button calls saveIfValid.
    when (val state = screenState.screenState) {
        is ScreenState.Success -> SuccessContent(
            remember(viewModel) { { viewModel.onDoneCLick() } }
        )
        is ScreenState.Error -> ErrorMessageScreen(state.errorMessageModel)
        is ScreenState.Loading -> loadingOverlay()
        is ScreenState.NoInternet -> NoInternetErrorScreen(
            tryAgainHandler = remember(viewModel) { { viewModel.onSaveClick() } }
        )
        // The null case has already been drawn as the form above.
        null -> Unit
    }
}

@Composable
fun PersonalDetailsEditScreenContent(
    onTextChange: (String) -> Unit,
    onSaveClick: () -> Unit,
    onBackClick: () -> Unit,
    onLabelClick: () -> Unit,
    item: EditPersonalDetailsItem?,
    messageModel: MessageModel?
) {
    // The dialog is drawn alongside the form, so a message can appear on top of the editing
    // screen.
    messageModel?.let {
        MessageDialog(messageModel)
    }
    // With a null item, nothing but a possible dialog is drawn.
    item?.let {
        // useBackIcon only picks between the back and close icons; both call onBackClick.
        Screen(
            title = item.screenTitle.resolveString(),
            navigationIcon = if (item.useBackIcon) NavigationIcons.back else NavigationIcons.close,
            onNavigationClick = onBackClick,
        ) {
            Spacer(Modifier.height(32.dp))
            // The description shows under the label; the error text shows below the field.
            NbsTextField(
                text = item.currentValue,
                onValueChange = onTextChange,
                maxLength = item.maxLength,
                labelText = item.header.resolveString(),
                singleLine = true,
                supportingText = item.description?.resolveString(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = item.keyboardType
                ),
                errorMessage = item.error?.resolveString(),
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            // Modifier.weight is only available in a row or column scope, so the Screen content
            // lambda supplies one. The weighted spacer takes the leftover height and pushes the
            // button and label to the bottom.
            Spacer(Modifier.weight(1f).padding(bottom = 16.dp))
            // The button is enabled only when both checks pass. For example, an empty currentValue
            // disables it even when isEnabled is true.
            primaryButton(
                text = item.buttonTitle.resolveString(),
                onClick = onSaveClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .testTag("personal details screen button test tag"),
                enabled = item.currentValue.isNotEmpty() && item.isEnabled
            )
            Spacer(Modifier.height(16.dp))
            // The label is optional. When present it is tappable, and Role.Button tells
            // accessibility services to announce it as a button.
            item.label?.let {
                Text(
                    text = it.resolveString(),
                    modifier = Modifier.fillMaxWidth().clickable(
                        onClick = onLabelClick,
                        role = Role.Button
                    ),
                    style = AppTypography.titleSmallEmphasized,
                    color = ColorTokens.textStrong,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Builds a fixed postcode item; the constructor arguments not passed here fall back to their
 * defaults. All callbacks are no-ops and no dialog is shown.
 */
@Composable
fun PreviewEditPersonalDetailsScreen() {
    PersonalDetailsEditScreenContent(
        onTextChange = {},
        onSaveClick = {},
        onBackClick = {},
        onLabelClick = {},
        item = EditPersonalDetailsItem(
            useBackIcon = true,
            screenTitle = StringValue.Resource(R.string.personal_details_change_address),
            header = StringValue.Resource(R.string.personal_details_postcode),
            description = StringValue.Resource(R.string.personal_details_postcode_desc),
            buttonTitle = StringValue.Resource(R.string.personal_details_find_address),
            label = StringValue.Resource(R.string.personal_details_postcode_label),
            keyboardType = KeyboardType.Text
        ),
        messageModel = null
    )
}

@Composable
fun SuccessContent(onDoneClick: () -> Unit) {
    // Intercepts system back so it does not leave the confirmation screen.
    DisableBackAction()
    // The title and button text are literal strings rather than resources. The click lambda is
    // remembered per onDoneClick, so it keeps the same instance across recompositions.
    InformationScreen(
        imageContent = { Icon(imageVector = Icons.Filled.CheckCircle, contentDescription = null) },
        title = "Changes saved",
        primaryText = "Done",
        onPrimaryClick = remember(onDoneClick) { { onDoneClick() } }
    )
}
