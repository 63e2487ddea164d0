package uk.co.zaldarix.mobile.ui.communication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.theme.AppTheme
import communication.HiltWaysToContactUsFragment
import uk.co.zaldarix.mobile.ui.communication.help.WaysToContactUsScreen

/** The "ways to contact us" help page (MainActivity.openContactUs), drawn in Compose. */
class WaysToContactUsFragment : HiltWaysToContactUsFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    WaysToContactUsScreen()
                }
            }
        }
}
