/*
 * Shows a list of looked-up address strings for the user to choose from, with a button below for
 * when their address is missing. LookupAddressListScreen reads state from
 * LookupAddressListViewModel and passes the list and two view-model callbacks to
 * LookupAddressListScreenContent. The content function holds no state, so the preview can drive it
 * with fixed data. When the state or its list is null, only the heading, dividers and button
 * appear.
 */
package uk.co.zaldarix.mobile.ui.customer.personaldetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen
import app.ui.compose.tertiaryButton
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
internal fun LookupAddressListScreen() {
    val viewModel: LookupAddressListViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, and each new state triggers a
    // recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    LookupAddressListScreenContent(
        addressList = uiState?.addressList,
        onAddressClick = viewModel::onAddressSelected,
        onAddressNotListedClick = viewModel::onContactUsClicked,
    )
}

@Suppress("LongParameterList")
@Composable
internal fun LookupAddressListScreenContent(
    addressList: List<String>?,
    onAddressClick: (Int, String) -> Unit,
    onAddressNotListedClick: () -> Unit,
) {
    // The list below is lazy and weighted, so the screen itself must not scroll
    Screen(title = "Change address", scrollable = false) {
        Text(
            text = "Choose your address",
            modifier = Modifier.padding(16.dp),
            style = AppTypography.titleMedium,
        )
        HorizontalDivider()
        // A null list skips the LazyColumn entirely, while an empty list draws an empty weighted
        // area; the button stays visible either way.
        addressList?.let { addresses ->
            LazyColumn(modifier = Modifier.weight(1f)) {
                // The callback receives the row's position in addresses as well as its text, so
                // tapping the third preview row sends (2, "Loft Apartment 4a, ...").
                itemsIndexed(addresses) { index, address ->
                    AddressRow(
                        text = address,
                        onClick = { onAddressClick(index, address) },
                    )
                    HorizontalDivider()
                }
            }
        }
        // This divider separates the list area from the button and is drawn even when the list is
        // null.
        HorizontalDivider()
        tertiaryButton(
            text = "My address isn\u2019t listed",
            onClick = onAddressNotListedClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        )
    }
}

/**
 * Uses four sample addresses and no-op callbacks, so taps do nothing.
 */
@Composable
internal fun LookupAddressListScreenPreview() {
    LookupAddressListScreenContent(
        addressList = listOf(
            "Flat 1\u201310, Example House, 10 Sample Street, TOWNVILLE, AB1 2CD",
            "Loft Apartment 1a, Example House, 10 Sample Street, TOWNVILLE, AB1 2CD",
            "Loft Apartment 4a, Example House, 10 Sample Street, TOWNVILLE, AB1 2CD",
            "Acme Trading, 10a Sample Street, TOWNVILLE, AB1 2CD",
        ),
        onAddressClick = { _, _ -> },
        onAddressNotListedClick = {},
    )
}

@Composable
private fun AddressRow(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding comes after clickable, so the padded area is part of the touch target and ripple,
    // and Role.Button announces the row as a button.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight lets long addresses wrap within the remaining width and keeps the chevron at
        // the right edge.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = AppTypography.bodyLarge,
        )
        // The chevron is decorative, so it has no content description and the row text alone is
        // read out.
        Icon(
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = null,
            tint = ColorTokens.textInteraction,
        )
    }
}
