/*
 * Developer launcher that holds a fixed list of three entries and renders them through
 * ZenteViaContent inside AppTheme. A tapped button's index comes back to launchScreen, which looks
 * up the entry and navigates to it.
 */
package zentevia

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import app.fingerprint.ComposeFragment
import app.theme.AppTheme
import co.uk.Nationwide.Mobile.R

class ZenteViaFragment : ComposeFragment() {

    /**
     * Order matters: launchScreen receives a position in this list, so index 2 opens
     * evdaRiaChapterScreen.
     */
    private val screens = listOf(
        ZenteViaModel("Account list refactor", R.id.accountListRefactor, R.navigation.dev_panel_navigation_graph),
        ZenteViaModel(
            "Sanctioned account list",
            R.id.sanctionedAccountListRefactor,
            R.navigation.dev_panel_navigation_graph,
        ),
        ZenteViaModel(
            "Selfie Renewal",
            R.id.evdaRiaChapterScreen,
            R.navigation.dev_panel_navigation_graph,
        ),
    )

    private fun launchScreen(index: Int) {
        screens[index].let { screen ->
            findNavController().apply {
                // When graphId is set, the graph is replaced before navigating, so navDirection
                // must resolve in that graph; all three entries set one.
                screen.graphId?.let { graphId ->
                    setGraph(graphId)
                }
                navigate(screen.navDirection, screen.bundle)
            }
        }
    }

    override val content: @Composable () -> Unit = { ScreenContent() }

    @Composable
    private fun ScreenContent() {
        AppTheme {
            ScreenListContent()
        }
    }

    @Composable
    private fun ScreenListContent() {
        ZenteViaContent(screens, ::launchScreen)
    }
}
