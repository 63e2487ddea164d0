package pin.connecting

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.compose.bodyText
import co.uk.Nationwide.Mobile.R

/**
 * The words above PinConnectingView's spinner, saying that the app is connecting.
 */
@Composable
internal fun ConnectingSpinnerContent() {
    bodyText(stringResource(R.string.pin_connecting))
}
