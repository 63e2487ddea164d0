/*
 * Hosts a Compose screen inside a fragment: onCreateView returns a ComposeView whose content
 * passes through three nested composables. RenderScaffold hands the four injected objects to
 * ProvideCompositionLocals, RenderBody applies AppTheme, and RenderScreen finally calls the
 * subclass's content lambda. The lateinit fields are read when the composition first runs, so they
 * must be set before then or the read throws.
 */
package app.fingerprint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import analytics2.AnalyticsTracker
import app.di.MainActivityOverlay
import app.navigation2.Navigator2
import app.support.CmsContentProvider
import app.theme.AppTheme
import app.util2.ProvideCompositionLocals
import javax.inject.Inject

/**
 * Subclasses supply only `content`. Every screen gets the same injected dependencies, composition
 * locals and theme.
 */
abstract class ComposeFragment : HiltFragment() {
    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    @Inject
    lateinit var cms: CmsContentProvider

    @Inject
    lateinit var navigator: Navigator2

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    @Composable
    private fun RenderScaffold() {
        ProvideCompositionLocals(
            analyticsHelper,
            cms,
            bottomNavController,
            navigator,
            content = { RenderBody() }
        )
    }

    @Composable
    private fun RenderBody() {
        AppTheme {
            RenderScreen()
        }
    }

    @Composable
    private fun RenderScreen() {
        content()
    }

    abstract val content: @Composable () -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
        // follows the fragment's view lifecycle rather than window detachment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { RenderScaffold() }
    }
}
