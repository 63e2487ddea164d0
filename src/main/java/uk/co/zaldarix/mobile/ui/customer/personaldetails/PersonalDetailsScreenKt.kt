/*
 * Renders a personal-details screen from a view model's UI state. PersonalDetailsScreen collects
 * that state and picks one of three views: a loading overlay, error content, or the details
 * content. The details content lays out the customer number, email, three phone rows, an optional
 * address row and info banners. Every edit tap goes back through one callback as a
 * PersonalDetailsType value. ErrorContent chooses between a no-internet screen and a generic error
 * screen by error code.
 */
package uk.co.zaldarix.mobile.ui.customer.personaldetails

import app.ui.compose.BannerType
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.theme.AppTypography
import app.theme.ColorTokens

import app.ui.compose.Screen
import app.ui.compose.TitledAnnotatedMessage
import app.ui.compose.TitledMessage
import app.ui.compose.WithBottomNav
import app.ui.compose.editRow
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay

import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.ui.screens.NoInternetErrorScreen

import app.util3.TextFormatter

@Composable
fun PersonalDetailsScreen() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same model and its state.
    val model = viewModel<PersonalDetailsViewModel>()
    // Collects only while the lifecycle is at least STARTED, and each new state value triggers
    // recomposition.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Branch order matters: loading is checked first, so a state with both loading and error set
    // shows the overlay, not the error.
    when {
        uiState.loading -> {
            loadingOverlay()
        }

        // A null errorCode becomes "" through orEmpty(), which never equals "M009", so
        // ErrorContent falls through to the generic error screen.
        uiState.error -> {
            WithBottomNav(
                visible = false
            )
            ErrorContent(
                errorCode = uiState.errorCode.orEmpty(),
                onRetryClick = model::refreshSettings,
                onTechnicalErrorClick = { model.isOnline() },
                onServiceAvailabilityClick = model::openServiceStatus
            )
        }

        else -> {
            // A null email becomes an empty string, but null phone numbers stay null and reach the
            // rows as such.
            PersonalDetailsScreenContent(
                customerNumber = uiState.customerNumber,
                emailAddress = uiState.emailAddress.orEmpty(),
                mobilePhone = uiState.mobilePhone,
                homePhone = uiState.homePhone,
                workPhone = uiState.workPhone,
                isRcaEnabled = uiState.isRcaEnabled,
                isCanViewAddress = uiState.canViewAddress,
                onEditClick = model::onPersonalDetailsTypeClicked
            )
        }
    }
}

@Composable
fun PersonalDetailsScreenContent(
    customerNumber: String,
    emailAddress: String,
    mobilePhone: String?,
    homePhone: String?,
    workPhone: String?,
    isRcaEnabled: Boolean = true,
    isCanViewAddress: Boolean,
    onEditClick: (type: PersonalDetailsType) -> Unit
) {
  // Rows are stacked in order: customer number, email, the phone group, an optional banner, the
  // optional address row, then the always-shown info banner.
  Screen(title = "Personal details") {
    Spacer(modifier = Modifier.height(20.dp))
    CustomerNumberRow(
      customerNumber = customerNumber
    )
    Spacer(modifier = Modifier.height(20.dp))
    HorizontalDivider()
    // The rows can be edited only while isRcaEnabled.
    editRow(
      title = "Email address",
      value = emailAddress,
      onEditClick = {
        onEditClick(PersonalDetailsType.Email)
      },
      editable = isRcaEnabled
    )
    HorizontalDivider()
    Spacer(modifier = Modifier.height(20.dp))
    HorizontalDivider()
    // The row shows the spaced form of the number. A null number leaves it null.
    editRow(
      title = "Mobile number",
      value = mobilePhone?.let {
        // spaceDigits runs only on a non-null number; the result is display-only and is not passed
        // back through onEditClick.
        TextFormatter.spaceDigits(it)
      },
      onEditClick = {
        onEditClick(PersonalDetailsType.MobilePhone)
      },
      editable = isRcaEnabled
    )
    // Dividers inside the phone group are inset by 16dp, while full-width dividers open and close
    // the group.
    HorizontalDivider(
      modifier = Modifier.padding(start = 16.dp)
    )
    editRow(
      title = "Home number",
      value = homePhone?.let {
        TextFormatter.spaceDigits(it)
      },
      onEditClick = {
        onEditClick(PersonalDetailsType.HomePhone)
      },
      editable = isRcaEnabled
    )
    HorizontalDivider(
      modifier = Modifier.padding(start = 16.dp)
    )
    editRow(
      title = "Work number",
      value = workPhone?.let {
        TextFormatter.spaceDigits(it)
      },
      onEditClick = {
        onEditClick(PersonalDetailsType.WorkPhone)
      },
      editable = isRcaEnabled
    )
    HorizontalDivider()
    Spacer(modifier = Modifier.height(20.dp))
    // Phone numbers can only be changed here when RCA is enabled
    if (!isRcaEnabled) {
      // This banner and its spacer sit in the same branch, so the gap below disappears when the
      // banner is hidden.
      TitledMessage(
        modifier = Modifier
          .fillMaxWidth()
          .padding(start = 16.dp, end = 16.dp)
          .testTag("NOTE"),
        type = BannerType.INFO,
        body = "You can only change your phone number in the Internet Bank."
      )
      Spacer(modifier = Modifier.height(20.dp))
    }
    // The address row has no editable flag, so its tap is sent even when isRcaEnabled is false.
    if (isCanViewAddress) {
      AddressRow(
        onEditClick = onEditClick
      )
      Spacer(modifier = Modifier.height(20.dp))
    }
    // The HTML body is converted to an annotated string so the anchor renders as a link; this
    // banner is shown whatever the flags are.
    TitledAnnotatedMessage(
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, end = 16.dp)
        .testTag("INFO"),
      type = BannerType.INFO,
      body = "Do you also have accounts with Example Bank? You need to contact both of us separately to make changes.<br><a href=\"https://help.examplebank.example/helptopic/subtopic/pagecontent/article/KA-01160/?How-can-I-change-my-home-address\"> How to contact Example Bank</a>".htmlToAnnotatedString()
    )
  }
}

/**
 * The whole padded row is one button-role click target that sends AddressChange. It draws its own
 * dividers above and below.
 */
@Composable
fun AddressRow(
    onEditClick: (type: PersonalDetailsType) -> Unit
) {
  HorizontalDivider()
  Row(
    modifier = Modifier
      .padding(horizontal = 16.dp, vertical = 8.dp)
      .clickable(
        role = Role.Button,
        onClick = {
          onEditClick(PersonalDetailsType.AddressChange)
        }
      ),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Weight 1f gives the label all spare width, which pushes the "View or edit" text to the row's
    // end.
    Text(
      modifier = Modifier.weight(1f),
      text = "Address",
      style = AppTypography.bodyLargeEmphasized,
      color = ColorTokens.textText,
    )
    // The content description adds "Address", so a screen reader names what is being viewed or
    // edited rather than reading "View or edit" alone.
    Text(
      modifier = Modifier
        .padding(
          start = 8.dp,
        ).semantics { contentDescription = "View or edit Address" },
      text = "View or edit",
      style = AppTypography.bodyMedium,
      color = ColorTokens.textInteraction
    )
  }
  HorizontalDivider()
}

/**
 * Read-only counterpart of AddressRow: same padding, alignment and dividers, but it has no click
 * handler and uses the weak text colour for the value.
 */
@Composable
fun CustomerNumberRow(
    customerNumber: String
) {
  HorizontalDivider()
  Row(
    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(
      modifier = Modifier.weight(1f),
      text = "Your customer number",
      style = AppTypography.bodyLargeEmphasized,
      color = ColorTokens.textText,
    )
    Text(
      text = customerNumber,
      style = AppTypography.bodyMedium,
      color = ColorTokens.textWeak,
    )
  }
  HorizontalDivider()
}

@Composable
fun ErrorContent(
    errorCode: String,
    onRetryClick: () -> Unit,
    onTechnicalErrorClick: () -> Unit,
    onServiceAvailabilityClick: () -> Unit
) {
  // "M009" is the error code that gets the no-internet screen
  if (errorCode == "M009") {
    // Retry calls onRetryClick, which PersonalDetailsScreen wires to refreshSettings.
    NoInternetErrorScreen(
      tryAgainHandler = {
        onRetryClick()
      }
    )
  } else {
    // OK calls onTechnicalErrorClick. In PersonalDetailsScreen this is a lambda that calls
    // model.isOnline() and discards its result.
    ErrorInfoScreen(
      title = "We're sorry",
      description = "We're currently experiencing a technical problem. Please try again or view our service availability page for more information.",
      primaryButtonText = "OK",
      onPrimaryClick = {
        onTechnicalErrorClick()
      },
      secondaryButtonText = "Service availability",
      onSecondaryClick = {
        onServiceAvailabilityClick()
      }
    )
  }
}
