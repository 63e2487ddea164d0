/*
 * Shows a Compose error screen and a loading layout in one frame, both held by a single inflated
 * binding. showError builds the error content on each call, while setErrorState and
 * setLoadingState only toggle visibility. Set the error content before making the error view
 * visible. setLoadingDetails passes text straight through to the loading layout.
 */
package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.AnnotatedString
import app.binding.ComposeFrameBinding
import app.theme.AppTheme
import app.ui.compose.toAnnotatedString
import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.ui.screens.ErrorScreen
import app.util2.Analytics
import app.util2.AnalyticsProvider
import app.util2.LocalAnalyticsTracker
import app.util2.ProvideCompositionLocals

class StatefulFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Inflated with this frame as parent, so the compose view and loading layout become its
     * children during construction.
     */
    private val binding: ComposeFrameBinding = ComposeFrameBinding.inflate(
        LayoutInflater.from(context),
        this
    )
    private val loadingLayout: FullPageLoadingFrameLayout
        get() = binding.loadingLayout

    /**
     * This is null when the application context does not implement AnalyticsProvider, and
     * showError then uses the composition's tracker instead.
     */
    private val errorTheme: Analytics? = (context.applicationContext as? AnalyticsProvider)?.analytics

    @Suppress("LongMethod")
    fun showError(
        title: String,
        body: CharSequence,
        primaryButtonConfig: Pair<String, () -> Unit>? = null,
        secondaryButtonConfig: Pair<String, () -> Unit>? = null
    ) {
        binding.composeView.apply {
            // The composition is kept across detach and reattach, and is disposed only when the
            // view tree's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            // A missing button config becomes a no-op lambda, so the click handlers are never
            // null. The matching button text stays null through ?.first.
            val primaryClick: () -> Unit = primaryButtonConfig?.second ?: { }
            val secondaryClick: () -> Unit = secondaryButtonConfig?.second ?: { }

            // Each call replaces any content set by an earlier showError call.
            setContent {
                // Prefer the tracker supplied by the application, else the one from the composition.
                val tracker = errorTheme ?: LocalAnalyticsTracker.current

                ProvideCompositionLocals(tracker) {
                    AppTheme {
                        // The branch is chosen by the runtime type of body. Both screen names
                        // refer to the same imported ErrorScreen, so the branches differ only in
                        // the description type passed. A String or an AnnotatedString goes through
                        // as it is, and any other CharSequence is wrapped in a SpannableString and
                        // converted.
                        val state = body
                        if (state is String) {
                            ErrorInfoScreen(
                                title = title,
                                description = state,
                                primaryButtonText = primaryButtonConfig?.first,
                                onPrimaryClick = { primaryClick() },
                                secondaryButtonText = secondaryButtonConfig?.first,
                                onSecondaryClick = { secondaryClick() }
                            )
                        } else if (state is AnnotatedString) {
                            ErrorScreen(
                                title = title,
                                description = state,
                                primaryButtonText = primaryButtonConfig?.first,
                                onPrimaryClick = { primaryClick() },
                                secondaryButtonText = secondaryButtonConfig?.first,
                                onSecondaryClick = { secondaryClick() }
                            )
                        } else {
                            ErrorScreen(
                                title = title,
                                description = SpannableString.valueOf(state).toAnnotatedString(),
                                primaryButtonText = primaryButtonConfig?.first,
                                onPrimaryClick = { primaryClick() },
                                secondaryButtonText = secondaryButtonConfig?.first,
                                onSecondaryClick = { secondaryClick() }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets whether the error view is shown
     */
    fun setErrorState(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden error view takes no layout space.
        binding.composeView.visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * Sets whether the loading view is shown
     */
    fun setLoadingState(isLoading: Boolean) {
        // Loading and error visibility are set independently, so both can be shown at once.
        loadingLayout.setLoading(isLoading)
    }

    /**
     * Sets title and subtitle of loading progress bar
     *
     * @param title title for loading component
     * @param subtitle subtitle for loading component
     * @param progressBarAccessibilityLabel for accessibility
     */
    fun setLoadingDetails(title: String?, subtitle: String?, progressBarAccessibilityLabel: String?) {
        // A null title or accessibility label leaves the previous value in place. Subtitle is
        // passed even when null, so the loading layout decides what null means.
        title?.apply {
            loadingLayout.setTitle(this)
        }
        loadingLayout.setSubtitle(subtitle)
        progressBarAccessibilityLabel?.apply {
            loadingLayout.setProgressBarAccessibilityLabel(this)
        }
    }
}
