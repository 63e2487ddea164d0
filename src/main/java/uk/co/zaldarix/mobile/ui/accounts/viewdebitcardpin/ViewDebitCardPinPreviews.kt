package uk.co.zaldarix.mobile.ui.accounts.viewdebitcardpin

import androidx.compose.runtime.Composable
import app.ui.compose.NavigationIcons
import app.ui.compose.Screen

// Preview content for the introduction screen
private val introductionPreviewContent = @Composable {
    Screen(
        title = "View PIN",
        navigationIcon = NavigationIcons.back,
    ) {
        // Wrapped in a Screen with a back icon so the preview shows it inside a screen frame.
        ViewPinIntroductionScreenContent(
            onShowPINAction = { },
            onPINHelpAction = { },
        )
    }
}

// Preview content for the PIN screen
private val pinPreviewContent = @Composable {
    // Sample card suffix, PIN and remaining time for the preview.
    ViewDebitCardPinContent(
        cardEndingNumber = "7893",
        pin = "1721",
        remainingSeconds = 23,
        showPin = false,
        onCloseAction = { },
        onToggleShowPin = { },
    )
}

// Preview content for the PIN screen with screen capture requested
private val pinPreviewCheckedContent = @Composable {
    // Same as the previous preview except showPin is true, to show the checked state.
    ViewDebitCardPinContent(
        cardEndingNumber = "7893",
        pin = "1721",
        remainingSeconds = 23,
        showPin = true,
        onCloseAction = { },
        onToggleShowPin = { },
    )
}
