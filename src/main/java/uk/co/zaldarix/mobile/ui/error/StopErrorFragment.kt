/*
 * Shows a full-screen error message in a Compose view inside this fragment's layout. On view
 * creation it hides the main activity's bottom navigation and binds the layout. It then collects
 * the view model's error state and redraws the Compose content for each non-null value. The two
 * buttons run the message's actions with the activity as argument.
 */
package uk.co.zaldarix.mobile.ui.error

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.fragment.app.viewModels
import app.error.HiltStopErrorFragment
import co.uk.Nationwide.Mobile.R
import app.binding2.ErrorComposeBinding
import app.util2.collectInFragment
import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.ui.screens.ErrorScreen
import app.ui.compose.toAnnotatedString as spannedToAnnotatedString
import app.theme.AppTheme
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * The layout passed to the base class must contain the views that ErrorComposeBinding binds,
 * including errorComposeView.
 */
class StopErrorFragment : HiltStopErrorFragment(R.layout.fragment_stop_error_layout) {

    private val viewModel: StopErrorViewModel by viewModels()

    private lateinit var binding: ErrorComposeBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? MainActivity)?.setBottomNavHidden(true)

        // Bound before collection starts, because each emission writes into
        // binding.errorComposeView.
        binding = ErrorComposeBinding.bind(view)

        // Each new state calls setContent again and replaces the whole composition. A null state
        // draws nothing new and leaves any earlier content in place.
        collectInFragment(viewModel.state) {
            it?.run {
                binding.errorComposeView.setContent {
                    AppTheme {
                        // Button actions run against the hosting MainActivity, if there is one
                        val primaryAction = { (requireActivity() as? MainActivity)?.run { it.primaryButtonAction?.invoke(this) } }
                        // Inside run, this is the activity and it is the current error message, so
                        // each action receives the activity. If the host is not a MainActivity or
                        // the action is null, the click does nothing.
                        val secondaryAction = { (requireActivity() as? MainActivity)?.run { it.secondaryButtonAction?.invoke(this) } }
                        // A String body is passed as plain text. Any other non-null body is
                        // wrapped with SpannableString.valueOf so its spans carry over into an
                        // annotated string. Both screen names refer to the same ErrorScreen
                        // import.
                        when (val body = it.body) {
                            null -> ErrorInfoScreen(
                                title = it.title,
                                description = "",
                                primaryButtonText = it.primaryButtonText,
                                onPrimaryClick = { primaryAction() },
                                secondaryButtonText = it.secondaryButtonText,
                                onSecondaryClick = { secondaryAction() },
                            )
                            is String -> ErrorInfoScreen(
                                title = it.title,
                                description = body,
                                primaryButtonText = it.primaryButtonText,
                                onPrimaryClick = { primaryAction() },
                                secondaryButtonText = it.secondaryButtonText,
                                onSecondaryClick = { secondaryAction() },
                            )
                            else -> ErrorScreen(
                                title = it.title,
                                description = SpannableString.valueOf(body).spannedToAnnotatedString(),
                                primaryButtonText = it.primaryButtonText,
                                onPrimaryClick = { primaryAction() },
                                secondaryButtonText = it.secondaryButtonText,
                                onSecondaryClick = { secondaryAction() },
                            )
                        }
                    }
                }
            }
        }
    }
}
